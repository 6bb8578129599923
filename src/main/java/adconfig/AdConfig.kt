package adconfig

import analytics.EventReporter
import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import remoteconfig.RemoteConfigProvider
import subscription.Subscription

/** Whether the pages may show ads: the remote config allows them and the user has not bought VIP. */
object AdConfig {
    val bannerRequester = BannerRequester()

    fun isBannerAllowed() = RemoteConfigProvider.client?.getBoolean("roku_remote_enable_ads") == true

    fun isVipUser() = Subscription.isExpired()

    fun logBannerShown(requester: BannerRequester, place: String) =
        EventReporter.logEvent("banner_show", bundleOf("place" to place, "requests" to requester.requests))
}

/** Asks the ad network for banners. */
class BannerRequester {
    /** Requests sent so far. */
    var requests = 0
        private set

    /** Loads a banner of [size] into [adView]; false (nothing sent) while its last request is still loading. */
    fun request(adView: AdView, size: () -> AdSize, onFailed: (LoadAdError) -> Unit, onLoaded: () -> Unit): Boolean {
        if (adView.isLoading) return false
        adView.adSize = size()
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() = onLoaded()
            override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error)
        }
        adView.loadAd(AdRequest.Builder().build())
        requests++
        return true
    }
}
