package base

import androidx.viewpager2.widget.ViewPager2
import com.dalvevan.roku.remote.ui.MainActivity

/**
 * Keeps the main screen's current tab in step with the page shown.
 */
class PageCallback(private val activity: MainActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.currentTab = position
    }
}
