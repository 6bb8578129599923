package remote.common.firebase.admob

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView

/** A banner ad slot; [attach] puts in the ad view made for the page's activity. */
class BannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var adView: AdView
        private set

    fun attach(activity: Activity) {
        adView = AdView(activity)
        addView(adView, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }
}
