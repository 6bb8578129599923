/*
 * Shares one main-looper Handler for posting work to the main thread.
 */
package util

import android.os.Handler
import android.os.Looper

object HandlerHolder {
    val mainHandler = Handler(Looper.getMainLooper())
}
