/*
 * Robolectric test that PrivateDeviceSearchManager finds a local RokuDevice over SSDP, then, on
 * connect, makes it the current remote and sends the connect broadcast to this app's package. The
 * roku.ssdp.address system property points the search at the device's SSDP port on 127.0.0.1.
 * tearDown closes the device, removes the property and empties the shared device list.
 */
package com.dalvevan.roku.remote.utils

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rokudevice.RokuDevice

@RunWith(RobolectricTestRunner::class)
class PrivateDeviceSearchManagerTest {
    private val roku = RokuDevice(0, "Den Roku")

    @After
    fun tearDown() {
        roku.close()
        System.clearProperty("roku.ssdp.address")
        PrivateDeviceSearchManager.devices.clear()
    }

    @Test
    fun searchFindsTheRokuAndConnectingMakesItCurrent() {
        // Set before the search starts, so the search reads this address.
        System.setProperty("roku.ssdp.address", "127.0.0.1:${roku.ssdpPort()}")
        PrivateDeviceSearchManager.startInitPrivateSSDPSearchManager()
        val end = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds, draining the main looper each round so results posted there
        // reach devices.
        while (PrivateDeviceSearchManager.devices.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // single() also fails if the device was added more than once.
        val found = PrivateDeviceSearchManager.devices.single()
        assertEquals(listOf(roku.location(), "Den Roku", "Roku Stand-in"), listOf(found.address, found.name, found.model))
        assertTrue(found.id.isNotEmpty())

        PrivateDeviceSearchManager.connect(found)
        assertEquals(found, PrivateDeviceSearchManager.currentRemote)
        val app = RuntimeEnvironment.getApplication()
        // single() also checks that connect sent exactly one broadcast.
        val sent = shadowOf(app).broadcastIntents.single()
        assertEquals(listOf("ACTION_CONNECT_SUCCESS_ROKU_REMOTE", app.packageName), listOf(sent.action, sent.`package`))
    }
}
