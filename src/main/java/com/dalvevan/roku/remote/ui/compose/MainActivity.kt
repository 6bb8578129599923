/*
 * Hosts the main Compose screen and styles the window edge to edge, with light system-bar icons.
 * It registers a receiver for a connect-success broadcast that may load an ad, show a trigger
 * popup or queue the VIP shop. On each resume it logs which page is showing and, for the remote
 * page, which device type is in use. It also clears the updater popup when request 100 returns.
 */
package com.dalvevan.roku.remote.ui.compose

import actions.PendingAction

import ads.AdLoadListener
import ads.AdManager
import ads.AdRegistry

import analytics.AnalyticsProvider

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider

import app.ActivityRunnable
import app.CompletionListener
import app.UpdateInfo

import base.BaseActivity

import com.dalvevan.roku.remote.RokieApplication
import com.dalvevan.roku.remote.utils.PrivateDeviceSearchManager
import com.google.android.gms.appset.AppSet

import connection.DeviceManager

import device.DeviceSession

import display.WindowHelper

import home.HomeViewModel

import popup.PopupPriority
import popup.PopupQueue
import popup.PopupTask

import reporting.EventReporter

import screens.MainScreen

import settings.TriggerConfig
import settings.spUtils

import states.ConnectionState

import tracking.EventTracker

import u12b.ueduec.bi

import u12bi.uefi.pk

import utils.Handlers

import viewmodel.MainViewModel

import vip.ResultCallback
import vip.VipManager

class MainActivity : BaseActivity<MainViewModel>() {

    /**
     * The lazy holds one receiver instance, so onDestroy unregisters the same object that onCreate
     * registered.
     */
    @JvmField
    val connectReceiverLazy = lazy { ConnectSuccessReceiver() }
    /**
     * The view model is scoped to this activity and is read in onResume to find the current page.
     */
    @JvmField
    val connectionStateLazy = lazy { ViewModelProvider(this)[HomeViewModel::class.java] }

