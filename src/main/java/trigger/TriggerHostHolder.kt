package trigger

import android.app.Activity
import com.dalvevan.roku.remote.RokieApplication
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Holds the app's full-screen ad: [host] loads it through the ad network (a stand-in here that
 * never fills) and tells its trigger how each load ended.
 */
object TriggerHostHolder {
    val host = TriggerHost()

    class TriggerHost : InterstitialAd.LoadCallback {
        var trigger: ConnectTrigger? = null
        var ad: InterstitialAd? = null

        fun load() = InterstitialAd.load(RokieApplication.context(), this)

        /** Shows the loaded ad, if there is one, and uses it up; the trigger timer then runs. */
        fun show(activity: Activity?): Boolean {
            val loaded = ad ?: return false
            activity ?: return false
            ad = null
            loaded.show(activity)
            RemoteTrigger.timer.start()
            return true
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            this.ad = ad
            trigger?.onLoaded(true)
        }

        override fun onAdFailedToLoad(reason: String) {
            ad = null
            trigger?.onLoaded(false)
        }
    }
}
