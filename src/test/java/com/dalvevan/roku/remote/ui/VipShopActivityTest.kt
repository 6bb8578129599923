/*
 * Robolectric tests for VipShopActivity against PlayStore, which the tests reset and read for the
 * offer token shown and the purchases owned, with remote config answers changed per case. open
 * builds the shop with source "test" and drains the main looper so the store's prices reach the
 * buttons; texts collects the text of the visible title and price views. reset clears PlayStore,
 * the BillingClientLifecycle singleton, the purchase flags and the toast timer, and finishes the
 * VipShopActivity task, so each test starts with a new store connection and no open shop.
 */
package com.dalvevan.roku.remote.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.core.view.isVisible
import billing.BillingStateManager
import billing.PurchaseManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.PlayStore
import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.RokieApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import remote.market.google.iap.BillingClientLifecycle
import remoteconfig.RemoteConfigProvider
import task.TaskManager
import toast.ToastUtils

@RunWith(RobolectricTestRunner::class)
class VipShopActivityTest {
    private fun idle() = shadowOf(getMainLooper()).idle()

    /** Changes a remote config answer through the stand-in's defaults. */
    @Suppress("UNCHECKED_CAST")
    private fun config(key: String, value: String) {
        // Reflection opens the private defaults map, and the entry written there becomes the
        // client's answer for that key.
        val field = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
        (field.get(RemoteConfigProvider.client) as HashMap<String, String>)[key] = value
    }

    private fun open(): VipShopActivity =
        Robolectric.buildActivity(VipShopActivity::class.java, Intent().putExtra("source", "test")).setup().get()
            .also { idle() }

    /**
     * Only visible views count, so a theme that hides a view drops it from the list rather than
     * adding empty text.
     */
    private val VipShopActivity.texts get() = with(binding) {
        listOf(vipTrialName, vipTrialInfo, vipTrialPrice, vipTrialTitle, vipTryForFreeAndPriceInBtn, vipBtnSecondPrice, vipBtnThirdPrice)
            .filter { it.isVisible }.map { it.text.toString() }
    }

    @Before
    fun settle() = idle() // the store connects and the prices arrive

    @After
    fun reset() {
        PlayStore.reset()
        // Clearing the private INSTANCE makes the next getInstance build a new client.
        BillingClientLifecycle::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        PurchaseManager.isPurchaseStarted = false
        if (BillingStateManager.isPurchasing) BillingStateManager.setState(BillingStateManager.PurchaseState.STOP)
        ToastUtils.lastToastTime = 0
        TaskManager.finishTask("VipShopActivity")
    }

    @Test
    fun opensWithTheStorePricesOnEnabledButtons() = with(open()) {
        assertTrue(binding.vipFreeTrialBtn.isEnabled && binding.vipBtnSecond.isEnabled && binding.vipBtnThird.isEnabled)
        // With default config, the trial button shows one line built from the yearly $29.99 price,
        // and the other two buttons show $4.99 and $39.99.
        assertEquals(listOf("Try 3 days free, then $29.99/year", "$4.99", "$39.99"), texts)
        assertEquals("Weekly", binding.vipBtnSecondName.text)
        assertFalse(binding.vipLoading.isVisible || binding.vipOtpView.isVisible)
    }

