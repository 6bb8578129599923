/*
 * Inflates a remote-control layout into this view, looks up its key controls once, and exposes
 * them through getters. On each layout pass it moves every child of the inflated body to fixed
 * bounds taken from a design grid. The constructor fills the view fields from the first child of
 * the inflated layout. onLayout lets ConstraintLayout lay out normally, then overrides each
 * child's frame with scaled coordinates from layoutBounds, looked up by view id.
 */
package com.dalvevan.roku.remote.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvevan.roku.remote.R

class RemoteViewBody : ConstraintLayout {
    /**
     * Top view of the inflated layout; null if that child is not a ConstraintLayout, in which case
     * every view field below is also null.
     */
    private val bodyLayout: ConstraintLayout?
    private val keyLight: ImageView?
    private val touchPadView: TouchPadView?
    private val ivSwitch: ImageView?
    private val btnOk: Button?
    private val btnUp: Button?
    private val btnDown: Button?
    private val btnLeft: Button?
    private val btnRight: Button?
    private val ivRemoteDirectionKey: ImageView?

    fun getKeyLight(): ImageView? {
        // Each getter returns the view found in the constructor, or null when its id was absent or
        // the body lookup failed.
        return keyLight
    }

    fun getTouchPadView(): TouchPadView? {
        return touchPadView
    }

    fun getIvSwitch(): ImageView? {
        return ivSwitch
    }

    fun getBvOk(): Button? {
        return btnOk
    }

    fun getBvUp(): Button? {
        return btnUp
    }

    fun getBvDown(): Button? {
        return btnDown
    }

    fun getBvLeft(): Button? {
        return btnLeft
    }

    fun getBvRight(): Button? {
        return btnRight
    }

    fun getIvRemoteDirectionKey(): ImageView? {
        return ivRemoteDirectionKey
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // With attachToRoot true, inflate returns this view, so the inflated layout's own top view
        // is this view's child at index 0.
        val root = LayoutInflater.from(context).inflate(R.layout.layout_remote_body_view, this, true) as ConstraintLayout?
        bodyLayout = root?.getChildAt(0) as? ConstraintLayout
        keyLight = bodyLayout?.findViewById(R.id.key_light)
        touchPadView = bodyLayout?.findViewById(R.id.bv_touch_pad)
        ivSwitch = bodyLayout?.findViewById(R.id.bv_switch)
        btnOk = bodyLayout?.findViewById(R.id.bv_ok)
        btnUp = bodyLayout?.findViewById(R.id.bv_up)
        btnDown = bodyLayout?.findViewById(R.id.bv_down)
        btnLeft = bodyLayout?.findViewById(R.id.bv_left)
        btnRight = bodyLayout?.findViewById(R.id.bv_right)
        ivRemoteDirectionKey = bodyLayout?.findViewById(R.id.bmg_remote_direction_key)
    }

    // Child bounds (left, top, right, bottom) in a 906 x 1895 design space, scaled in onLayout.
    private val layoutBounds: Map<Int, IntArray> = mapOf(
        R.id.remote_bg to intArrayOf(0, 0, 906, 1895),
        R.id.key_light to intArrayOf(773, 84, 823, 134),
        R.id.bv_home to intArrayOf(288, 187, 606, 381),
        R.id.bv_play_pause to intArrayOf(288, 1332, 606, 1526),
        R.id.bv_back to intArrayOf(90, 187, 250, 381),
        R.id.bv_refresh to intArrayOf(90, 1090, 310, 1284),
        R.id.bv_back_more to intArrayOf(90, 1332, 250, 1526),
        R.id.bv_mute to intArrayOf(90, 1575, 310, 1769),
        R.id.bv_touch_pad to intArrayOf(90, 429, 805, 1041),
        R.id.bv_switch to intArrayOf(650, 187, 816, 381),
        R.id.bv_forward_more to intArrayOf(645, 1332, 810, 1526),
        R.id.bmg_remote_direction_key to intArrayOf(162, 447, 756, 1041),
        R.id.bv_star_key to intArrayOf(338, 1090, 558, 1284),
        R.id.bv_keyboard to intArrayOf(594, 1090, 814, 1284),
        R.id.bv_vol_down to intArrayOf(338, 1575, 558, 1769),
        R.id.bv_vol_up to intArrayOf(594, 1575, 814, 1769),
        R.id.bv_up to intArrayOf(360, 447, 560, 627),
        R.id.bv_down to intArrayOf(362, 847, 562, 1040),
        R.id.bv_left to intArrayOf(162, 640, 342, 847),
        R.id.bv_right to intArrayOf(562, 647, 742, 827),
        R.id.bv_ok to intArrayOf(360, 647, 542, 827)
    )
    /**
     * Stay -1 until the first onLayout, then hold pixels per design unit on each axis, recomputed
     * from the body's measured size on every pass.
     */
    private var designScaleX: Float = -1f
    private var designScaleY: Float = -1f

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Super runs first so the body is measured and placed; the loop below then overwrites its
        // children's positions.
        super.onLayout(changed, left, top, right, bottom)
        val width = bodyLayout?.measuredWidth ?: 0
        val height = bodyLayout?.measuredHeight ?: 0
        // Scale factors map design units to pixels; e.g. a 453 px wide body gives designScaleX 0.5,
        // so bv_ok's left edge 360 becomes 180.
        designScaleX = width * 1f / 906
        // X and Y scale independently, so the design's aspect ratio is not kept; e.g. a body 3790
        // px tall gives designScaleY 2.0, and bv_down's top 847 becomes 1694.
        designScaleY = height * 1f / 1895
        for (i in 0 until (bodyLayout?.childCount ?: 0)) {
            val view = bodyLayout?.getChildAt(i) ?: continue
            // A child whose id is not in layoutBounds gets a null entry, so all four edges become
            // 0 and it is laid out with zero size at the body's origin.
            val pos = layoutBounds[view.id]
            val l: Int = (designScaleX * (pos?.get(0) ?: 0)).toInt()
            val t: Int = (designScaleY * (pos?.get(1) ?: 0)).toInt()
            val r: Int = (designScaleX * (pos?.get(2) ?: 0)).toInt()
            val b: Int = (designScaleY * (pos?.get(3) ?: 0)).toInt()
            // toInt truncates, so fractional pixels are dropped; e.g. 0.5 × 827 = 413.5 gives 413.
            view.layout(l, t, r, b)
        }
    }
}
