/*
 * Queues deferred work as Runnables that carry a target and two arguments, the opcode choosing the
 * action. Opcode 1 sends the token-check request that Oooo00O_2 posts to FireTvManager's work
 * handler. It builds the URL and headers from the IP, the cached token and the shared API key. The
 * result then goes to a ResultCallback that holds the original request.
 */
package com.applovin.impl

import android.util.Pair
import callbacks.ResultCallback
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.sdk.AppLovinAd
import com.common.impl.amazon.https.TokenCache
import com.google.android.exoplayer2.OooOOo_2
import com.google.android.exoplayer2.source.OooO0oo_2
import executors.QueuedTask
import executors.SerialExecutor
import firetv.FireTvHttpClient
import firetv.FireTvManager
import firetv.TokenCheckRequest
import media.LoadInfo

// Runs one of several deferred actions with two arguments, chosen by opcode.
class Ooooooo_2 : Runnable {
    val target: Any; val first: Any; val second: Any
    val opcode: Int
    constructor(target: Any, first: Any, second: Any, opcode: Int) {
        this.target = target
        this.first = first
        this.second = second
        this.opcode = opcode
    }

    override fun run() {
        when(opcode) {
            0 -> q2.OooOoo(target as AppLovinAdViewEventListener, first as AppLovinAd, second as AppLovinAdView)
            1 -> {
                // The target is the IP and first is the device key, matching how Oooo00O_2 builds
                // this object.
                val ip = target as String
                // The token is looked up by device key at run time, so it reflects the cache when
                // the task runs rather than when it was queued.
                val ssdp_token = TokenCache.getToken(first as String)
                // The IP is placed into an HTTPS URL on port 8080.
                val ssdp_url = "https://$ip:8080/v1/FireTV/apps"
                val headerMap = hashMapOf(
                    "Content-Type" to "application/json; charset=utf-8",
                    "x-client-token" to ssdp_token,
                    "x-api-key" to FireTvManager.apiKey
                )
                // The request carries no body, and the TokenCheckRequest travels with the callback
                // so the result can be matched to it.
                FireTvHttpClient.request(true, ssdp_url, headerMap, null, ResultCallback(second as TokenCheckRequest, 3))
            }
            2 -> {
                val mediaSource = (target as OooOOo_2.OooO00o_2).`this$0`.OooO0oo
                // The pair's first must be an Int and its second an OooO0O0_2, or the casts throw.
                val pair = first as Pair<*, *>
                // The call goes to the media source held by the owning object, not to the target
                // itself.
                mediaSource.Oooo0oO(pair.first as Int, pair.second as OooO0oo_2.OooO0O0_2, second as LoadInfo)
            }
            else -> (target as SerialExecutor).executor.execute(com.adjust.sdk.OooO0oO_2(3, first as Runnable, second as QueuedTask))
        }
    }
}
