/*
 * Robolectric tests for BillingClientLifecycle, using purchases signed with an RSA key pair made
 * per test; getInstance receives the pair's public half as its key. fresh drops the singleton and
 * builds a new instance with the app's SKU lists, and idle drains the main looper so the store's
 * replies and the cache and LiveData updates they cause take place. state reads a SKU's status
 * from BillingCache, and now observes a LiveData before reading it so that it holds a current
 * value. reset clears PlayStore and the singleton after each test.
 */
package remote.market.google.iap

import android.app.Activity
import android.os.Looper.getMainLooper
import android.util.Base64
import androidx.lifecycle.LiveData
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.dalvevan.roku.remote.RokieApplication
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.market.google.iap.BillingClientLifecycle.SkuState
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class BillingClientLifecycleTest {
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
    /**
     * NO_WRAP gives the key as one Base64 line with no line breaks.
     */
    private val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)

    private fun idle() = shadowOf(getMainLooper()).idle()

    /** getInstance keeps its first instance: drop it to start the library afresh. */
    private fun dropInstance() = BillingClientLifecycle::class.java.getDeclaredField("INSTANCE")
        .apply { isAccessible = true }.set(null, null)

    private fun fresh(key: String = publicKey, autoConsume: Array<String>? = null): BillingClientLifecycle {
        dropInstance()
        return BillingClientLifecycle.getInstance(
            RuntimeEnvironment.getApplication(), RokieApplication.inAppSkus, RokieApplication.subscriptionSkus, key, autoConsume
        )
    }

    private fun purchase(sku: String, token: String, signed: Boolean = true): Purchase {
        // The purchase JSON holds only the fields built here: order id, product id list, PURCHASED
        // state and token.
        val json = JSONObject().put("orderId", "GPA.$token").put("productIds", JSONArray().put(sku))
            .put("purchaseState", Purchase.PurchaseState.PURCHASED).put("purchaseToken", token).toString()
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            // An unsigned purchase has the JSON plus one space signed, so the signature does not
            // match the JSON the Purchase carries.
            update((if (signed) json else "$json ").toByteArray())
            sign()
        }
        return Purchase(json, Base64.encodeToString(signature, Base64.NO_WRAP))
    }

    private fun state(sku: String) = BillingCache.getAllSkuInfoSync().find { it.sku == sku }?.status

    private fun <T> LiveData<T>.now(): T? {
        // An observer makes the LiveData active, so a value derived from other sources is filled
        // in before it is read; the observer is never removed.
        observeForever {}
        return value
    }

    @Before
    fun settle() = idle() // the start-up instance finishes connecting

    @After
    fun reset() {
        PlayStore.reset()
        dropInstance()
    }

    @Test
    fun signedPurchaseIsAcknowledgedAndRestoredFromCache() {
        PlayStore.give(purchase("roku_remote_year", "t1"))
        // The new instance queries PlayStore once connected, and idle lets that query finish.
        fresh()
        idle()
        assertEquals(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED, state("roku_remote_year"))
        // A second fresh instance answers true before any idle, so the purchase comes back from
        // the cache rather than a new query.
        assertEquals(true, fresh().getIsPurchasedLiveData("roku_remote_year").now())
    }

    @Test
    fun autoConsumedSkuEndsNotPurchasedAndBadSignatureChangesNothing() {
        val bad = purchase("roku_remote_lifetime", "t2", signed = false)
        PlayStore.give(purchase("roku_remote_otp", "t3"))
        PlayStore.give(bad)
        // roku_remote_otp is listed for auto-consume, so once the query runs it is consumed and
        // leaves PlayStore.owned.
        val billing = fresh(autoConsume = arrayOf("roku_remote_otp"))
        // Read before idle, so the test can show that the badly signed lifetime purchase leaves
        // this state unchanged.
        val lifetimeBefore = state("roku_remote_lifetime")
        idle()
        assertEquals(SkuState.SKU_STATE_NOT_PURCHASED, state("roku_remote_otp"))
        assertEquals(listOf(bad), PlayStore.owned) // consumed; the badly signed one is left alone
        assertEquals(lifetimeBefore, state("roku_remote_lifetime"))
        assertEquals(false, billing.getIsPurchasedLiveData("roku_remote_lifetime").now())
    }

    @Test
    fun pricesCanPurchaseAndLaunchWithLowestOffer() {
        val billing = fresh("")
        val canBuy = billing.getCanPurchasedLiveData("roku_remote_week_trial")
        // Before idle there are no product details, so canBuy starts false.
        assertEquals(false, canBuy.now()) // no product details yet
        idle()
        assertEquals(true, canBuy.value)
        // The highest pricing phase, not the free trial.
        assertEquals(4_990_000L, billing.getSkuAmountPriceLiveData("roku_remote_week_trial").now())
        // Amounts are in micros: 4_990_000 is this $4.99, and 39_990_000 below is $39.99.
        assertEquals("$4.99", billing.getSkuPriceLiveData("roku_remote_week_trial").now())
        assertEquals(true, billing.getSkuOfferHasTrialLiveData("roku_remote_week_trial")!!.now())
        assertEquals(39_990_000L, billing.getSkuAmountPriceLiveData("roku_remote_lifetime").now())

        // launchBillingFlow picks the week trial's lowest offer, whose token PlayStore records as
        // shown.
        billing.launchBillingFlow(Robolectric.buildActivity(Activity::class.java).get(), "roku_remote_week_trial")
        assertEquals("week-trial-free-trial", PlayStore.shownOfferToken)
        idle()
        // The store answers USER_CANCELED, and the in-process flag drops back to false.
        assertEquals(BillingResponseCode.USER_CANCELED, billing.getLaunchingBillingResultLiveData().value)
        assertEquals(false, billing.getBillingFlowInProcessLiveData().value)
    }
}
