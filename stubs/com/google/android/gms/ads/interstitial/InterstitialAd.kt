// Stand-in for Google Mobile Ads' full-screen ads (not served here). No ad ever fills: every load
// ends with the failure callback, on the main thread.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd private constructor() {
    fun show(activity: Activity) {}

    interface LoadCallback {
        fun onAdLoaded(ad: InterstitialAd)
        fun onAdFailedToLoad(reason: String)
    }

    companion object {
        fun load(context: Context, callback: LoadCallback) {
            Handler(Looper.getMainLooper()).post { callback.onAdFailedToLoad("no fill") }
        }
    }
}
