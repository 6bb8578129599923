/*
 * Stand-in for the value types, listeners and request parameters of the Play Billing 6 library
 * (com.android.billingclient.api), which is not served here. Only the members the app calls are
 * present; BillingClient.java is the store itself.
 */
package com.android.billingclient.api

import org.json.JSONArray
import org.json.JSONObject

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

class BillingResult(val responseCode: Int, val debugMessage: String)

private fun JSONArray.strings() = List(length()) { getString(it) }

/**
 * A purchase as the store signs it: [originalJson] holds orderId, productIds, purchaseTime,
 * purchaseState (a [PurchaseState] value), purchaseToken, acknowledged and autoRenewing.
 */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val orderId: String? get() = json.optString("orderId").ifEmpty { null }
    val products: List<String> get() = json.optJSONArray("productIds")?.strings() ?: emptyList()
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseState: Int get() = json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE)
    val purchaseToken: String get() = json.optString("purchaseToken")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")
    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun equals(other: Any?) =
        other is Purchase && other.originalJson == originalJson && other.signature == signature

    override fun hashCode() = originalJson.hashCode()
}

/** One product of the store's catalog (see catalog.json): a one-time offer or subscription offers. */
class ProductDetails(json: JSONObject) {
    val productId: String = json.getString("productId")
    val productType: String = json.getString("type")
    val oneTimePurchaseOfferDetails = json.optJSONObject("oneTime")?.let(::OneTimePurchaseOfferDetails)
    val subscriptionOfferDetails: MutableList<SubscriptionOfferDetails>? = json.optJSONArray("offers")
        ?.let { offers -> MutableList(offers.length()) { SubscriptionOfferDetails(offers.getJSONObject(it)) } }

    class OneTimePurchaseOfferDetails(json: JSONObject) {
        val formattedPrice: String = json.getString("price")
        val priceAmountMicros: Long = json.getLong("micros")
        val priceCurrencyCode: String = json.getString("currency")
    }

    class SubscriptionOfferDetails(json: JSONObject) {
        val basePlanId: String = json.getString("basePlanId")
        val offerId: String? = json.optString("offerId").ifEmpty { null }
        val offerToken: String = json.getString("offerToken")
        val offerTags: List<String> = json.optJSONArray("tags")?.strings() ?: emptyList()
        val pricingPhases = json.getJSONArray("phases")
            .let { phases -> PricingPhases(List(phases.length()) { PricingPhase(phases.getJSONObject(it)) }) }
    }

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(json: JSONObject) {
        val formattedPrice: String = json.getString("price")
        val priceAmountMicros: Long = json.getLong("micros")
        val priceCurrencyCode: String = json.getString("currency")
        val billingPeriod: String = json.getString("period")
        val recurrenceMode: Int = json.getInt("recurrence")
    }
}

class BillingFlowParams(val productDetailsParamsList: List<ProductDetailsParams>, val oldPurchaseToken: String?) {
    class Builder {
        private var list = emptyList<ProductDetailsParams>()
        private var oldToken: String? = null
        /**
         * The argument is dropped; the library's builder keeps it for the purchase screen.
         */
        fun setIsOfferPersonalized(isOfferPersonalized: Boolean) = this
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun setSubscriptionUpdateParams(params: SubscriptionUpdateParams) = apply { oldToken = params.oldPurchaseToken }
        fun build() = BillingFlowParams(list, oldToken)
    }

    class ProductDetailsParams(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun setOfferToken(token: String) = apply { this.token = token }
            /**
             * The library's builder also throws when a subscription comes without an offer token.
             * Here that passes, and launchBillingFlow turns it away with DEVELOPER_ERROR when the
             * product has offers.
             */
            fun build() = ProductDetailsParams(requireNotNull(details), token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class SubscriptionUpdateParams(val oldPurchaseToken: String) {
        class Builder {
            private var token = ""
            fun setOldPurchaseToken(token: String) = apply { this.token = token }
            fun build() = SubscriptionUpdateParams(token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Builder {
        private var list = emptyList<Product>()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        /**
         * Accepts an empty list and mixed product types, where the library's builder throws for
         * either.
         */
        fun build() = QueryProductDetailsParams(list)
    }

    class Product(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            /**
             * An id or type never set stays empty instead of making build() throw as in the
             * library.
             */
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(type: String) = apply { this.type = type }
        /**
         * A type never set stays empty rather than throwing as the library's builder does.
         */
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        /**
         * Here, as in ConsumeParams, a token never set stays empty; the library's builders throw
         * instead.
         */
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class ConsumeParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
