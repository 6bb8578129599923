@file:Suppress("DEPRECATION") // SimpleXmlConverterFactory: the converter RokuInterface's XML beans are written for

package com.dalvevan.roku.remote.rokuSDK

import java.util.concurrent.ConcurrentHashMap
import remote.common.network.LiveDataCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

/** One [RokuInterface] per device address (its ECP base URL, e.g. `http://192.168.1.20:8060/`). */
object RokuClient {
    private val services = ConcurrentHashMap<String, RokuInterface>()

    fun of(address: String): RokuInterface = services.getOrPut(address) {
        Retrofit.Builder().baseUrl(address)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .build().create(RokuInterface::class.java)
    }
}
