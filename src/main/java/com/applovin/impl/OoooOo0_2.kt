/*
 * Wraps up to three untyped values and a selector in a Runnable so that a call can be built now
 * and run later. run() switches on kind and casts first, second and third to the types that branch
 * needs. A wrong type throws ClassCastException only when run() executes, not when the object is
 * built.
 */
package com.applovin.impl

import android.app.Activity
import android.content.ContentResolver
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.common.impl.amazon.https.TokenCache
import com.qonversion.android.sdk.internal.FacebookAttribution
import com.vungle.ads.internal.downloader.OooO00o_2
import com.vungle.ads.internal.load.`OooO0OO_2$OooO0O0`
import events.Notification
import events.Notifier
import events.StateHolder
import firetv.FireTvCallback
import firetv.FireTvConstants
import firetv.FireTvHttpClient
import java.lang.ref.WeakReference

// Runs one of several deferred actions; [kind] selects which one and how the three arguments are used.
class OoooOo0_2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 through 7 only pass the three values on, cast in order, to another method.
            // Nothing is returned or kept.
            0 -> l2.OooOo00(
                first as AppLovinAdViewEventListener,
                second as AppLovinAd,
                third as AppLovinAdView
            )

            1 -> com.applovin.impl.mediation.g.OooOOo0(
                first as com.applovin.impl.mediation.g,
                second as u2,
                third as Activity
            )
            2 -> ImageViewUtils.OooO0oO(first as com.applovin.impl.sdk.j, second as Bitmap, third as ImageView)
            3 -> v0.OooO00o(first as v0, second as r0, third as Activity)
            4 -> v3.OooO0O0(first as v3, second as View, third as List<*>)
            5 -> FacebookAttribution.OooO00o(first as FacebookAttribution, second as ContentResolver, third as WeakReference<*>)
            6 -> com.vungle.ads.internal.downloader.OooO0O0_2.OooO00o(
                first as com.vungle.ads.internal.downloader.OooO0O0_2,
                second as com.vungle.ads.internal.downloader.OooO0OO_2,
                third as OooO00o_2
            )
            7 -> `OooO0OO_2$OooO0O0`.OooO0O0(
                first as com.vungle.ads.internal.load.OooO0OO_2,
                second as com.vungle.ads.internal.downloader.OooO0OO_2,
                third as OooO00o_2.OooO00o_3
            )
            // In kind 8, first is the device host, second is the key looked up in TokenCache and
            // third is the last path segment. For example, deviceId tv1 and third appA give host
            // tv1, port 8080 and path /v1/FireTV/app/appA.
            8 -> {
                val deviceId = first as String
                val token = TokenCache.getToken(second as String)

                val url = StringBuilder()
                    .append("https://")
                    .append(deviceId)
                    .append(":8080/v1/FireTV/app/")
                    .append(third as String)
                    .toString()

                // The cached token and the fixed API key are sent as headers next to the JSON
                // content type.
                val headers = hashMapOf(
                    "Content-Type" to "application/json",
                    "x-client-token" to token,
                    "x-api-key" to FireTvConstants.API_KEY
                )

                // The result goes to a new FireTvCallback built from the same deviceId and the
                // value 0.
                FireTvHttpClient.Companion.request(false, url, headers, null, FireTvCallback(deviceId, 0))
            }

            else -> {
                // Any kind outside 0 to 8 lands here, negative values included. Each listener of
                // the Notifier gets its own new Notification holding the type and the StateHolder,
                // which may be null.
                val self = first as Notification.Type
                val event = second as StateHolder?
                for (actionList in (third as Notifier).listeners) {
                    actionList.onNotification(Notification(self, event))
                }
            }
        }
    }
}
