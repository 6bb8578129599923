/*
 * Checks the view-binding bases: an activity's binding root becomes its content view, fragments
 * paged by FragmentAdapter expose their binding while they have a view and drop it once the host
 * is destroyed, and a generated binding names a required view it cannot find.
 */
package com.dalvevan.roku.remote.ui

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import base.BaseBindingActivity
import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.databinding.FragmentMirrorBinding
import fragmentbase.FragmentAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CastMirrorPagesTest {
    /**
     * Hosts FragmentMirrorBinding as its content; the first test checks its root is the content
     * view's first child.
     */
    class HostActivity : BaseBindingActivity<FragmentMirrorBinding>()

    @Test
    fun pagesOpenInAPagerAndBindTheirViewsWhileTheyHaveThem() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        assertSame(activity.binding.root, activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        val pages = listOf(CastFragment(), MirrorFragment())
        val pager = ViewPager2(activity).apply {
            // A limit of 1 creates the second page beside the first, so both have views after
            // idling.
            offscreenPageLimit = 1
            adapter = FragmentAdapter(pages, activity)
        }
        activity.binding.root.addView(pager, ViewGroup.LayoutParams(-1, -1))
        shadowOf(Looper.getMainLooper()).idle()
        pages.forEach { assertSame(it.view, it.viewBinding()!!.root) }

        controller.destroy()
        /**
         * Destroying the host destroys the pages' views, and each binding must be cleared with
         * them.
         */
        pages.forEach { assertNull(it.viewBinding()) }
    }

    @Test
    fun aBindingNamesTheMissingView() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.fragment_mirror, null) as ViewGroup
        // Removed from its parent so bind cannot find it.
        root.findViewById<View>(R.id.start_mirror).let { (it.parent as ViewGroup).removeView(it) }
        val error = assertThrows(NullPointerException::class.java) { FragmentMirrorBinding.bind(root) }
        assertEquals("Missing required view with ID: com.dalvevan.roku.remote:id/start_mirror", error.message)
    }
}
