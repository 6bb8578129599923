package com.dalvevan.roku.remote.rokuSDK

object Cipher {
    init {
        System.loadLibrary("native_lib")
    }

    external fun getCode(): String
}
