/*
 * Checks that RemoteViewBody places its keys at design bounds scaled to its size: once at the full
 * design size of 906 x 1895, once at half the width and a third of the height.
 */
package com.dalvevan.roku.remote.customView

import android.view.View
import com.dalvevan.roku.remote.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteViewBodyTest {

    /**
     * Measures at exactly the given size and lays out at the origin, so child bounds are relative
     * to the body's top-left.
     */
    private fun layOut(width: Int, height: Int): RemoteViewBody {
        val body = RemoteViewBody(RuntimeEnvironment.getApplication(), null)
        body.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        body.layout(0, 0, width, height)
        return body
    }

    private fun assertBounds(view: View?, l: Int, t: Int, r: Int, b: Int) {
        assertEquals(listOf(l, t, r, b), listOf(view!!.left, view.top, view.right, view.bottom))
    }

    @Test
    fun keysLandOnTheirScaledDesignBounds() {
        val full = layOut(906, 1895)
        assertBounds(full.getBvOk(), 360, 647, 542, 827)
        assertBounds(full.findViewById(R.id.bv_vol_up), 594, 1575, 814, 1769)

        // Half the design width and a third of its height: 360 * 0.5 = 180, 647 / 3 = 215.4 -> 215.
        val small = layOut(453, 1895 / 3)
        // The OK key's 182 width halves to 91 (180 + 91 = 271) and its 180 height thirds to 60
        // (215 + 60 = 275).
        assertBounds(small.getBvOk(), 180, 215, 271, 275)
        assertBounds(small.getTouchPadView(), 45, 142, 402, 346)
    }
}
