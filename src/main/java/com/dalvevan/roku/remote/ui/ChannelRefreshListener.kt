/*
 * Resets the refresh icon when the fragment's spin ends, then sends FETCH_CHANNEL as false for the
 * current remote, closing the true flag that startRefreshAnimation sent.
 */
package com.dalvevan.roku.remote.ui

import android.animation.Animator
import android.widget.ImageView
import com.dalvevan.roku.remote.R
import model.RemoteEvents
import sender.RemoteSender

class ChannelRefreshListener(private val view: ImageView, private val fragment: ChannelFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Also runs when the animator is cancelled, because Android fires onAnimationEnd after
     * onAnimationCancel.
     */
    override fun onAnimationEnd(animation: Animator) {
        view.isEnabled = true
        view.setImageResource(R.drawable.icon_refresh_white)
        view.rotation = 0f
        fragment.loadingAnimator?.cancel()

        fragment.currentRemote?.let {
            RemoteSender.sendFlag(it, RemoteEvents.Action.FETCH_CHANNEL, false)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
