/*
 * Robolectric tests for MainActivity, built and set up once per test through an
 * ActivityController, covering the timed VIP shop at cold start, tab selection across recreation,
 * the connect broadcast, a cancelled update result and back handling. Before checking, each test
 * drains the main looper or the TaskManager worker, then reads started intents from the activity's
 * shadow. reset undoes changes to the process-wide RemoteTrigger, TriggerHostHolder and
 * VersionStore, and finishes the VipShopActivity task, so one test's state does not reach the
 * next.
 */
package com.dalvevan.roku.remote.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import com.dalvevan.roku.remote.utils.PrivateDeviceSearchManager
import model.Remote
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.spUtils
import task.TaskManager
import trigger.ConnectTrigger
import trigger.RemoteTrigger
import trigger.TriggerHostHolder
import update.VersionStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() takes the activity through create, start and resume before any test body runs.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * A getter rather than a stored value, so it returns the new instance after
     * controller.recreate() replaces the old one.
     */
    private val main get() = controller.get()

    @After
    fun reset() {
        RemoteTrigger.connected = false
        TriggerHostHolder.host.trigger = null
        VersionStore.latestVersionCode = 0
        TaskManager.finishTask("VipShopActivity")
    }

    @Test
    fun aColdStartOpensTheVipShopOnceAfterHalfASecond() {
        // Advances the looper clock by 500 ms, the delay named in the test, which runs whatever
        // the activity posted for that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        // The shop is started on the work thread.
        TaskManager.worker.submit {}.get()
        // nextStartedActivity removes the intent it returns, so a later call sees only starts made
        // after this one.
        val shop = shadowOf(main).nextStartedActivity
        assertEquals(VipShopActivity::class.java.name, shop.component?.className)
        assertEquals("vip_at_app_open", shop.getStringExtra("source"))
        // The shop is closed, as its onDestroy does, so only the saved state can hold back a
        // second one.
        TaskManager.finishTask("VipShopActivity")
        // recreate saves state and builds a new activity, which gets the same 500 ms and worker
        // flush; the null intent afterwards shows that the saved state kept the shop from opening
        // again.
        controller.recreate()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        TaskManager.worker.submit {}.get()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aTabShowsItsPageAndBothSurviveRecreation() {
        main.binding.tabBottom.tabViews[1].performClick()
        assertEquals(1, main.binding.vpFragments.currentItem)
        // After recreation, both the pager position and the selected tab are expected back from
        // saved state.
        controller.recreate()
        assertEquals(1, main.binding.vpFragments.currentItem)
        assertTrue(main.binding.tabBottom.tabViews[1].isSelected)
        // The restored pages are reused, not added a second time.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is ChannelFragment })
    }

    @Test
    fun theConnectBroadcastReachesTheTriggerAndVipSteps() {
        PrivateDeviceSearchManager.connect(Remote("http://127.0.0.1:1/", "ROKU1", "Den Roku", "Roku"))
        // Draining the main looper lets the connect broadcast reach the activity's receiver before
        // the checks.
        shadowOf(getMainLooper()).idle()
        assertTrue(RemoteTrigger.connected)
        assertTrue(TriggerHostHolder.host.trigger is ConnectTrigger)
        // The VIP offer is on and the user owns nothing, so the shop opens.
        TaskManager.worker.submit {}.get()
        // This shop carries source "connected", unlike the "vip_at_app_open" one opened at cold
        // start.
        assertEquals("connected", shadowOf(main).nextStartedActivity.getStringExtra("source"))
    }

    @Test
    fun aDeclinedUpdateStoresTheLatestVersion() {
        VersionStore.latestVersionCode = 42
        val update = Intent("update")
        main.startActivityForResult(update, 100)
        // receiveResult matches the result to the intent and request code started above, then
        // calls onActivityResult with RESULT_CANCELED and no data.
        shadowOf(main).receiveResult(update, Activity.RESULT_CANCELED, null)
        // A cancel is treated as declining, so the 42 set above is expected to be saved under
        // sp_latest_version.
        assertEquals(42, spUtils.getInt("sp_latest_version"))
    }

    @Test
    fun backHidesTheKeyboardOverlayThenTheRemotePageLeaves() {
        main.binding.vKeyboard.visibility = View.VISIBLE
        // A single back press both hides the visible keyboard overlay and finishes the activity.
        main.onBackPressed()
        assertEquals(View.GONE, main.binding.vKeyboard.visibility)
        assertTrue(main.isFinishing)
    }
}
