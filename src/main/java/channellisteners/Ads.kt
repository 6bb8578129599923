/*
 * Callbacks for a banner request on the channel page: a fixed 320 by 50 size, a warning log of the
 * failure's code and message, and on load setting the fragment's view model adState to true, which
 * AdObserver turns into a visible banner slot.
 */
package channellisteners

import android.util.Log
import com.dalvevan.roku.remote.ui.ChannelFragment
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

/** The page banner's size. */
class AdSizeProvider(kind: Int) : () -> AdSize {
    override fun invoke() = AdSize(320, 50)
}

class AdFailureHandler : (LoadAdError) -> Unit {
    override fun invoke(error: LoadAdError) {
        Log.w("AdFailureHandler", "banner not loaded: ${error.code} ${error.message}")
    }
}

class AdCallback(private val fragment: ChannelFragment, kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.adState.value = true
    }
}
