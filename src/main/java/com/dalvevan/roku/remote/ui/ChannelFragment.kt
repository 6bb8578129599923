/*
 * Shows the current remote's channels in a two-column staggered grid, filtered by a search
 * keyword, along with a banner ad, an optional bottom native ad and VIP entry points.
 * onViewCreated wires click listeners, a keyboard layout watcher and view-lifecycle LiveData
 * observers. onResume reloads the remote and starts a refresh spin that sends a FETCH_CHANNEL
 * flag. It then redraws the VIP, banner, native ad and empty-state views. reloadChannels copies
 * the store's items into allChannels, and applySearchFilter feeds the adapter from that snapshot
 * using searchKeyword. loadingAnimator and nativeAdBinding are shared with ChannelRefreshListener
 * and cleared in onDestroyView.
 */
package com.dalvevan.roku.remote.ui

import adconfig.AdConfig
import adconfig.FeatureToggles
import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import fragmentbase.BaseBindingFragment
import channellisteners.AdCallback
import channellisteners.AdFailureHandler
import channellisteners.AdObserver
import channellisteners.AdSizeProvider
import channellisteners.ChannelsObserver
import channellisteners.ConnectClickListener
import channellisteners.InputSubscribeClickListener
import channellisteners.ItemClickListener
import channellisteners.LovedClickListener
import channellisteners.RefreshObserver
import channellisteners.RemoteObserver
import channellisteners.RightClickListener
import channellisteners.SearchObserver
import channellisteners.SearchTextWatcher
import channellisteners.SideClickListener
import channellisteners.VipObserver
import channellisteners.ViewModelInitializer
import channelstore.ChannelStore
import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.databinding.FragmentChannelBinding
import com.dalvevan.roku.remote.databinding.LayoutBottomLargeNativeViewBinding
import com.dalvevan.roku.remote.databinding.LayoutItemChannelBinding
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import keyboardcallback.KeyboardCallback
import model.ChannelItem
import model.Remote
import model.RemoteEvents
import remote.common.firebase.admob.BannerAdView
import remote.common.ui.BaseBindingRcvAdapter
import remote.common.ui.BaseBindingViewHolder
import remoteconfig.RemoteConfigProvider
import report.BundleLogger
import search.CancelClickListener
import search.SearchShadowClickListener
import search.TitleClickListener
import sender.RemoteSender
import subscription.Subscription
import tracking.EventTracker
import viewmodel.ChannelViewModel
import viewutils.KeyboardLayoutListener
import viewutils.KeyboardWatcher
import viewutils.ViewAnimator
import vip.VipStatus

/**
 * Channel list page. Shows the current remote's channels (from [ChannelStore]),
 * with search, refresh, VIP subscribe entry and banner / bottom-large native ad slots.
 */
class ChannelFragment : BaseBindingFragment<FragmentChannelBinding>() {

    val viewModel: ChannelViewModel by lazy(ViewModelInitializer(this, 1))
    /**
     * Stays null until inflateNativeAd adds the layout, and is reset in onDestroyView so that the
     * next view inflates its own copy.
     */
    var nativeAdBinding: LayoutBottomLargeNativeViewBinding? = null

    /** Snapshot of channels for the currently active remote; reloaded on demand. */
    val allChannels: CopyOnWriteArrayList<ChannelItem> = CopyOnWriteArrayList()
    /**
     * Set in both onViewCreated and onResume; while it is null the list stays hidden and
     * startRefreshAnimation does nothing.
     */
    var currentRemote: Remote? = null
    var isRefreshing = false
    var loadingAnimator: ObjectAnimator? = null
    var keyboardListener: KeyboardLayoutListener? = null
    /**
     * An empty keyword disables filtering; clearSearchInput resets it to empty together with the
     * text field.
     */
    var searchKeyword: String = ""
    val channelAdapter = BaseBindingRcvAdapter<ChannelItem, LayoutItemChannelBinding>(
        ChannelsViewHolder::class.java
    )

    companion object {
        @JvmField var sChannelFlag = false

    }

    // ── Lifecycle ──

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { act ->
            viewBinding()?.channelBannerAdView?.attach(act)
        }

