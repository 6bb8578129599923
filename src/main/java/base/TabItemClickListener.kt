package base

import android.view.View
import com.dalvevan.roku.remote.customView.MainTabBottomView

/**
 * Selects the clicked tab of [tabBar] ([kind] 2: a main-screen tab).
 */
class TabItemClickListener(private val tabBar: MainTabBottomView, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        tabBar.selectTab(tabBar.tabViews.indexOf(view))
    }
}
