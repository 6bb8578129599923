package Oooo0oo

import android.view.Window
import androidx.core.view.WindowCompat

/**
 * Lays a window out edge to edge; the screen then keeps its content clear of the system bars with
 * margins from their insets.
 */
object OoooOo0_2 {
    fun OooO0O0(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }
}
