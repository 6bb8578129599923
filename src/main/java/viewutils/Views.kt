package viewutils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import keyboardcallback.KeyboardCallback

/** Tells [callback] when the soft keyboard opens or closes over [decorView] (it hides over a quarter of it). */
class KeyboardWatcher {
    var decorView: View? = null
    var callback: KeyboardCallback? = null
    private var shown = false

    fun onLayout() {
        val view = decorView ?: return
        val frame = Rect().also(view::getWindowVisibleDisplayFrame)
        val now = view.height - frame.bottom > view.height / 4
        if (now == shown) return
        shown = now
        callback?.onKeyboardChanged(now)
    }
}

class KeyboardLayoutListener(private val watcher: KeyboardWatcher) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = watcher.onLayout()
}

object ViewAnimator {
    /** Fades [view] in ([show]) or out over [duration] ms; it is gone once faded out. */
    fun fade(view: View, show: Boolean, duration: Long) {
        view.animate().cancel()
        if (show) {
            view.alpha = 0f
            view.isVisible = true
        }
        view.animate().alpha(if (show) 1f else 0f).setDuration(duration)
            .withEndAction { if (!show) view.isVisible = false }.start()
    }
}
