/*
 * Queues deferred work as Runnables that carry a target and two arguments, the opcode choosing the
 * action. Opcodes 0 to 2 pass all three cast values to one static call. Every other opcode
 * broadcasts an event.
 */
package com.applovin.impl

import android.content.Context
import android.webkit.WebView
import com.applovin.impl.sdk.ad.b
import com.applovin.impl.sdk.m
import com.inmobi.media.v6
import events.DeviceSession
import events.Event
import events.EventNotifier

// Runs one of several deferred actions with two arguments, chosen by opcode.
class OoooO_2: Runnable {
    val opcode: Int; val target: Any; val first: Any?; val second: Any

    constructor(target: Any, first: Any?, second: Any, opcode: Int) {
        this.opcode = opcode
        this.target = target
        this.first = first
        this.second = second
    }

    override fun run() {
        when(opcode) {
            0 -> l8.OooO0O0(target as WebView, first as String, second as q4)
            1 -> m.OooO0O0(target as m, first as b, second as Context)
            2 -> v6.c(target as v6, first as String, second as String)
            else -> {
                // The session may be null and is passed into each Event as is.
                val session = first as DeviceSession?
                val type = target as Event.Type
                for (listener in (second as EventNotifier).listeners) {
                    // Each listener gets its own Event instance, all built from the same type and
                    // session.
                    listener.onEvent(Event(type, session))
                }
            }
        }
    }
}
