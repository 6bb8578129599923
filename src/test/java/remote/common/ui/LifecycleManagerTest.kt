/*
 * Checks that LifecycleManager listeners hear foreground and background when the process lifecycle
 * moves between RESUMED and CREATED. The test drives ProcessLifecycleOwner's registry directly,
 * and its finally block removes the listener and restores the earlier state, so later tests see
 * the process as it was.
 */
package remote.common.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleManagerTest {
    @Test
    fun processForegroundAndBackgroundReachListeners() {
        val heard = mutableListOf<String>()
        val listener = object : LifecycleManager.LifecycleListener {
            override fun onBackground() { heard += "background" }
            override fun onForeground() { heard += "foreground" }
        }
        // The process lifecycle that start-up registered with, moved as Android moves it.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val was = process.currentState
        // Starting from CREATED makes the move to RESUMED a real change that fires foreground.
        process.currentState = Lifecycle.State.CREATED
        LifecycleManager.listeners += listener
        try {
            process.currentState = Lifecycle.State.RESUMED
            process.currentState = Lifecycle.State.CREATED
            assertEquals(listOf("foreground", "background"), heard)
        } finally {
            LifecycleManager.listeners -= listener
            // The old state is restored only if it was at least CREATED; a lower one is left as
            // is.
            if (was.isAtLeast(Lifecycle.State.CREATED)) process.currentState = was
        }
    }
}
