/*
 * Hosts the main screen: four pages (remote, channel, cast, mirror) held in a ViewPager2 with
 * swiping turned off, switched through a custom bottom tab bar. onCreate builds this only in
 * portrait. It either reuses fragment instances that the FragmentManager restored from the saved
 * bundle or creates new ones, then sets up the pager, the tab views and their select handlers.
 * currentTab and hasInitJump are written in onSaveInstanceState and read back in onCreate, so a
 * recreated activity keeps its tab and skips the one-time start work. A broadcast receiver
 * registered in onCreate and removed in onDestroy reacts to the connect-success action.
 */
package com.dalvevan.roku.remote.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat

import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.RokieApplication
import com.dalvevan.roku.remote.databinding.ActivityMainBinding
import com.dalvevan.roku.remote.utils.PrivateDeviceSearchManager
import com.google.android.gms.appset.AppSet
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import trigger.RemoteTrigger
import trigger.ConnectTrigger
import trigger.TriggerHostHolder

import update.VersionStore

import log.Logger

import place.PlaceStore

import user.VipStatus
import user.AppInstanceIdListener
import user.AppSetIdHolder
import user.AppSetIdListener

import insets.SystemBarsInsetsListener
import insets.WindowInsets

import base.BaseBindingActivity
import base.TabItemClickListener
import base.PageCallback
import base.TabSelectHandler

import fragmentbase.BaseBindingFragment
import fragmentbase.FragmentAdapter

import util.HandlerHolder

import report.BundleLogger
import settings.spUtils
import tracking.EventTracker

import u12b.ueduec.bi
import u12bi.uefi.pk

class MainActivity : BaseBindingActivity<ActivityMainBinding>() {

    /**
     * These keys name the saved-state entries that onSaveInstanceState writes and onCreate reads.
     * Both sides must use the same keys, or a recreated activity falls back to tab 0 and repeats
     * the start work.
     */
    companion object {
        private const val defaultTab = 0
        private const val BUNDLE_KEY_CURRENT_TAB = "###___...___BOOST_ROKU_PREFIX___CURRENT_TAB_STORE_KEY"
        private const val BUNDLE_KEY_HAS_INIT_JUMP = "###___...___BOOST_ROKU_PREFIX___HAS_INIT_JUMP_STORE_KEY"
    }

    /**
     * One bottom-tab entry. iconRes is a drawable selector set on the tab's icon view, and text
     * fills its label.
     */
    data class TabItem(val iconRes: Int, val text: String, ) {

    }

    /**
     * Assigned only in the portrait branch of onCreate, so reading it after a landscape create
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tabs: ArrayList<TabItem>

    /**
     * Order matters: list index equals both the pager position and the tab index, and it must
     * match the order of tabs.
     */
    private val fragments = ArrayList<BaseBindingFragment<*>>()

    var currentTab = defaultTab
    /**
     * True once the delayed start work and the SSDP search have been started; kept in saved state
     * so recreation does not start them again.
     */
    private var hasInitJump = false

