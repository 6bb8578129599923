package sender

import android.util.Log
import channelstore.ChannelStore
import com.dalvevan.roku.remote.rokuSDK.RokuClient
import java.io.IOException
import java.util.concurrent.Executors
import model.ChannelItem
import model.Remote
import model.RemoteEvents
import okhttp3.ResponseBody
import remote.common.network.observeOnce
import retrofit2.Call

/** Sends a remote its requests: flags, key presses and launches (one at a time, in order, off the main thread). */
object RemoteSender {
    private val worker = Executors.newSingleThreadExecutor()

    /** Called on the main thread; FETCH_CHANNEL true fetches the remote's apps into [ChannelStore]. */
    fun sendFlag(remote: Remote, action: RemoteEvents.Action, flag: Boolean) {
        RemoteEvents.latest.value = RemoteEvents(remote, action, flag)
        if (action != RemoteEvents.Action.FETCH_CHANNEL || !flag) return
        RokuClient.of(remote.address).channels().observeOnce { reply ->
            val apps = reply.body?.apps ?: return@observeOnce
            val key = ChannelStore.keyOf(remote)
            // The user's marks stay with an app across fetches.
            val old = ChannelStore.channels[key].orEmpty().associateBy { it.id }
            ChannelStore.channels[key] = apps.map { app ->
                ChannelItem(app.id.orEmpty(), "", app.app.orEmpty(), "").apply {
                    old[id]?.let { isPinned = it.isPinned; isLoved = it.isLoved; clickCount = it.clickCount }
                }
            }
            ChannelStore.updated.postValue(key)
        }
    }

    /** [key] is an ECP key name: Home, Select, VolumeUp, Lit_a, ... */
    fun keyPress(remote: Remote, key: String) = send { RokuClient.of(remote.address).keyPress(key) }

    fun launchChannel(remote: Remote, channelId: String) = send { RokuClient.of(remote.address).launchChannel(channelId) }

    private fun send(call: () -> Call<ResponseBody>) = worker.execute {
        try {
            call().execute().body()?.close()
        } catch (e: IOException) {
            Log.w("RemoteSender", "send failed", e)
        }
    }
}
