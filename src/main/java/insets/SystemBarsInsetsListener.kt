package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalvevan.roku.remote.ui.MainActivity

/**
 * Records the system bars' insets and has the main screen turn them into margins.
 */
class SystemBarsInsetsListener(private val activity: MainActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        WindowInsets.topInset = bars.top
        WindowInsets.bottomInset = bars.bottom
        activity.applyWindowMargins()
        return insets
    }
}
