/*
 * Queues deferred work as Runnables that combine a stored target with one extra argument, the
 * opcode choosing the action. Each branch casts both values to the types it needs, so the
 * constructor arguments must match the opcode. Any opcode above 9 resumes a continuation on a
 * dispatcher. Opcode 5 is the start of a token check: it hands the work to FireTvManager's work
 * handler as an Ooooooo_2 with opcode 1, which sends the request.
 */
package com.adjust.sdk

import android.webkit.WebView
import com.applovin.impl.Ooooooo_2
import com.applovin.impl.l8
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.v1
import com.applovin.mediation.MaxAd
import com.hivemq.client.internal.util.AsyncRuntimeException
import com.hivemq.client.mqtt.exceptions.MqttSessionExpiredException
import com.inmobi.media.E6
import com.inmobi.media.ec
import com.inmobi.media.f2
import com.inmobi.media.ob
import com.inmobi.media.ub
import com.vungle.ads.internal.load.OooO0o_2
import com.vungle.ads.internal.load.`OooO0o_2$OooO00o`
import coroutines.ResumableContinuation
import dispatch.HandlerDispatcher
import firetv.FireTvManager
import firetv.TokenCheckRequest
import mqtt.SessionFlow

// Runs one of several deferred actions on a target with one argument, chosen by opcode.
class Oooo00O_2(val opcode: Int, val target: Any, val first: Any): Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(opcode) {
            0 -> ActivityHandler.Oooo0oO(target as ActivityHandler, first as AdjustEvent)
            1 -> l8.OooO0Oo(target as WebView, first as String)
            2 -> MediationServiceImpl.b.OooO00o(target as MediationServiceImpl.b, first as MaxAd)
            3 -> v1.OooOO0(target as v1, first as String)
            4 -> `OooO0o_2$OooO00o`.OooO00o(target as OooO0o_2, first as Throwable)
            5 -> {
                // For opcode 5 the target is the device key and the extra argument is the IP.
                val deviceKey = target as String
                val ip = first as String
                val request = TokenCheckRequest(deviceKey, ip)
                // The argument order is ip, deviceKey, request, opcode 1, which Ooooooo_2 reads
                // back as target, first and second.
                FireTvManager.workHandler.post(Ooooooo_2(ip, deviceKey, request, 1))
                // The counter goes up once the check is posted, not when it completes.
                FireTvManager.tokenCheckCount++
            }
            // The closing AsyncRuntimeException becomes the cause of the session-expired error
            // passed to the flow.
            6 -> (target as SessionFlow).onError(
                MqttSessionExpiredException("Session expired as connection was closed.", first as AsyncRuntimeException)
            )
            7 -> E6.a(target as E6, first as f2)
            8 -> ec.b(target as ec, first as String)
            9 -> ob.a(target as (ub) -> Unit, first as ub)
            else -> (target as ResumableContinuation).resumeOn(first as HandlerDispatcher, Unit)
        }
    }
}