    @Test
    fun themeButtonTextAndOneTimeBranchesShowTheirViews() {
        // The setting is a JSON array of words: PRICE adds a Yearly name and the $29.99 price,
        // OTHER followed by FREETRIAL gives Start Free Trial, and CONTINUE gives Continue.
        config("roku_remote_pro_year_button_text", """["PRICE"]""")
        assertEquals(listOf("Yearly", "$29.99", "$4.99", "$39.99"), open().texts)
        config("roku_remote_pro_year_button_text", """["OTHER", "FREETRIAL"]""")
        assertEquals(listOf("Start Free Trial", "$4.99", "$39.99"), open().texts)
        config("roku_remote_pro_year_button_text", """["CONTINUE"]""")
        assertEquals("Continue", open().texts.first())

        // WEEKCONVERT changes the labels and the prices to $19.99/year, $3.99 and $24.99;
        // 0.38/week matches 19.99 divided by 52 weeks, 0.384, shown to two places.
        config("roku_remote_vip_page2_theme", "WEEKCONVERT")
        with(open()) {
            assertEquals(listOf("Try 3-Day Free Trial", "then $19.99/year", "0.38/week", "$3.99", "$24.99"), texts)
            assertFalse(binding.vipLoading.isVisible)
        }

        // One-time payment mode shows the otp views and the restore view, hides the subscription
        // list, and puts the $5.99 price on the button.
        config("roku_remote_one_time_payment", "true")
        with(open().binding) {
            assertTrue(otpNormal.isVisible && otpRestore.isVisible && vipOtpBtnNormal.isEnabled)
            assertFalse(otpRemoveAd.isVisible || subNestedView.isVisible || vipLoading.isVisible)
            assertEquals("One-time payment of $5.99", vipOtpBtnNormal.text)
        }
        // Adding REMOVEAD replaces the normal otp view with the remove-ad one.
        config("roku_remote_remove_ad_pro_page", """["REMOVEAD"]""")
        with(open().binding) {
            assertTrue(otpRemoveAd.isVisible && vipOtpBtnRemoveAd.isEnabled)
            assertFalse(otpNormal.isVisible)
        }
    }

    @Test
    fun aPurchaseEndsUnpaidAndTheScreenTakesItsFailurePath() = with(open()) {
        // The trial button launches the year product with its free-trial offer token.
        binding.vipFreeTrialBtn.performClick()
        assertEquals("year-trial-free-trial", PlayStore.shownOfferToken)
        assertTrue(PurchaseManager.isPurchaseStarted && binding.vipLoading.isVisible)
        // While a purchase is started, back is expected not to finish the screen.
        onBackPressed()
        assertFalse(isFinishing) // Back waits for the purchase
        // Draining the looper delivers the store's USER_CANCELED result, which should clear every
        // purchasing flag and hide the loading view.
        idle()
        assertEquals(BillingResponseCode.USER_CANCELED, RokieApplication.billing.getLaunchingBillingResultLiveData().value)
        assertFalse(PurchaseManager.isPurchaseStarted || BillingStateManager.isPurchasing || binding.vipLoading.isVisible)
        assertTrue(PlayStore.owned.isEmpty())
        assertFalse(PurchaseManager.isPurchased())
        // With no purchase running, the same back press now finishes.
        onBackPressed()
        assertTrue(isFinishing)
    }

    @Test
    fun anEmptySkuToastsAndLogsNothing() {
        // Two entries for three buttons leave the third button with an empty SKU.
        config("roku_remote_three_pro_button_switch", """["Year_trial", "Week"]""")
        val shop = open()
        // Logs written while opening are cleared, so only the click's logs are checked.
        ShadowLog.reset()
        shop.binding.vipBtnThird.performClick()
        assertEquals(shop.getString(R.string.vip_launch_billing_filed_msg), ShadowToast.getTextOfLatestToast())
        assertFalse(PurchaseManager.isPurchaseStarted)
        assertTrue(ShadowLog.getLogsForTag("BundleLogger").isEmpty())
    }

    @Test
    fun launchOpensOneShopUntilItIsDestroyed() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Launches from a plain host activity, waits on the worker, and returns the intent that
        // was started, or null.
        fun launched(source: String): Intent? {
            VipShopActivity.launch(host, source)
            TaskManager.worker.submit {}.get()
            return shadowOf(host).nextStartedActivity
        }
        val shop = launched("a")!!
        assertEquals("a", shop.getStringExtra("source"))
        // A second launch while the first shop's task is still open starts nothing.
        assertNull(launched("b"))
        // Destroying a shop built from the launched intent ends its task, so the next launch opens
        // a shop again.
        Robolectric.buildActivity(VipShopActivity::class.java, shop).setup().destroy()
        assertEquals("c", launched("c")?.getStringExtra("source"))
    }
}
