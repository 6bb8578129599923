package base

import com.dalvevan.roku.remote.customView.MainTabBottomView
import com.dalvevan.roku.remote.ui.MainActivity

/**
 * Shows the page of the selected tab.
 */
class TabSelectHandler(private val activity: MainActivity) : MainTabBottomView.OnSelectHandler {
    override fun onSelect(index: Int) {
        activity.binding.vpFragments.setCurrentItem(index, false)
    }
}