        // Loaded before the observers are bound, so callbacks that read currentRemote see a value
        // from the start.
        currentRemote = viewModel.loadRemote()

        // The banner starts hidden because updateBannerAd returns early when the ad view is
        // already visible; being hidden lets that method place a request.
        viewBinding()?.channelBannerAdView?.adView?.visibility = View.GONE

        viewBinding()?.titleView?.rightImg?.setOnClickListener(RightClickListener(this, 0))

        viewBinding()?.btnToConnect?.setOnClickListener(ConnectClickListener(this))

        viewBinding()?.titleView?.leftImg?.setOnClickListener(SideClickListener(this, 1))

        // The watcher is reached only through its layout listener, kept in keyboardListener and
        // registered on the activity's decor view until onDestroyView removes it.
        KeyboardWatcher().apply {
            decorView = this@ChannelFragment.activity?.window?.decorView
            keyboardListener = KeyboardLayoutListener(this)
            decorView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
            callback = KeyboardCallback().apply {
                fragment = this@ChannelFragment
            }
        }

        viewBinding()?.inputText?.addTextChangedListener(SearchTextWatcher(this))

        viewBinding()?.clearText?.setOnClickListener(SideClickListener(this, 0))

        viewBinding()?.channelSearchShadow?.setOnClickListener(SearchShadowClickListener(this, 1))
        viewBinding()?.titleView?.setOnClickListener(TitleClickListener(this, 1))
        viewBinding()?.cancelView?.setOnClickListener(CancelClickListener(this, 1))
        viewBinding()?.inputSubscribeCover?.setOnClickListener(InputSubscribeClickListener(this, 1))

        viewBinding()?.rvChannels?.run {
            adapter = channelAdapter
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
        channelAdapter.apply {
            addOnViewClickListener(ItemClickListener(this@ChannelFragment))
            addOnViewClickListener(R.id.channel_isLoved_status, LovedClickListener(this@ChannelFragment))
        }

        // Observers are bound to the view lifecycle, so a rebuilt view gets one set of them; every
        // viewBinding() call in them stays null-safe.
        viewModel.list.observe(viewLifecycleOwner, ChannelsObserver(this))

        viewModel.mutableLiveData.observe(viewLifecycleOwner, RemoteObserver(this, 0))

        viewModel.searchStatus.observe(viewLifecycleOwner, SearchObserver(this))

        viewModel.adState.observe(viewLifecycleOwner, AdObserver(this, 0))

        viewModel.refreshing.observe(viewLifecycleOwner, RefreshObserver(this))

        viewModel.vipStatus.observe(viewLifecycleOwner, VipObserver(this, 0))

        updateVipState()
    }

    override fun onResume() {
        super.onResume()
        // One bundle goes both to the analytics event and to BundleLogger under the same name.
        val bundle = Bundle()
        EventTracker.analytics?.logEvent("enter_channel_page", bundle)
        BundleLogger.instance.log(bundle, "enter_channel_page")

        updateVipState()
        updateBannerAd()
        // The remote is reloaded before the spin starts, because startRefreshAnimation returns
        // when currentRemote is null and sends the fetch flag to this value.
        currentRemote = viewModel.loadRemote()
        startRefreshAnimation()
        FeatureToggles.setKey(FeatureToggles.Feature.CHANNEL, viewModel.channelKey)

        if (FeatureToggles.isViewEnabled(FeatureToggles.Feature.CHANNEL, "channel-view")) {
            inflateNativeAd()
        }
        // Runs after inflateNativeAd so that nativeAdBinding already exists when its visibility is
        // set here.
        updateEmptyState()
    }

    // ── Ad slot ──

