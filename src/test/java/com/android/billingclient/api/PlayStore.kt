package com.android.billingclient.api

/** Test-only access to the billing stand-in's store: hands it purchases, tells what it showed. */
object PlayStore {
    val owned: List<Purchase> get() = BillingClient.owned

    val shownOfferToken get() = BillingClient.shown?.productDetailsParamsList?.single()?.offerToken

    fun give(purchase: Purchase) {
        BillingClient.owned += purchase
    }

    fun reset() {
        BillingClient.owned.clear()
        BillingClient.shown = null
    }
}
