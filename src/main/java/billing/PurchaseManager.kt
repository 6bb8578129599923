package billing

import androidx.lifecycle.Observer
import com.dalvevan.roku.remote.RokieApplication

/** The shop's purchase state around the store connection (RokieApplication.billing). */
object PurchaseManager {
    /** Set when the shop starts a purchase; cleared by the billing manager when the purchase flow ends. */
    @Volatile
    var isPurchaseStarted = false

    /** The product of the purchase last launched. */
    var purchasingSubProductId = ""

    /** Asks the store again for what the user owns. */
    fun restorePurchases() = RokieApplication.billing.refreshPurchasesAsync()

    /** Whether the user owns any of the app's products (acknowledged). Main thread. */
    fun isPurchased() = (RokieApplication.inAppSkus + RokieApplication.subscriptionSkus).any { sku ->
        val purchased = RokieApplication.billing.getIsPurchasedLiveData(sku)
        val observer = Observer<Boolean> {}
        purchased.observeForever(observer)
        (purchased.value == true).also { purchased.removeObserver(observer) }
    }
}