    inner class ConnectSuccessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "ACTION_CONNECT_SUCCESS_ROKU_REMOTE") {
                // The flag lives on AdManager rather than on this receiver, so the ad block runs
                // only for the first broadcast while the flag stays true.
                if (!AdManager.connectHandled) {
                    AdManager.connectHandled = true
                    AdRegistry.loader.listener = AdLoadListener()
                    // The trigger is logged, the countdown is cancelled and an ad is loaded only
                    // when the REMOTE place may show.
                    if (AdManager.canShow(AdManager.Place.REMOTE)) {
                        val bundle = Bundle()
                        EventTracker.analytics?.logEvent("remote_user_trigger", bundle)
                        EventReporter.report(bundle, "remote_user_trigger")
                        AdManager.countdown.cancel()
                        AdManager.loadAd()
                    }
                }
                val placeConnected = TriggerConfig.isEnabled("TRIGGER_PLACE_CONNECTED")
                // When the connected trigger is enabled and tryShow returns true, the method
                // returns and skips both the VIP shop and the SUB_CONNECT ad.
                if (placeConnected && TriggerConfig.tryShow(this@MainActivity, "connect")) {
                    return
                }
                openVipShop(false)
                if (VipManager.isEnabled()) {
                    AdManager.show(AdManager.Place.SUB_CONNECT, null)
                }
            }
        }
    }

    /**
     * Queues the VIP shop only when VIP is enabled, the user is not subscribed and no
     * "VipShopActivity" task is already queued. For example, passing true gives the source
     * "vip_at_app_open".
     */
    fun openVipShop(fromAppOpen: Boolean) {
        if (VipManager.isEnabled() && !VipManager.isSubscribed()) {
            val source = if (fromAppOpen) "vip_at_app_open" else "connected"
            if (!PopupQueue.contains("VipShopActivity")) {
                PopupQueue.enqueue(
                    PopupTask(PendingAction(2, this, source), PopupPriority.PRIORITY_20, "VipShopActivity", null)
                )
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // These two calls run before super.onCreate.
        pk.process(this)
        bi.b(this)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // False asks for light icons, suited to dark bar backgrounds.
        insetsController.isAppearanceLightStatusBars = false
        insetsController.isAppearanceLightNavigationBars = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowHelper.setupNavigationBar(window)
        } else {
            window.navigationBarColor = Color.TRANSPARENT
        }
        setContent {
            MainScreen()
        }

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(
            this,
            connectReceiverLazy.value,
            IntentFilter().apply { addAction("ACTION_CONNECT_SUCCESS_ROKU_REMOTE") },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // All of the following work is skipped when the activity is created in landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // A null bundle means a fresh creation, so a recreated activity does not post the
            // delayed runnable or start the device search again.
            if (savedInstanceState == null) {
                Handlers.main.postDelayed(ActivityRunnable(this, 3), 500L)
                PrivateDeviceSearchManager.startInitPrivateSSDPSearchManager()
            }

            // The app set ID and app instance ID are requested on every portrait creation,
            // recreations included.
            AppSet.getClient(RokieApplication.instance).appSetIdInfo
                .addOnSuccessListener(ResultCallback(0)::invoke)

            AnalyticsProvider.instance().appInstanceId
                .addOnCompleteListener(CompletionListener())
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(connectReceiverLazy.value)
    }

    override fun onResume() {
        super.onResume()

        // 上报进入当前页面的事件
        when (connectionStateLazy.value.pageState.currentPage.value.ordinal) {
            0 -> {
                // Ordinals 4, 5 and above 10 give null, so nothing is logged for them; for
                // example, ordinal 2 logs "enter_fire_remote_page".
                val eventName = when (DeviceSession.currentType.ordinal) {
                    0 -> "enter_remote_page"
                    1 -> "enter_sam_tizen_remote_page"
                    2 -> "enter_fire_remote_page"
                    3 -> "enter_lg_web_remote_page"
                    6 -> "enter_apple_tv_remote_page"
                    7 -> "enter_sam_smart_remote_page"
                    8 -> "enter_lg_net_remote_page"
                    9 -> "enter_vizio_remote_page"
                    10 -> "enter_sony_remote_page"
                    else -> null
                }
                if (eventName != null) {
                    // The status is "connected" as soon as at least one device is in the CONNECTED
                    // state.
                    val status =
                        if (DeviceManager.devicesWithState(ConnectionState.CONNECTED).firstOrNull() != null) {
                            "connected"
                        } else {
                            "not_connected"
                        }
                    val bundle = Bundle().apply {
                        putString("status", status)
                    }
                    // The safe call skips analytics when it is null, but the same bundle still
                    // goes to EventReporter.
                    EventTracker.analytics?.logEvent(eventName, bundle)
                    EventReporter.report(bundle, eventName)
                }
            }

            1 -> {
                val bundle = Bundle()
                EventTracker.analytics?.logEvent("enter_channel_page", bundle)
                EventReporter.report(bundle, "enter_channel_page")
            }

            2 -> {
                val bundle = Bundle()
                EventTracker.analytics?.logEvent("enter_cast_page", bundle)
                EventReporter.report(bundle, "enter_cast_page")
            }

            3 -> {
                val bundle = Bundle()
                EventTracker.analytics?.logEvent("enter_mirror_page", bundle)
                EventReporter.report(bundle, "enter_mirror_page")
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {

            // The "Updater" popup is removed from the queue whatever the result code is.
            PopupQueue.remove("Updater")

            if (resultCode != Activity.RESULT_OK) {
                // For any result other than RESULT_OK, a positive latestVersionCode is stored
                // under "sp_latest_version"; zero or a negative code is not stored.
                if (UpdateInfo.latestVersionCode > 0) {
                    spUtils.putInt(
                        UpdateInfo.latestVersionCode,
                        "sp_latest_version"
                    )
                }
            }
        }
    }
}
