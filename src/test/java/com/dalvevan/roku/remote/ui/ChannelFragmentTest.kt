/*
 * Drives ChannelFragment in a Robolectric activity against a local RokuDevice the remote "ROKU1"
 * points at. Each test adds the fragment, usually after connecting, then polls the main looper
 * with real sleeps until the expected list or state appears, since fetches and key sends finish on
 * other threads. The tests cover the app list and refresh icon, keyword filtering, launching and
 * loving an app, a view rebuild, connecting from the connect view, and a device with no apps.
 */
package com.dalvevan.roku.remote.ui

import adconfig.FeatureToggles
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import channelstore.ChannelStore
import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.utils.PrivateDeviceSearchManager
import model.Remote
import model.RemoteEvents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import rokudevice.RokuDevice
import task.TaskManager

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class ChannelFragmentTest {
    /**
     * The device answers the remote through location(); received records the requests it got.
     */
    private val roku = RokuDevice(0, "Den Roku")
    private val remote = Remote(roku.location(), "ROKU1", "Den Roku", "Roku Stand-in")
    /**
     * The names the device returns, in the order the list must show them.
     */
    private val allApps = listOf("HDMI 1", "Movie Night", "Daily News", "Weather Now", "Kids Cartoons", "Music Radio")
    private val fragment = ChannelFragment()
    private val binding get() = fragment.viewBinding()!!
    /**
     * JUnit makes a new instance per test, so each test gets its own fragment and activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun tearDown() {
        roku.close()
        ChannelStore.channels.clear()
        ChannelStore.updated.value = null
        RemoteEvents.latest.value = null
        PrivateDeviceSearchManager.devices.clear()
        FeatureToggles.disable(FeatureToggles.Feature.CHANNEL)
        TaskManager.finishTask("VipShopActivity")
    }

    /**
     * commitNow attaches the fragment synchronously, so its view and binding exist on return.
     */
    private fun start(connect: Boolean = true) {
        if (connect) PrivateDeviceSearchManager.connect(remote)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Alternates running the main looper's pending work with 10 ms sleeps so other threads can
     * post results, failing after 5 s.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** The names the list shows, in order. */
    private fun shown(): List<String> = (0 until binding.rvChannels.childCount).map {
        binding.rvChannels.getChildAt(it).findViewById<TextView>(R.id.channel_name).text.toString()
    }

    private fun item(name: String) = (0 until binding.rvChannels.childCount).map(binding.rvChannels::getChildAt)
        .single { it.findViewById<TextView>(R.id.channel_name).text == name }

    /**
     * Icon, text and hint must agree on visibility; single() throws if they differ, and the result
     * is whether all three show.
     */
    private fun noAppShown() = listOf(binding.ivChannelNoApp, binding.tvChannelNoApp, binding.tvChannelNoAppHint).map { it.isShown }.distinct().single()

    @Test
    fun theConnectedRokusAppsAreListedAndTheSearchCoverOpensTheVipShop() {
        start()
        assertFalse(binding.titleView.leftImg.isEnabled)
        // A refresh has begun by the time start returns.
        assertEquals(true, RemoteEvents.latest.value?.flag)
        waitUntil { shown() == allApps }
        // Idling runs the three 700 ms turns: the refresh has ended.
        assertEquals(RemoteEvents(remote, RemoteEvents.Action.FETCH_CHANNEL, false), RemoteEvents.latest.value)
        assertTrue(binding.titleView.leftImg.isEnabled)
        assertTrue(binding.rvChannels.isShown && binding.keyboardContent.isShown && binding.titleView.leftImg.isShown)
        assertFalse(binding.nestedView.isShown || noAppShown())
        // Shipped defaults: the VIP subscription offer is on and the user owns nothing; search is for VIP.
        assertTrue(binding.titleView.rightImg.isShown && binding.inputSubscribeCover.performClick())
        var shop: Intent? = null
        // Polled rather than read once, since the start may come after queued work; tearDown
        // finishes the task named VipShopActivity.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { shop = it } != null }
        assertEquals(listOf(VipShopActivity::class.java.name, "channel_search"), listOf(shop!!.component!!.className, shop!!.getStringExtra("source")))
    }

    @Test
    fun aKeywordFiltersAsARegexAndClearingRestoresAll() {
        start()
        waitUntil { shown() == allApps }
        // As a regex this matches names starting with Movie or Daily, so two of the six remain.
        binding.inputText.setText("^(Movie|Daily)")
        waitUntil { shown() == listOf("Movie Night", "Daily News") }
        // A keyword that is no valid regex matches as plain text.
        binding.inputText.setText("Night (")
        // As plain text, "Night (" appears in no name, so the list empties.
        waitUntil { shown().isEmpty() }
        // No match keeps the list (empty) in place of the no-app page.
        binding.inputText.setText("Sports")
        fragment.updateEmptyState()
        waitUntil { shown().isEmpty() }
        assertTrue(binding.rvChannels.isShown)
        assertFalse(noAppShown())
        assertTrue(binding.clearText.performClick())
        waitUntil { shown() == allApps }
        assertEquals("", fragment.searchKeyword)
    }

    @Test
    fun tappingAnAppLaunchesItAndTheHeartTogglesLoved() {
        start()
        waitUntil { shown() == allApps }
        assertTrue(item("Movie Night").performClick())
        waitUntil { roku.received.isNotEmpty() }
        // Only one request reached the device: the launch carrying that app's id.
        assertEquals(listOf("launch/12"), roku.received)
        assertTrue(item("Daily News").findViewById<View>(R.id.channel_isLoved_status).performClick())
        waitUntil { item("Daily News").findViewById<View>(R.id.channel_isLoved_status).isSelected }
        // The store keys this remote's apps by "ROKU1"; the tap counted once and the heart set
        // isLoved.
        val stored = ChannelStore.channels.getValue("ROKU1").associateBy { it.name }
        assertEquals(1, stored.getValue("Movie Night").clickCount)
        assertTrue(stored.getValue("Daily News").isLoved)
    }

    @Test
    fun aRebuiltViewRefreshesWithItsOwnIconAndLeavesNoKeyboardListenerBehind() {
        start()
        waitUntil { shown() == allApps && binding.titleView.leftImg.isEnabled }
        // Counted before the rebuild; an equal count afterwards shows the old view's layout
        // listener was removed.
        val listeners = layoutListeners()
        // Detach then attach destroys and recreates the fragment's view while the fragment itself
        // stays.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // onResume starts a refresh that disables the new icon until its turns end.
        assertFalse(binding.titleView.leftImg.isEnabled)
        waitUntil { binding.titleView.leftImg.isEnabled }
        assertEquals(listeners, layoutListeners())
    }

    /** How many global layout listeners the activity's window holds. */
    private fun layoutListeners(): Int {
        // Reads the framework's private listener list by reflection; null means none was ever
        // added.
        val field = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners").apply { isAccessible = true }
        val listeners = field.get(activity.window.decorView.viewTreeObserver) ?: return 0
        return listeners.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(listeners) as Int
    }

    @Test
    fun withoutARemoteTheConnectViewShowsAndConnectingListsTheApps() {
        start(connect = false)
        assertTrue(binding.nestedView.isShown && binding.btnToConnect.isShown)
        assertFalse(binding.rvChannels.isShown || binding.titleView.leftImg.isShown || noAppShown())

        // Adding the remote to the found devices lets the connect dialog offer it; item 0 is then
        // picked.
        PrivateDeviceSearchManager.devices.add(remote)
        assertTrue(binding.btnToConnect.performClick())
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        waitUntil { shown() == allApps }
        assertEquals(remote, PrivateDeviceSearchManager.currentRemote)
        assertFalse(binding.nestedView.isShown)
    }

    @Test
    fun aRokuWithNoAppsShowsTheEmptyPage() {
        // Closed before start, the device delivers no apps, and the page must show the empty state
        // rather than the list or the connect view.
        roku.close()
        start()
        waitUntil { noAppShown() }
        assertFalse(binding.rvChannels.isShown || binding.nestedView.isShown)
    }
}
