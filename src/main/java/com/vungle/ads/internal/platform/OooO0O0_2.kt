package com.vungle.ads.internal.platform

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalvevan.roku.remote.ui.MainActivity
import insets.WindowInsets

/**
 * Records the system bars' insets and has the main screen turn them into margins.
 */
class OooO0O0_2(private val activity: MainActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        WindowInsets.topInset = bars.top
        WindowInsets.bottomInset = bars.bottom
        activity.applyWindowMargins()
        return insets
    }
}
