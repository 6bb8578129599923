package com.dalvevan.roku.remote

import android.app.Application
import android.content.Context

class RokieApplication : Application() {
    companion object {
        lateinit var instance: RokieApplication

        @JvmStatic
        fun context(): Context = instance.applicationContext
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
