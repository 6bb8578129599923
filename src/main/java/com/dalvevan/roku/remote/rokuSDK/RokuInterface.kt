/*
 * Declares Retrofit endpoints for a Roku device's HTTP control interface, resolved against a base
 * URL set elsewhere. Device info and the channel list come back as LiveData of ResponseBean, which
 * needs a matching call adapter. Other calls return Call for the caller to execute.
 */
package com.dalvevan.roku.remote.rokuSDK

import androidx.lifecycle.LiveData
import com.dalvevan.roku.remote.bean.ChannelServiceXmlBean
import com.dalvevan.roku.remote.bean.RokuDeviceXmlBean
import okhttp3.ResponseBody
import remote.common.network.ResponseBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface RokuInterface {
    @GET("query/device-info")
    fun deviceInfo(): LiveData<ResponseBean<RokuDeviceXmlBean>>

    @GET("query/apps")
    fun channels(): LiveData<ResponseBean<ChannelServiceXmlBean>>

    @GET("query/active-app")
    fun activeChannels(): Call<ResponseBody>

    @GET("query/media-player")
    fun getMediaPlayerInfo(): Call<ResponseBody>

    /**
     * channelId fills the path segment, for example launch/12.
     */
    @POST("launch/{channelId}")
    fun launchChannel(@Path("channelId") channelId: String): Call<ResponseBody>

    @POST("keypress/{key}")
    fun keyPress(@Path("key") key: String): Call<ResponseBody>

    /**
     * Casting and stopping post to the same path; only the query parameters tell them apart.
     */
    @POST("input/15985")
    fun castMedia(@QueryMap params: Map<String, String>): Call<ResponseBody>

    @POST("input/15985")
    fun stopCast(@QueryMap params: Map<String, String>): Call<ResponseBody>
}
