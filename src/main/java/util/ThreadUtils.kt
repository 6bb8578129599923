/*
 * Posts block to the main thread to run after delayMillis.
 */
package util

object ThreadUtils {
    fun runOnMainThreadDelay(block: () -> Unit, delayMillis: Long) {
        HandlerHolder.mainHandler.postDelayed(block, delayMillis)
    }
}
