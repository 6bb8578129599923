package com.dalvevan.roku.remote.customView

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.dalvevan.roku.remote.R
import kotlin.math.abs

/**
 * The touch pad area of the remote body: a swipe presses the direction key it points to, a tap
 * presses OK (the body's keys beside it).
 */
class TouchPadView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent) = press(R.id.bv_ok)

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val dx = e2.x - (e1 ?: return false).x
            val dy = e2.y - e1.y
            return press(if (abs(dx) > abs(dy)) if (dx > 0) R.id.bv_right else R.id.bv_left else if (dy > 0) R.id.bv_down else R.id.bv_up)
        }

        private fun press(id: Int) = (parent as View).findViewById<View>(id).performClick()
    })

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)
}
