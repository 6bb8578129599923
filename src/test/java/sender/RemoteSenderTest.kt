/*
 * Robolectric tests for RemoteSender and RokuClient against a local RokuDevice: fetching channels
 * into ChannelStore, sending key presses and a launch in order, and the error reply when the
 * device is gone. waitFor drains the main looper and polls a getter every 10 ms until it returns
 * non-null, failing after 5 seconds, so answers posted to the main thread are seen. tearDown
 * closes the device and empties ChannelStore's shared map.
 */
package sender

import android.os.Looper
import channelstore.ChannelStore
import com.dalvevan.roku.remote.bean.RokuDeviceXmlBean
import com.dalvevan.roku.remote.rokuSDK.RokuClient
import java.io.IOException
import model.ChannelItem
import model.Remote
import model.RemoteEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.common.network.ResponseBean
import remote.common.network.observeOnce
import rokudevice.RokuDevice

@RunWith(RobolectricTestRunner::class)
class RemoteSenderTest {
    private val roku = RokuDevice(0, "Bedroom Roku")
    private val remote = Remote(roku.location(), "ROKU1", "Bedroom Roku", "Roku Stand-in")

    @After
    fun tearDown() {
        roku.close()
        ChannelStore.channels.clear()
    }

    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    @Test
    fun fetchChannelFillsTheStoreAndKeepsTheUsersMarks() {
        // A stored channel 837 marked loved, to show that the fetched list keeps the user's mark.
        ChannelStore.channels["ROKU1"] = listOf(ChannelItem("837", "", "Daily News", "").apply { isLoved = true })
        RemoteSender.sendFlag(remote, RemoteEvents.Action.FETCH_CHANNEL, true)
        // takeIf size > 1 waits past the single seeded item until the fetched list replaces it.
        val items = waitFor { ChannelStore.channels[ChannelStore.keyOf(remote)]?.takeIf { it.size > 1 } }
        assertEquals(listOf("HDMI 1", "Movie Night", "Daily News", "Weather Now", "Kids Cartoons", "Music Radio"), items.map { it.name })
        assertEquals(listOf("837"), items.filter { it.isLoved }.map { it.id })
        // updated names the id of the device whose list changed.
        assertEquals("ROKU1", ChannelStore.updated.value)

        // Sending the flag as false is only checked as the latest RemoteEvents value, equal to
        // what was sent.
        RemoteSender.sendFlag(remote, RemoteEvents.Action.FETCH_CHANNEL, false)
        assertEquals(RemoteEvents(remote, RemoteEvents.Action.FETCH_CHANNEL, false), RemoteEvents.latest.value)
    }

    @Test
    fun keysAndLaunchesReachTheRokuInOrder() {
        RemoteSender.keyPress(remote, "Home")
        RemoteSender.keyPress(remote, "Lit_a")
        RemoteSender.launchChannel(remote, "12")
        // Requests may arrive on other threads, so the test waits for all three before comparing
        // their order.
        waitFor { roku.received.takeIf { it.size == 3 } }
        assertEquals(listOf("keypress/Home", "keypress/Lit_a", "launch/12"), roku.received)
        // The active-app query names the app launched last.
        assertTrue(RokuClient.of(remote.address).activeChannels().execute().body()!!.string().contains("<app id=\"12\">"))
    }

    @Test
    fun aGoneDeviceGivesAnErrorBean() {
        // Closing the device first makes every request to it fail.
        roku.close()
        var reply: ResponseBean<RokuDeviceXmlBean>? = null
        RokuClient.of(remote.address).deviceInfo().observeOnce { reply = it }
        RemoteSender.sendFlag(remote, RemoteEvents.Action.FETCH_CHANNEL, true)
        RemoteSender.keyPress(remote, "Home")
        waitFor { reply }
        assertTrue(reply!!.error is IOException)
        assertNull(reply!!.body)
        // A failed fetch leaves no channel entry for the device.
        assertNull(ChannelStore.channels[ChannelStore.keyOf(remote)])
    }
}