    // Reacts to a successful connection to a Roku device
    private val connectReceiver = object: BroadcastReceiver() {
        // Only the first success while RemoteTrigger.connected is false installs a ConnectTrigger.
        // If the REMOTE source is also enabled, it logs remote_user_trigger to both loggers with
        // the same empty bundle and stops and resets the trigger timer.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "ACTION_CONNECT_SUCCESS_ROKU_REMOTE") {
                if (!RemoteTrigger.connected) {
                    RemoteTrigger.connected = true
                    TriggerHostHolder.host.trigger = ConnectTrigger()
                    if (RemoteTrigger.isEnabled(RemoteTrigger.Source.REMOTE)) {
                        val bundle = Bundle()
                        EventTracker.analytics?.logEvent("remote_user_trigger", bundle)
                        BundleLogger.instance.log(bundle, "remote_user_trigger")
                        RemoteTrigger.timer.cancel()
                        RemoteTrigger.reset()
                    }
                }
                // The VIP branch runs when the connected place is disabled or tryShow returns
                // false. For example, an enabled place whose tryShow returns true ends the
                // handling here.
                val connectedPlace = PlaceStore.isPlaceEnabled("TRIGGER_PLACE_CONNECTED")
                if (!connectedPlace || !PlaceStore.tryShow(this@MainActivity, "connect")) {
                    // The shop opens only for a VIP whose status is not expired. The SUB_CONNECT
                    // trigger is sent for any VIP, expired or not.
                    if (VipStatus.isVip() && !VipStatus.isExpired()) VipShopActivity.launch(this@MainActivity, "connected")
                    if (VipStatus.isVip()) {
                        RemoteTrigger.sendTrigger(RemoteTrigger.Source.SUB_CONNECT, null)
                    }
                }
            }
        }
    }

    /**
     * Copies the stored inset sizes into layout margins. A value of zero leaves the existing
     * margins alone. vKeyboard takes both the top and bottom margins, since it spans the area
     * between the system bars.
     */
    fun applyWindowMargins() {
        val topMargin = WindowInsets.topInset
        val bottomMargin = WindowInsets.bottomInset
        if (bottomMargin > 0) {
            (binding.tabBottom.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                this.bottomMargin = bottomMargin
            }
            (binding.vKeyboard.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                this.bottomMargin = bottomMargin
            }
        }
        if (topMargin > 0) {
            (binding.vpFragments.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                this.topMargin = topMargin
            }
            (binding.vKeyboard.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                this.topMargin = topMargin
            }
        }
    }

    /**
     * For request 100, any result other than RESULT_OK stores the latest known version code under
     * sp_latest_version. For example, a code of 42 with a cancelled result stores 42, while a code
     * of 0 stores nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                Logger.tag("Updater")
                if (resultCode != RESULT_OK) {
                    val latestVersion = VersionStore.latestVersionCode
                    if (latestVersion > 0) {
                        spUtils.putInt(latestVersion, "sp_latest_version")
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard overlay first, then hands back handling to the first RemoteFragment in
     * the list and returns. The default back behaviour of the base class is not called here.
     */
    override fun onBackPressed() {
        if (binding.vKeyboard.visibility == View.VISIBLE) {
            binding.vKeyboard.visibility = View.GONE
        }
        if (fragments.isNotEmpty()) {
            fragments.forEach { f ->
                if (f is RemoteFragment) {
                    f.handleBackPressed()
                    return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        pk.process(this)
        bi.b(this)
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = ResourcesCompat.getColor(resources, R.color.theme_main_color, null)
        window.navigationBarColor = ResourcesCompat.getColor(resources, R.color.theme_main_color, null)

        // The insets listener is attached before applyWindowMargins runs. That call therefore uses
        // whatever WindowInsets holds at this moment.
        ViewCompat.setOnApplyWindowInsetsListener(binding.tabBottom, SystemBarsInsetsListener(this))
        applyWindowMargins()

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. Registration happens
        // in every orientation, which matches the unconditional unregister in onDestroy.
        ContextCompat.registerReceiver(
            this,
            connectReceiver,
            IntentFilter().apply { addAction("ACTION_CONNECT_SUCCESS_ROKU_REMOTE") },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fragments.clear()

            // After recreation, the FragmentManager has already re-added the old fragments.
            // Fetching them by key keeps the adapter from creating second copies. A missing key,
            // such as for a fragment not yet added when state was saved, falls back to a new
            // instance.
            if (savedInstanceState != null) {
                currentTab = savedInstanceState.getInt(BUNDLE_KEY_CURRENT_TAB, defaultTab)
                supportFragmentManager.let {
                    fragments.add((it.getFragment(savedInstanceState, "RemoteFragment") ?: RemoteFragment()) as BaseBindingFragment<*>)
                    fragments.add((it.getFragment(savedInstanceState, "ChannelFragment") ?: ChannelFragment()) as BaseBindingFragment<*>)
                    fragments.add((it.getFragment(savedInstanceState, "CastFragment") ?: CastFragment()) as BaseBindingFragment<*>)
                    fragments.add((it.getFragment(savedInstanceState, "MirrorFragment") ?: MirrorFragment()) as BaseBindingFragment<*>)
                }
            } else {
                fragments.add(RemoteFragment())
                fragments.add(ChannelFragment())
                fragments.add(CastFragment())
                fragments.add(MirrorFragment())
            }

            tabs = arrayListOf(
                TabItem(R.drawable.selector_view_remote, getString(R.string.remote)),
                TabItem(R.drawable.selector_view_channel, getString(R.string.channel_title)),
                TabItem(R.drawable.selector_view_cast, getString(R.string.cast_title)),
                TabItem(R.drawable.selector_view_mirror, getString(R.string.mirror_title)),
            )

            binding.vpFragments.let {
                it.isUserInputEnabled = false
                it.adapter = FragmentAdapter(fragments, this)
                // A size of four gives a limit of 3, which keeps every page alive while the user
                // switches tabs.
                it.offscreenPageLimit = fragments.size - 1
                it.setCurrentItem(currentTab, false)
                it.isUserInputEnabled = false
                it.registerOnPageChangeCallback(
                    PageCallback(this)
                )
            }

            tabs.forEach { tab ->
                val itemView = layoutInflater.inflate(R.layout.view_main_tab_bottom_item, null)
                itemView.findViewById<TextView>(R.id.tv_text).let {
                    it.text = tab.text
                }
                itemView.findViewById<ImageView>(R.id.iv_icon).let {
                    it.setImageResource(tab.iconRes)
                }
                // With a weight of 1 on each, the four tabs split the bar width equally.
                binding.tabBottom.addView(itemView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { weight = 1f })
                binding.tabBottom.tabViews.add(itemView)
                itemView.setOnClickListener(TabItemClickListener(binding.tabBottom, 2))
            }
            // Selects the same index the pager was set to above, so the bar and the page agree on
            // start.
            binding.tabBottom.selectTab(currentTab)
            binding.tabBottom.setOnSelectHandler(TabSelectHandler(this))

            // A missing bundle or key counts as not yet started, so a cold start always runs the
            // work below.
            hasInitJump = savedInstanceState?.getBoolean(BUNDLE_KEY_HAS_INIT_JUMP) ?: false
            if (!hasInitJump) {
                hasInitJump = true
                // Posts VipAtAppOpenRunnable(this, 4) on the main handler after 500 ms and starts the
                // private SSDP search. Both happen at most once per saved-state chain.
                HandlerHolder.mainHandler.postDelayed(VipAtAppOpenRunnable(this, 4), 500)
                PrivateDeviceSearchManager.startInitPrivateSSDPSearchManager()
            }

            val appSetId = AppSetIdHolder()
            // The app set id arrives asynchronously. Only the success path is listened to, so on
            // failure appSetId is left as constructed.
            AppSet.getClient(RokieApplication.context()).appSetIdInfo
                .addOnSuccessListener(AppSetIdListener(appSetId))

            Firebase.analytics.appInstanceId.addOnCompleteListener(
                AppInstanceIdListener(1)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate. Unregistering an unregistered receiver would
        // throw IllegalArgumentException.
        unregisterReceiver(connectReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(BUNDLE_KEY_CURRENT_TAB, currentTab)
        outState.putBoolean(BUNDLE_KEY_HAS_INIT_JUMP, hasInitJump)
        if (fragments.isNotEmpty()) {
            // Only added fragments are saved, because putFragment throws IllegalStateException for
            // a fragment that is not in the manager. These keys must match the ones read with
            // getFragment in onCreate.
            fragments.forEach { f ->
                if (f.isAdded) {
                    val fragmentKey = when(f) {
                        is RemoteFragment -> { "RemoteFragment" }
                        is ChannelFragment -> { "ChannelFragment" }
                        is CastFragment -> { "CastFragment" }
                        is MirrorFragment -> { "MirrorFragment" }
                        else -> { "" }
                    }
                    // An empty key means a fragment type outside the four known ones, and it is
                    // skipped rather than saved under an empty name.
                    if (fragmentKey.isNotEmpty()) {
                        supportFragmentManager.putFragment(outState, fragmentKey, f)
                    }
                }
            }
        }
    }

}
