package com.dalvevan.roku.remote

import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import billing.BillingManager

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig

import remote.common.ui.LifecycleManager
import remote.market.google.iap.BillingClientLifecycle
import remote.market.google.iap.BillingRecordDB

import remoteconfig.RemoteConfigProvider

import stats.AppStatistics
import tracking.EventTracker

class RokieApplication : Application() {
    companion object {
        lateinit var instance: RokieApplication

        @JvmStatic
        fun context(): Context = instance.applicationContext

        /** The product ids the app sells; the VIP shop maps its SKU tags to them. */
        val inAppSkus = arrayOf("roku_remote_lifetime", "roku_remote_otp", "roku_remote_convert_lifetime")
        val subscriptionSkus = arrayOf(
            "roku_remote_week", "roku_remote_month", "roku_remote_year", "roku_remote_week_trial",
            "roku_remote_month_trial", "roku_remote_year_trial", "roku_remote_convert_week", "roku_remote_convert_year"
        )

        /** The store connection; the licence key stays in native code, so none is given here. */
        lateinit var billing: BillingClientLifecycle

        private val processListener = LifecycleManager.ProcessLifecycleListener()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        billing = BillingClientLifecycle.getInstance(this, inAppSkus, subscriptionSkus, "")
        // The records thread starts once per process.
        if (BillingRecordDB.handlerThread.state == Thread.State.NEW) BillingRecordDB.init(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(processListener)
        // The store connection re-reads owned purchases each time the app comes to the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(billing)
        BillingManager.instance = BillingManager(billing)
        FirebaseApp.initializeApp(this)
        EventTracker.analytics = Firebase.analytics
        AppStatistics.countAppOpen()
        RemoteConfigProvider.client = Firebase.remoteConfig.apply { setDefaultsAsync(R.xml.remote_config_defaults) }
    }
}
