package channellisteners

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import channelstore.ChannelStore
import com.dalvevan.roku.remote.ui.ChannelFragment
import com.dalvevan.roku.remote.ui.VipShopActivity
import com.dalvevan.roku.remote.utils.PrivateDeviceSearchManager
import model.ChannelItem
import sender.RemoteSender

/** The title's VIP entry: opens the VIP shop. */
class RightClickListener(private val fragment: ChannelFragment, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        VipShopActivity.launch(fragment.context, "channel")
    }
}

/** The search cover: search is a VIP feature, so it opens the VIP shop. */
class InputSubscribeClickListener(private val fragment: ChannelFragment, kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        VipShopActivity.launch(fragment.context, "channel_search")
    }
}

/** Lets the user choose one of the Rokus found; with none found yet, searches again. */
class ConnectClickListener(private val fragment: ChannelFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val devices = PrivateDeviceSearchManager.devices.toList()
        if (devices.isEmpty()) return PrivateDeviceSearchManager.startInitPrivateSSDPSearchManager()
        AlertDialog.Builder(v.context).setItems(devices.map { it.name }.toTypedArray()) { _, which ->
            PrivateDeviceSearchManager.connect(devices[which])
            fragment.currentRemote = fragment.viewModel.loadRemote()
            fragment.startRefreshAnimation()
        }.show()
    }
}

/** The search bar's side buttons: [tag] 1 refreshes the apps, 0 clears the typed keyword. */
class SideClickListener(private val fragment: ChannelFragment, private val tag: Int) : View.OnClickListener {
    override fun onClick(v: View) = if (tag == 1) fragment.startRefreshAnimation() else fragment.clearSearchInput()
}

/** Launches the tapped app on the current remote and counts the tap on the stored app. */
class ItemClickListener(private val fragment: ChannelFragment) : (ChannelItem) -> Unit {
    override fun invoke(item: ChannelItem) {
        val remote = fragment.currentRemote ?: return
        RemoteSender.launchChannel(remote, item.id)
        stored(fragment, item)?.let { it.clickCount++ }
        fragment.reloadChannels(false)
    }
}

/** Toggles the tapped app's loved mark on the stored app. */
class LovedClickListener(private val fragment: ChannelFragment) : (ChannelItem) -> Unit {
    override fun invoke(item: ChannelItem) {
        val app = stored(fragment, item) ?: return
        app.isLoved = !app.isLoved
        fragment.reloadChannels(false)
    }
}

/** The page shows copies; the user's marks go on the app in ChannelStore, which keeps them across fetches. */
private fun stored(fragment: ChannelFragment, item: ChannelItem) =
    fragment.currentRemote?.let { ChannelStore.channels[ChannelStore.keyOf(it)] }?.find { it.id == item.id }

/** The typed text is the search keyword: the list is filtered as it changes. */
class SearchTextWatcher(private val fragment: ChannelFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.searchKeyword = s?.toString().orEmpty()
        fragment.applySearchFilter()
    }
}
