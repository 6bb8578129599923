package com.dalvevan.roku.remote.utils

import android.content.Intent
import com.dalvevan.roku.remote.RokieApplication
import com.dalvevan.roku.remote.rokuSDK.RokuClient
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import model.Remote
import org.json.JSONObject
import remote.common.network.observeOnce
import settings.spUtils

/**
 * Finds Rokus by SSDP (M-SEARCH for roku:ecp) and keeps the found [devices] and the [currentRemote].
 * The search goes to the system property `roku.ssdp.address` (host:port), by default the SSDP group.
 */
object PrivateDeviceSearchManager {
    private const val KEY_REMOTE = "sp_current_remote"
    private const val LISTEN_MS = 5000L

    /** Rokus that answered and gave their device-info, newest last. */
    val devices: MutableList<Remote> = CopyOnWriteArrayList()

    /** The connected remote, kept across starts. */
    val currentRemote: Remote?
        get() = spUtils.getString(KEY_REMOTE)?.let { JSONObject(it) }?.run {
            Remote(getString("address"), getString("id"), getString("name"), getString("model"))
        }

    /** Searches for [LISTEN_MS] on a thread of its own; each device found is added to [devices]. */
    fun startInitPrivateSSDPSearchManager() {
        val target = System.getProperty("roku.ssdp.address", "239.255.255.250:1900")
        thread(name = "ssdp-search", isDaemon = true) {
            try {
                DatagramSocket().use { socket ->
                    val search = "M-SEARCH * HTTP/1.1\r\nHOST: $target\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: roku:ecp\r\n\r\n".toByteArray()
                    val address = InetSocketAddress(target.substringBeforeLast(':'), target.substringAfterLast(':').toInt())
                    socket.send(DatagramPacket(search, search.size, address))
                    val end = System.currentTimeMillis() + LISTEN_MS
                    val buffer = ByteArray(2048)
                    while (true) {
                        socket.soTimeout = (end - System.currentTimeMillis()).toInt().coerceAtLeast(1)
                        val packet = DatagramPacket(buffer, buffer.size)
                        socket.receive(packet)
                        String(packet.data, 0, packet.length).lines()
                            .firstOrNull { it.startsWith("LOCATION:", ignoreCase = true) }
                            ?.substringAfter(':')?.trim()?.let(::readDevice)
                    }
                }
            } catch (e: IOException) {
                // The listening time is over (SocketTimeoutException), or there is no network.
            }
        }
    }

    private fun readDevice(location: String) = RokuClient.of(location).deviceInfo().observeOnce { reply ->
        val info = reply.body ?: return@observeOnce
        devices.removeAll { it.address == location }
        devices.add(Remote(location, info.id.orEmpty(), info.friendlyName.orEmpty(), info.modelName.orEmpty()))
    }

    /** Makes [remote] the current one and tells the app (ACTION_CONNECT_SUCCESS_ROKU_REMOTE). */
    fun connect(remote: Remote) {
        val json = JSONObject().put("address", remote.address).put("id", remote.id).put("name", remote.name).put("model", remote.model)
        spUtils.putString(json.toString(), KEY_REMOTE)
        val context = RokieApplication.context()
        context.sendBroadcast(Intent("ACTION_CONNECT_SUCCESS_ROKU_REMOTE").setPackage(context.packageName))
    }
}
