package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import channelstore.ChannelStore
import com.dalvevan.roku.remote.RokieApplication
import com.dalvevan.roku.remote.utils.PrivateDeviceSearchManager
import model.Remote
import model.RemoteEvents

/** The channel page's state: its remote, the apps that arrive, refreshes, search, banner and VIP ownership. */
class ChannelViewModel : ViewModel() {
    /** The key of the remote whose apps arrived last. */
    val list: LiveData<String> = ChannelStore.updated

    /** The page's remote, set by [loadRemote]. */
    val mutableLiveData = MutableLiveData<Remote?>()

    /** True while the user searches (from the keyboard opening over the search box to cancel). */
    val searchStatus = MutableLiveData<Boolean>()

    /** True once a banner has loaded. */
    val adState = MutableLiveData<Boolean>()

    /** The FETCH_CHANNEL flags: true when a refresh starts, false when it ends. */
    val refreshing: LiveData<RemoteEvents> = RemoteEvents.latest

    /** Whether the user owns any of the app's products; changes as the billing instance learns of purchases. */
    val vipStatus = MediatorLiveData<Boolean>().apply {
        val owned = (RokieApplication.inAppSkus + RokieApplication.subscriptionSkus).map(RokieApplication.billing::getIsPurchasedLiveData)
        owned.forEach { addSource(it) { value = owned.any { o -> o.value == true } } }
    }

    /** The remote config key of the page's native ad. */
    val channelKey = "roku_remote_enable_channel_native_ad"

    fun loadRemote(): Remote? = PrivateDeviceSearchManager.currentRemote.also { mutableLiveData.value = it }
}
