package channellisteners

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import channelstore.ChannelStore
import com.dalvevan.roku.remote.ui.ChannelFragment
import model.Remote
import model.RemoteEvents
import viewutils.ViewAnimator

/** New apps of the page's remote arrived: show them (logged when a refresh brought them). */
class ChannelsObserver(private val fragment: ChannelFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value == null || value != fragment.currentRemote?.let(ChannelStore::keyOf)) return
        fragment.reloadChannels(fragment.isRefreshing)
        fragment.updateEmptyState()
    }
}

/** The page's remote was (re)loaded: show its apps, or the connect view without one. */
class RemoteObserver(private val fragment: ChannelFragment, kind: Int) : Observer<Remote?> {
    override fun onChanged(value: Remote?) {
        fragment.currentRemote = value
        fragment.reloadChannels(false)
        fragment.updateEmptyState()
    }
}

/** While searching, the cancel button takes the refresh icon's place. */
class SearchObserver(private val fragment: ChannelFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        val binding = fragment.viewBinding() ?: return
        val refresh = binding.titleView.leftImg
        binding.cancelView.isVisible = value == true
        if (value == true) ViewAnimator.fade(refresh, false, 100L)
        else if (fragment.currentRemote != null && !refresh.isVisible) ViewAnimator.fade(refresh, true, 100L)
    }
}

/** A refresh of the page's remote started or ended. */
class RefreshObserver(private val fragment: ChannelFragment) : Observer<RemoteEvents?> {
    override fun onChanged(value: RemoteEvents?) {
        if (value?.action == RemoteEvents.Action.FETCH_CHANNEL && value.remote == fragment.currentRemote) {
            fragment.isRefreshing = value.flag
        }
    }
}

/** Owning VIP changes the title's entry and the banner. */
class VipObserver(private val fragment: ChannelFragment, kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        fragment.updateVipState()
        fragment.updateBannerAd()
    }
}

/** A loaded banner shows in its slot. */
class AdObserver(private val fragment: ChannelFragment, kind: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        fragment.viewBinding()?.channelBannerWrapper?.isVisible = value == true
    }
}
