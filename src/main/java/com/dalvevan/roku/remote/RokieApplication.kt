package com.dalvevan.roku.remote

import android.app.Application
import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import kotlin.jvm.internal.OooO0OO_2
import remoteconfig.RemoteConfigProvider

class RokieApplication : Application() {
    companion object {
        lateinit var instance: RokieApplication

        @JvmStatic
        fun context(): Context = instance.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        OooO0OO_2.OooO0oO = Firebase.analytics
        RemoteConfigProvider.client = Firebase.remoteConfig.apply { setDefaultsAsync(R.xml.remote_config_defaults) }
    }
}
