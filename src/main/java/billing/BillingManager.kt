package billing

import android.app.Activity
import remote.market.google.iap.BillingClientLifecycle

/** The app's billing manager, made at start-up (RokieApplication) around the store connection. */
class BillingManager(private val billing: BillingClientLifecycle) {
    companion object {
        @JvmField
        var instance: BillingManager? = null
    }

    init {
        // Every launch ends with a result here (a failed launch, or the flow's end): the purchase stops.
        billing.getLaunchingBillingResultLiveData().observeForever {
            if (BillingStateManager.isPurchasing) {
                PurchaseManager.isPurchaseStarted = false
                BillingStateManager.setState(BillingStateManager.PurchaseState.STOP)
            }
        }
    }

    /** True once the product's details have arrived and the user does not own or await it. */
    fun isSKUCanPurchase(productId: String) = billing.getCanPurchasedLiveData(productId).value == true

    fun purchase(activity: Activity, productId: String, personalized: Boolean) {
        BillingStateManager.setState(BillingStateManager.PurchaseState.START)
        billing.launchBillingFlow(activity, productId, personalized)
    }
}