    override fun onPause() {
        super.onPause()
        FeatureToggles.disable(FeatureToggles.Feature.CHANNEL)

        val bannerView = viewBinding()?.channelBannerAdView?.adView
        // Hiding the banner on pause means the next updateBannerAd in onResume passes its
        // visibility check and requests a fresh ad.
        if (bannerView != null && bannerView.visibility != View.GONE) {
            bannerView.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same listener instance that onViewCreated registered, so the old fragment
        // view is not called back after it is gone.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        // The animator turns the old view's icon; the next view builds its own.
        loadingAnimator?.cancel()
        loadingAnimator = null
        // Clearing the field lets inflateNativeAd build a new layout for the next view instead of
        // returning one tied to this view.
        nativeAdBinding?.let { binding ->
            nativeAdBinding = null
            viewBinding()?.channelContent?.removeView(binding.root)
        }
    }


    /** Inflate the bottom-large native ad layout into the content area (lazy, idempotent). */
    fun inflateNativeAd(): LayoutBottomLargeNativeViewBinding? {
        // Returns the cached binding, so repeated onResume calls add the layout only once per
        // view.
        nativeAdBinding?.let { return it }

        // Without a view, returns null and caches nothing, so a later call can still inflate.
        val actBinding = viewBinding() ?: return null
        val newBinding = LayoutBottomLargeNativeViewBinding.inflate(layoutInflater).apply {
            nativeWrapperLandscape.visibility = View.VISIBLE
        }
        nativeAdBinding = newBinding

        // The ad is pinned to the bottom of channelContent, 10dp up, with 16dp on each side;
        // calculateBottomMargin uses the same dimensions to reserve its space.
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply {
                bottomToBottom = actBinding.channelContent.id
                bottomMargin = resources.getDimension(R.dimen.dp_10).toInt()
                marginStart = resources.getDimension(R.dimen.dp_16).toInt()
                marginEnd = marginStart
            }
        actBinding.channelContent.addView(newBinding.root, params)
        return newBinding
    }

    /** Spin the refresh icon and ask the current remote to fetch its channels. */
    @SuppressLint("Recycle")
    fun startRefreshAnimation() {
        val leftImg = viewBinding()?.titleView?.leftImg ?: return

        if (loadingAnimator?.isRunning == true) {
            loadingAnimator?.cancel()
        }

        // When the fragment is detached or there is no remote, the icon stays as it is and no
        // fetch flag is sent.
        if (isDetached || currentRemote == null) return

        leftImg.setImageResource(R.drawable.icon_loading)
        // The animator is built once per view and then reused. With repeatCount 2 it turns three
        // times at 700 ms each, about 2.1 s in all, before ChannelRefreshListener.onAnimationEnd
        // resets the icon.
        if (loadingAnimator == null) {
            loadingAnimator = ObjectAnimator.ofFloat(leftImg, "rotation", 0F, 360F).apply {
                repeatCount = 2
                duration = 700
                interpolator = LinearInterpolator()
                addListener(ChannelRefreshListener(leftImg, this@ChannelFragment))
            }
        }

        // Cancelling a running animator on Android also fires onAnimationEnd, so the listener
        // sends FETCH_CHANNEL false before the new true flag below.
        if (loadingAnimator?.isRunning == true) {
            loadingAnimator?.cancel()
        }

        currentRemote?.let { current ->
            RemoteSender.sendFlag(current, RemoteEvents.Action.FETCH_CHANNEL, true)
        }
        loadingAnimator?.start()
        // The icon stays disabled until ChannelRefreshListener re-enables it when the spin ends.
        leftImg.isEnabled = false
    }

    // ── Banner ad ──

    fun updateBannerAd() {
        // All three must hold: banners allowed, the remote-config flag true (a null client counts
        // as false), and the user not VIP.
        val shouldShowBanner =
            AdConfig.isBannerAllowed() &&
                RemoteConfigProvider.client?.getBoolean("roku_remote_enable_channel_banner_ad") == true &&
                !AdConfig.isVipUser()

        if (!shouldShowBanner) {
            viewBinding()?.channelBannerWrapper?.visibility = View.GONE
            viewBinding()?.channelBannerAdView?.adView?.visibility = View.GONE
            return
        }

        val bannerView = viewBinding()?.channelBannerAdView ?: return
        // An already visible banner returns here, giving one request per show; onPause hides it
        // again so the next resume can request.
        if (bannerView.adView.visibility == View.VISIBLE) return

        val ctx = this.context ?: return
        viewBinding()?.channelBannerWrapper?.visibility = View.VISIBLE
        bannerView.adView.visibility = View.VISIBLE

        val requester = AdConfig.bannerRequester
        // request reports success as a boolean, and the banner is logged as shown only when it
        // returns true.
        if (requester.request(
                bannerView.adView,
                AdSizeProvider(0),
                AdFailureHandler(),
                AdCallback(this, 0)
            )
        ) {
            AdConfig.logBannerShown(requester, "channel")
        }
        // Uses the ad's pixel height for the current context, falling back to WRAP_CONTENT while
        // no ad size is known.
        bannerView.layoutParams.height = bannerView.adView.adSize?.getHeightInPixels(ctx) ?: ViewGroup.LayoutParams.WRAP_CONTENT
    }

    // ── Subscription / VIP ──

    fun updateVipState() {
        // && binds tighter than ||, so this hides both views when the user has neither a purchase
        // nor an active subscription, or whenever the subscription is expired. For example,
        // purchased but expired also hides them.
        if (!VipStatus.isPurchased() && !Subscription.isActive() || Subscription.isExpired()) {
            viewBinding()?.titleView?.rightImg?.visibility = View.GONE
            viewBinding()?.inputSubscribeCover?.visibility = View.GONE
            return
        }
        viewBinding()?.titleView?.rightImg?.visibility = View.VISIBLE
        // A purchase shows the ad-removal icon with no cover; an active subscription without a
        // purchase shows the VIP icon and the subscribe cover.
        if (VipStatus.isPurchased()) {
            viewBinding()?.titleView?.rightImg?.setImageResource(R.drawable.icon_vip_remove_otp_ad)
            viewBinding()?.inputSubscribeCover?.visibility = View.GONE
        } else {
            viewBinding()?.titleView?.rightImg?.setImageResource(R.drawable.icon_vip)
            viewBinding()?.inputSubscribeCover?.visibility = View.VISIBLE
        }
    }

    // ── Search ──

    fun reloadChannels(clicksRefreshing: Boolean) {
        // Builds new ChannelItem objects from the store's entry for this remote's key. A missing
        // remote or an unknown key both give an empty list.
        val feed = currentRemote?.let { remote ->
            ChannelStore.channels[ChannelStore.keyOf(remote)]?.map { item ->
                ChannelItem(item.id, item.number, item.name, item.packageName).also { copy ->
                    copy.isPinned = item.isPinned
                    copy.isLoved = item.isLoved
                    copy.clickCount = item.clickCount
                    copy.icon = item.icon
                    copy.searchTag = item.searchTag
                }
            } ?: emptyList()
        } ?: emptyList()

        // The whole snapshot is replaced, then the filter runs again so the adapter reflects the
        // new items under the current keyword.
        allChannels.clear()
        allChannels.addAll(feed)
        applySearchFilter()

        // Logs the channel count only when the caller flags the reload as coming from a refresh.
        if (clicksRefreshing) {
            val bundle = bundleOf(
                "channel_count" to feed.size
            )
            EventTracker.analytics?.logEvent("channel_list", bundle)
            BundleLogger.instance.log(bundle, "channel_list")
        }
    }

    fun hideKeyboard() {
        val inputMethodManager = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard using the window token of whichever view currently has focus in
        // the activity.
        inputMethodManager.hideSoftInputFromWindow(this.activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onCancelSearch() {
        val hasInput = (viewBinding()?.inputText?.text?.length ?: 0) > 0
        val cancelVisible = viewBinding()?.cancelView?.isVisible == true
        // Does nothing when the field is empty and the cancel view is hidden, since there is no
        // search to leave.
        if (!hasInput && !cancelVisible) return
        hideKeyboard()
        clearSearchInput()
    }

    fun clearSearchInput() {
        viewBinding()?.inputText?.setText("")
        searchKeyword = ""
        // leftImg fades back in only when the cancel view is gone and the icon is not already
        // visible.
        if (viewBinding()?.cancelView?.isGone == true &&
            viewBinding()?.titleView?.leftImg?.isVisible != true
        ) {
            viewBinding()?.titleView?.leftImg?.let { view: ImageView -> ViewAnimator.fade(view, true, 100L) }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applySearchFilter() {
        val keyword = searchKeyword
        // The keyword is used as a regular expression, with partial match through find(), and it
        // is compiled again for every item. A keyword that is no valid regex matches as plain text.
        val filtered = allChannels.filter { item ->
            if (keyword.isEmpty()) true
            else {
                try {
                    // For example, "a.c" is found in "abcd". "(" throws PatternSyntaxException and
                    // then falls back to a plain contains("(").
                    Pattern.compile(keyword).matcher(item.name).find()
                } catch (e: PatternSyntaxException) {
                    item.name.contains(keyword)
                }
            }
        }
        // The adapter gets the full filtered list and a full redraw, not item-level change
        // notices.
        channelAdapter.setDatas(filtered)
        channelAdapter.notifyDataSetChanged()
    }

    // ── UI state helpers ──

    /** Bottom space kept free for the channel native ad, or 0 when that ad is off. */
    fun calculateBottomMargin(): Int {
        // Returns 0 whenever the CHANNEL feature is off, for example after onPause disables it.
        if (!FeatureToggles.isEnabled(FeatureToggles.Feature.CHANNEL)) return 0
        val fixedSpacing = resources.getDimension(R.dimen.dp_10).toInt()

        val adWidth = (resources.displayMetrics.widthPixels - 2 * resources.getDimension(R.dimen.dp_16).toInt())
        // If dp_16 resolves to 48 px and dp_10 to 30 px on a 1080 px wide screen, adWidth is 984
        // and 984*288/343 truncates to 826, so the result is 856.
        return (adWidth * 288 / 343) + fixedSpacing
    }

    fun updateEmptyState() {
        val hasRemote = currentRemote != null
        // Read as (no keyword and an empty adapter) or no channels at all. A search with no hits
        // therefore keeps the list visible rather than showing the empty state, as long as
        // allChannels has items.
        val empty = searchKeyword.isEmpty() && channelAdapter.itemCount == 0 ||
            allChannels.isEmpty()

        viewBinding()?.ivChannelNoApp?.isVisible = hasRemote && empty
        viewBinding()?.tvChannelNoApp?.isVisible = hasRemote && empty
        viewBinding()?.tvChannelNoAppHint?.isVisible = hasRemote && empty

        viewBinding()?.rvChannels?.isVisible = hasRemote && !empty
        viewBinding()?.keyboardContent?.isVisible = hasRemote && !empty
        viewBinding()?.titleView?.leftImg?.isVisible = hasRemote

        // nestedView is shown only when there is no remote; every other view above is hidden in
        // that case.
        viewBinding()?.nestedView?.isGone = hasRemote
        (viewBinding()?.rvChannels?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            bottomMargin = calculateBottomMargin()
        }
        (viewBinding()?.nestedView?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            bottomMargin = calculateBottomMargin()
        }
        (viewBinding()?.tvChannelNoAppHint?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            bottomMargin = calculateBottomMargin()
        }
        // The native ad is hidden whenever the toggle's view check for "channel-view" fails, even
        // if it was inflated earlier.
        nativeAdBinding?.root?.apply {
            isGone = !FeatureToggles.isViewEnabled(FeatureToggles.Feature.CHANNEL, "channel-view")
        }
    }

    // ── ViewHolder ──

    class ChannelsViewHolder(binding: LayoutItemChannelBinding) :
        BaseBindingViewHolder<ChannelItem, LayoutItemChannelBinding>(binding) {

        override fun bindView(data: ChannelItem) {
            // A real bitmap fills the view with FIT_XY, while the placeholder drawable is centered
            // without scaling.
            if (data.icon != null) {
                binding.ivIcon.scaleType = ImageView.ScaleType.FIT_XY
                binding.ivIcon.setImageBitmap(data.icon)
            } else {
                binding.ivIcon.scaleType = ImageView.ScaleType.CENTER
                binding.ivIcon.setImageResource(R.drawable.icon_channel_no_img)
            }
            binding.channelName.text = data.name.ifEmpty { "--" }
            binding.channelIsLovedStatus.isSelected = data.isLoved
            // The loved button is hidden only for items clicked more than 10 times that are not
            // loved. For example, a clickCount of 11 hides it and a count of 10 keeps it.
            binding.channelIsLovedStatus.visibility =
                if (data.clickCount > 10 && !data.isLoved) View.GONE else View.VISIBLE
        }
    }
}
