/*
 * Serves as an adapter for four callback interfaces, with the stored target carrying the state
 * each callback needs. Only apply reads the opcode; the insets, listener and activity-result
 * callbacks each assume one fixed target type.
 */
package com.applovin.impl

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.databinding.ActivityCastVideoLayoutBinding
import com.dalvevan.roku.remote.ui.CastVideoActivity
import com.google.android.exoplayer2.OooOo0_2
import listeners.ListenerList
import playback.PlayerInfo
import util.Transform
import viewcompat.WindowInsetsInfo
import viewcompat.WindowInsetsListener

class OoooO0_2(val target: Any, val opcode: Int): Transform, WindowInsetsListener, ActivityResultCallback<Any?>, ListenerList.Event {
    override fun apply(p0: Any?): Any? {
        return when(opcode) {
            // Opcode 0 goes to l7 and every other value to the ad class b, both with the input
            // cast to f5.
            0 -> l7.OooOoO0(target as l7, p0 as f5)
            else -> com.applovin.impl.sdk.ad.b.OooO00o(target as com.applovin.impl.sdk.ad.b, p0 as f5)
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsInfo): WindowInsetsInfo {
        // The insets object provides top and bottom values for the margin updates below.
        val insets = windowInsets.impl.getInsets(7)

        // Keep the view below the top inset
        val mlp = view.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the view down by the top inset.
        mlp.topMargin = insets.top

        // Reassigning the params is what makes the changed margin take effect.
        view.layoutParams = mlp

        // Keep the stop button above the bottom inset
        val activity = target as CastVideoActivity
        (activity.binding as ActivityCastVideoLayoutBinding).stopCast.let {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            // Bottom margin is the bottom inset plus the dp_24 dimension in pixels, e.g. a 48 px
            // inset with dp_24 resolving to 72 px gives 120 px.
            lp.bottomMargin = insets.bottom + activity.resources.getDimension(R.dimen.dp_24).toInt()
            it.layoutParams = lp
        }

        return WindowInsetsInfo.CONSUMED
    }

    override fun invoke(t: Any?) {
        (t as OooOo0_2.OooO0O0_2).OooOoo((target as PlayerInfo).state)
    }

    /**
     * A null result fails the cast to Boolean, so the callback expects a non-null value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        (target as (Boolean) -> Unit).invoke(result as Boolean)
    }
}
