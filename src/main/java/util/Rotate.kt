package util

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/** Spins the view around its centre, one turn per [duration] ms, until [stopRotate]. */
fun View.startRotate(duration: Long) {
    startAnimation(
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).also {
            it.duration = duration
            it.repeatCount = Animation.INFINITE
            it.interpolator = LinearInterpolator()
        }
    )
}

fun View.stopRotate() = clearAnimation()
