/*
 * Runs one of eleven actions chosen by an integer code, with two untyped payloads that each branch
 * casts back to the types it expects. The code and payloads are fixed at construction, so one
 * instance always runs the same action each time run() is called. Codes 0 to 9 each have their own
 * branch, and any other code falls to the last branch.
 */
package com.adjust.sdk

import work.WorkItem

import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.D9
import com.inmobi.media.Ia
import com.inmobi.media.Ib
import com.inmobi.media.Q8
import com.inmobi.media.T8
import com.inmobi.media.c9
import com.inmobi.media.o6
import com.inmobi.media.s
import com.inmobi.media.v6
import com.inmobi.media.we
import com.inmobi.media.z5
import com.inmobi.media.z6

import decoder.DecoderStats

import dispatch.DecoderEventDispatcher

import events.RendererEventDispatcher

import runners.ItemRunnable

import worker.WorkQueue

class ActionRunnable : Runnable {

    /**
     * Selects the branch in run(). A value outside 0 to 9 is not rejected and runs the final else
     * branch.
     */
    @JvmField
    val actionType: Int
    /**
     * The payloads' meaning depends on actionType; a payload of the wrong type throws
     * ClassCastException when run() casts it.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(
        actionType: Int,
        first: Any?,
        second: Any?
    ) {
        this.actionType = actionType
        this.first = first
        this.second = second
    }

    /*  actionType = 1 */
    constructor(
        second: String?,
        first: String?
    ) {
        // This constructor takes second before first, so ActionRunnable("a", "b") stores "b" in
        // first and "a" in second.
        actionType = 1
        this.first = first
        this.second = second
    }

    override fun run() {
        when (actionType) {
            // Code 0 passes second before first.
            0 -> ActivityHandler.applyValue(second as String?, first as ActivityHandler?)
            1 -> {
                // Both casts are non-null, so a null payload throws here before anything is
                // posted.
                val secondText = second as String
                val firstText = first as String
                // WorkItem gets (second, first), while ItemRunnable below gets (first, second).
                val item = WorkItem(secondText, firstText)
                WorkQueue.workHandler.post(ItemRunnable(firstText, secondText, item, 1))
                // The counter goes up whatever post() returns.
                WorkQueue.pendingCount++
            }

            // The listener is reached through the dispatcher's listener and its outer instance.
            2 -> (first as DecoderEventDispatcher).listener.`this$0`.analyticsListener.onDecoderReleased(second as String?)

            3 -> {
                val dispatcher = first as RendererEventDispatcher
                val stats = second as DecoderStats
                // an empty lock round-trip makes the latest stats updates visible
                synchronized(stats) {}
                val player = dispatcher.listener.`this$0`
                // The listener receives the stats before the player's reference to them is
                // cleared.
                player.analyticsListener.onDecoderDisabled(stats)
                player.decoderStats = null
            }

            // Codes 4 to 9 and the else branch forward first and then second to static helpers.
            4 -> D9.a(first as Q8?, second as T8?)
            5 -> Ia.a(first as Ia?, second as String?)
            6 -> o6.handleAdMetaInfo(first as o6?, second as AdMetaInfo?)
            7 -> s.b(first as z5?, second as Ib?)
            8 -> v6.b(first as v6?, second as String?)
            9 -> we.a(first as we?, second as ByteArray?)
            else -> z6.a(first as z6?, second as c9?)
        }
    }
}
