/*
 * Wraps the Play Billing client in one shared instance that connects to the billing service, loads
 * product details and owned purchases, and turns them into per-SKU LiveData for the UI.
 * getInstance builds the object once; init stores the SKU lists, builds the client, starts the
 * connection and seeds SKU states from BillingCache. When setup succeeds, purchases and product
 * details are queried; details land in skuDetailsLiveDataMap through onProductDetailsResponse,
 * while purchases from queries and from onPurchasesUpdated pass through processPurchaseList, which
 * checks signatures, acknowledges or consumes, and writes skuStateMap and BillingCache. Public
 * getters derive purchasability, ownership, price, currency and trial flags from those two maps,
 * and billingFlowInProcess holds off refreshes while a purchase flow is open. Lost connections are
 * retried on a main-looper Handler with doubling delays.
 */
package remote.market.google.iap

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Registered as its own purchases listener, connection listener and product-details listener, so
 * every asynchronous billing result comes back into this object; as a lifecycle observer it
 * refreshes purchases on resume and ends the connection on destroy.
 */
class BillingClientLifecycle :
    DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener,
    ProductDetailsResponseListener {

    /**
     * Private, so instances come only from getInstance; all setup is delegated to init.
     */
    private constructor(
        applicationContext: Context,
        knownInAppSKUs: Array<String>,
        knownSubscriptionSKUs: Array<String>,
        base64PublicKey: String,
        knownAutoConsumeSKUs: Array<String>? = null
    ) {
        init(applicationContext, knownInAppSKUs, knownSubscriptionSKUs, base64PublicKey, knownAutoConsumeSKUs)
    }

    companion object {
        private const val TAG = "BillingClientLifecycle"

        /**
         * Reconnection to the billing service: at most [MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES] attempts,
         * the delay doubling from [RECONNECT_TIMER_START_MILLISECONDS] up to [RECONNECT_TIMER_MAX_TIME_MILLISECONDS].
         */
        private const val MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES = 100
        private const val RECONNECT_TIMER_START_MILLISECONDS = 1000L
        /**
         * 15 minutes, i.e. 900,000 ms; the doubling reconnect delay stops growing here.
         */
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L

        /**
         * 4 hours, i.e. 14,400,000 ms; details older than this are requeried when a details
         * LiveData becomes active.
         */
        private const val SKU_DETAILS_REQUEST_TIME = 4 * 60 * 60 * 1000L

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        /**
         * The first call must run on the main thread, because construction sets LiveData values
         * directly, which LiveData rejects off the main thread.
         */
        fun getInstance(
            applicationContext: Context,
            knownInAppSKUs: Array<String>,
            knownSubscriptionSKUs: Array<String>,
            base64PublicKey: String,
            knownAutoConsumeSKUs: Array<String>? = null
        ): BillingClientLifecycle {
            // Double-checked locking: the volatile read skips the lock once built, and the second
            // check inside synchronized stops two threads from each creating an instance.
            // Arguments passed after the first call are ignored, because the existing instance is
            // returned unchanged.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(
                    applicationContext,
                    knownInAppSKUs,
                    knownSubscriptionSKUs,
                    base64PublicKey,
                    knownAutoConsumeSKUs
                ).also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * SkuState: the purchase state tracked for each known SKU.
     */
    enum class SkuState {
        /**
         * PURCHASED means bought but not yet acknowledged; only PURCHASED_AND_ACKNOWLEDGED counts
         * as owned in getIsPurchasedLiveData.
         */
        SKU_STATE_NOT_PURCHASED, SKU_STATE_PENDING, SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    /**
     * Passed with each purchase's JSON and signature to Security.verifyPurchase; a PURCHASED
     * purchase that fails that check gets no state change.
     */
    private lateinit var base64PublicKey: String

    /**
     * [knownInAppSKUs] : The list of known In App Purchase SKUs that we want to get the [ProductDetails] for.
     * [knownSubscriptionSKUs] : The list of known Subscription Purchase SKUs that we want to get the [ProductDetails] for.
     */
    private val knownInAppSKUs: MutableList<String> = mutableListOf()
    private val knownSubscriptionSKUs: MutableList<String> = mutableListOf()
    /**
     * SKUs whose purchases are consumed rather than acknowledged; consumption resets them to
     * NOT_PURCHASED so they can be bought again.
     */
    private var knownAutoConsumeSKUs: MutableSet<String> = mutableSetOf()

    /**
     * [skuStateMap] : the purchase state of every known SKU.
     * [skuDetailsLiveDataMap] : map of sku to [ProductDetails], filled by the product details query.
     */
    private val skuStateMap: MutableMap<String, MutableLiveData<SkuState>> = mutableMapOf()
    /**
     * Both maps hold only the SKUs given to getInstance and are filled once in addSkuLiveData; the
     * public getters fail through requireNotNull for any other SKU.
     */
    private val skuDetailsLiveDataMap: MutableMap<String, MutableLiveData<ProductDetails>> =
        mutableMapOf()

    /**
     * Carries billing response codes: ERROR when a launch cannot start, and the code of every
     * onPurchasesUpdated callback.
     */
    private val launchingBillingResult = MutableLiveData<Int>()

    /**
     * True from a successful launch until onPurchasesUpdated; whenever it is not exactly false,
     * refreshPurchasesAsync and refreshProductAsync do nothing. It is null until
     * initializeLiveData sets it to false.
     */
    private val billingFlowInProcess = MutableLiveData<Boolean>()
    fun getBillingFlowInProcessLiveData() = billingFlowInProcess

    /**
     *  [purchaseConsumed] 与 [newPurchase]是单次事件
     */
    private val purchaseConsumptionInProgress: MutableSet<Purchase> = mutableSetOf()
    /**
     * purchaseConsumed receives the products of each consumed purchase; newPurchase receives the
     * products of each purchase that is acknowledged or consumed.
     */
    private val purchaseConsumed = SingleMediatorLiveEvent<List<String>>()
    private val newPurchase = SingleMediatorLiveEvent<List<String>>()

    /**
     * Create, and then initialize a BillingClient. The app's store front will call
     * the appropriate callback methods
     */
    private lateinit var billingClient: BillingClient

    /**
     * Elapsed-realtime of the last details request or successful response. Starting at minus 4
     * hours makes the first onActive check pass: at elapsed time 10,000 ms, 10,000 − (−14,400,000)
     * = 14,410,000, which exceeds 14,400,000.
     */
    private var skuDetailsResponseTime = -SKU_DETAILS_REQUEST_TIME

    private fun init(
        applicationContext: Context,
        knownInAppSKUs: Array<String>,
        knownSubscriptionSKUs: Array<String>,
        base64PublicKey: String,
        knownAutoConsumeSKUs: Array<String>? = null
    ) {
        this.base64PublicKey = base64PublicKey
        this.knownInAppSKUs.addAll(knownInAppSKUs)
        this.knownSubscriptionSKUs.addAll(knownSubscriptionSKUs)
        // A null or empty array leaves the auto-consume set empty, so every verified purchase is
        // acknowledged instead of consumed.
        if (!knownAutoConsumeSKUs.isNullOrEmpty()) {
            this.knownAutoConsumeSKUs.addAll(knownAutoConsumeSKUs)
        }
        // With pending purchases enabled, purchases can arrive in the PENDING state, which
        // setSkuStateFromPurchase maps to SKU_STATE_PENDING.
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // This counts as the first of the 100 connection attempts allowed by
        // startBillingConnectRequest.
        startBillingConnectRequest()
        BillingCache.init(applicationContext)
        initializeLiveData()
    }

    /**
     * Builds the LiveData for every known SKU, then overlays the states stored by BillingCache, so
     * observers see the last known state before the first purchase query returns. Cached entries
     * for SKUs that are no longer known are skipped.
     */
    private fun initializeLiveData() {
        addSkuLiveData(knownInAppSKUs)
        addSkuLiveData(knownSubscriptionSKUs)
        // Restore the cached SKU states.
        for (skuInfo in BillingCache.getAllSkuInfoSync()) {
            val skuStateLiveData = skuStateMap[skuInfo.sku] ?: continue
            // Set directly rather than posted, so the value is already in place when init returns;
            // this needs the main thread.
            skuStateLiveData.value = skuInfo.status
        }
        // False rather than null is what allows refreshPurchasesAsync and refreshProductAsync to
        // run.
        billingFlowInProcess.value = false
    }

    fun observeConsumedPurchases(): SingleMediatorLiveEvent<List<String>> {
        return purchaseConsumed
    }

    fun observeNewPurchases(): SingleMediatorLiveEvent<List<String>> {
        return newPurchase
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * Re-reads owned purchases each time the observed owner resumes; nothing is queried while a
     * flow is open or the client is not ready.
     */
    override fun onResume(owner: LifecycleOwner) {
        refreshPurchasesAsync()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Drops any pending reconnect retries before ending the connection, so a queued retry
        // cannot start a new one afterwards.
        handler.removeCallbacksAndMessages(null)
        billingClient.endConnection()
    }

    /**
     * Starts the purchase flow for [sku]. With [upgradeSku] set, the owned subscription [upgradeSku]
     * is replaced by [sku].
     */
    fun launchBillingFlow(
        activity: Activity,
        sku: String,
        isOfferPersonalized: Boolean = true,
        upgradeSku: String? = null
    ) {
        // Needs the details already loaded into skuDetailsLiveDataMap; an unknown SKU, or one
        // whose query has not returned yet, yields ERROR on launchingBillingResult and nothing is
        // opened.
        val productDetails = skuDetailsLiveDataMap[sku]?.value
        if (!billingClient.isReady || productDetails == null) {
            launchingBillingResult.postValue(BillingClient.BillingResponseCode.ERROR)
            return
        }

        // Without upgradeSku this is a plain purchase; otherwise the owned subscription is looked
        // up first so its purchase token can be passed as the one being replaced.
        if (upgradeSku.isNullOrEmpty()) {
            val productDetailsParamsBuilder =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)

            // Subscriptions need an offer token, chosen as the offer holding the cheapest pricing
            // phase; in-app products need none.
            if (knownSubscriptionSKUs.contains(sku)) {
                val token = findSubProductLowestPriceOfferToken(productDetails.subscriptionOfferDetails)
                if(token.isEmpty()){
                    launchingBillingResult.postValue(BillingClient.BillingResponseCode.ERROR)
                    loggerEInternal("Billing launch failed: $sku")
                    return
                }
                productDetailsParamsBuilder.setOfferToken(token)
            }

            val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                .setIsOfferPersonalized(isOfferPersonalized)
                .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))

            val billingResult = billingClient.launchBillingFlow(
                activity,
                billingFlowParamsBuilder.build()
            )

            // Handle the result.
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // Marks a flow as open so refreshes wait until onPurchasesUpdated reports the
                    // outcome.
                    billingFlowInProcess.postValue(true)
                }
                else -> {
                    launchingBillingResult.postValue(BillingClient.BillingResponseCode.ERROR)
                    loggerEInternal("Billing launch failed: ${billingResult.debugMessage}")
                }
            }
        } else {
            // Runs asynchronously, and the launch happens inside the callback; a failed query
            // leaves the list empty, so the upgrade is not launched.
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { billingResult, purchases ->
                // Find the purchase of the subscription being replaced.
                val oldSkuPurchase = mutableListOf<Purchase>()
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    loggerEInternal("Problem getting purchases: ${billingResult.debugMessage}")
                } else {
                    for (purchase in purchases) {
                        for (oldSku in purchase.products) {
                            if (oldSku != upgradeSku) {
                                continue
                            }

                            // Each purchase is added at most once, even if it lists upgradeSku
                            // twice; the break moves on to the next purchase.
                            if (!oldSkuPurchase.contains(purchase)) {
                                oldSkuPurchase.add(purchase)
                                break
                            }
                        }
                    }
                }

                val token = findSubProductLowestPriceOfferToken(productDetails.subscriptionOfferDetails)
                // The upgrade proceeds only with exactly one owned purchase of upgradeSku and a
                // non-empty offer token; zero or several matches end in the log below, and no
                // value is posted to launchingBillingResult.
                if (token.isNotEmpty() && oldSkuPurchase.size == 1) {
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setIsOfferPersonalized(isOfferPersonalized)
                        .setSubscriptionUpdateParams(
                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(oldSkuPurchase[0].purchaseToken)
                                .build()
                        ).setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(token)
                                    .build()
                            )
                        ).build()
                    val currentBillingResult =
                        billingClient.launchBillingFlow(activity, billingFlowParams)

                    // Handle the result.
                    when (currentBillingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            billingFlowInProcess.postValue(true)
                        }
                        else -> {
                            launchingBillingResult.postValue(BillingClient.BillingResponseCode.ERROR)
                            loggerEInternal("Billing launch failed: ${currentBillingResult.debugMessage}")
                        }
                    }
                } else {
                    loggerEInternal(
                        "${oldSkuPurchase.size} subscriptions subscribed to, " +
                                "or offerToken empty (t: $token). Upgrade not possible."
                    )
                }
            }
        }
    }

    /**
     * Returns the token of the offer that contains the single cheapest pricing phase across all
     * offers, or an empty string when there are no offers or no phases. Example: offer A with
     * phases 0 and 9,990,000 micros and offer B with 4,990,000 gives A, because its free phase is
     * lowest. Ties keep the first offer seen, since the comparison is strict.
     */
    private fun findSubProductLowestPriceOfferToken(
        subscriptionOfferDetails: List<ProductDetails.SubscriptionOfferDetails>?
    ): String {
        if (subscriptionOfferDetails.isNullOrEmpty()) {
            loggerEInternal("findSubProductLowestPriceOfferToken: error subscriptionOfferDetails")
            return ""
        }
        var lowestPrice = Long.MAX_VALUE
        var offerToken = ""
        for (offerDetail in subscriptionOfferDetails) {
            for (pricingPhase in offerDetail.pricingPhases.pricingPhaseList) {
                if (pricingPhase.priceAmountMicros < lowestPrice) {
                    offerToken = offerDetail.offerToken
                    lowestPrice = pricingPhase.priceAmountMicros
                }
            }
        }
        return offerToken
    }

    /**
     * BillingResponse.OK: 购买成功
     * BillingResponse.USER_CANCELED: 用户取消
     * BillingResponse.ITEM_ALREADY_OWNED: 用户已经拥有该商品
     * BillingResponse.DEVELOPER_ERROR: 开发者API配置错误
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        loggerDInternal("onPurchasesUpdated: code= $responseCode , msg= ${billingResult.debugMessage} , purchaseList: $purchaseList")
        // Every outcome, including cancellations, is posted, so a caller watching
        // launchingBillingResult sees how the flow ended.
        launchingBillingResult.postValue(responseCode)
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchaseList.isNullOrEmpty()) {
                    loggerEInternal("onPurchasesUpdated: BillingResponse OK, but purchaseList null or empty.")
                } else {
                    // skusToUpdate is null because this list holds only the purchases just made;
                    // SKUs absent from it must keep their states.
                    processPurchaseList(purchaseList, null)
                    billingFlowInProcess.postValue(false)
                    // This is the only early return; every other path, including OK with an empty
                    // list, falls through to the same reset of billingFlowInProcess.
                    return
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                loggerEInternal("onPurchasesUpdated: User canceled the purchase.")
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                loggerEInternal("onPurchasesUpdated: The user already owns this item.")
            }
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                loggerEInternal("onPurchasesUpdated: \n                       Developer error means that Google Play does not recognize the configuration. \n                       If you are just getting started, make sure you have configured the application correctly in the Google Play Console. \n                       The SKU product ID must match and the APK you are using must be signed with release keys.")
            }
        }
        billingFlowInProcess.postValue(false)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // Cleared on failure as well, so a later startBillingConnectRequest can open a new
        // connection.
        isBillingConnectRequesting = false
        loggerDInternal("onBillingSetupFinished: ${result.responseCode}, msg: ${result.debugMessage}")
        // Only a successful setup resets the backoff delay to 1,000 ms and triggers loading. The
        // attempt counter is not reset, so the 100-attempt limit covers the whole life of the
        // instance.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // The BillingClient is ready. You can query purchases here.
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            if (billingClient.isReady) {
                // Removes any retry queued by onBillingServiceDisconnected, since a connection is
                // already up.
                handler.removeCallbacksAndMessages(null)
            }
            refreshPurchasesAsync()
            queryProductsDetailsAsync()
        }
    }

    /**
     * On success, publishes the details of every known product and records the response time;
     * on failure, resets the time so that the next active observer queries again.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailList: List<ProductDetails>
    ) {
        loggerDInternal("onProductDetailsResponse: code= ${billingResult.responseCode} , msg= ${billingResult.debugMessage}, productDetailList size: ${productDetailList.size}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Details for a product missing from the map are only logged, so only the SKUs
                // given to getInstance receive details.
                if (productDetailList.isNotEmpty()) {
                    for (productDetails in productDetailList) {
                        val sku = productDetails.productId
                        val skuDetailsMutableLiveData = skuDetailsLiveDataMap[sku]
                        if (skuDetailsMutableLiveData != null) {
                            loggerDInternal("onProductDetailsResponse: sku= $sku , productDetail: $productDetails")
                            skuDetailsMutableLiveData.postValue(productDetails)
                        } else {
                            loggerEInternal("Unknown sku: $sku, $productDetails")
                        }
                    }
                    internalProductDetailsInfoLog?.let { loggerDInternal(it.toString()) }
                }
                // Recorded even for an empty list, so a successful but empty answer still holds
                // off requeries for 4 hours.
                skuDetailsResponseTime = SystemClock.elapsedRealtime()
            }
            else -> {
                // Going back to minus 4 hours makes the next onActive of any details LiveData
                // query again.
                skuDetailsResponseTime = -SKU_DETAILS_REQUEST_TIME
            }
        }
    }

    /**
     * Re-queries the owned in-app and subscription purchases unless a billing flow is in progress.
     */
    fun refreshPurchasesAsync() {
        val billingFlowInProcessValue = billingFlowInProcess.value
        // A null flag, as before initializeLiveData runs, counts as not false, so nothing is
        // queried.
        if (billingClient.isReady && billingFlowInProcessValue == false) {
            refreshPurchaseWithType(BillingClient.ProductType.INAPP)
            refreshPurchaseWithType(BillingClient.ProductType.SUBS)
        }
        loggerDInternal("refresh Purchases Async : is billing client Ready = ${billingClient.isReady}, billingInProcess = $billingFlowInProcessValue")
    }

    fun refreshProductAsync() {
        val billingFlowInProcessValue = billingFlowInProcess.value
        if (billingClient.isReady && billingFlowInProcessValue == false) {
            queryProductsDetailsAsync()
        }
        loggerDInternal("refresh Product Async : is billing client Ready = ${billingClient.isReady}, billingInProcess = $billingFlowInProcessValue")
    }

    private fun refreshPurchaseWithType(@BillingClient.ProductType type: String) {
        if (!billingClient.isReady) {
            loggerEInternal("refreshPurchaseWithType: $type , BillingClient is not ready")
        } else {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(type)
                    .build()
            ) { billingResult, purchaseList ->
                loggerDInternal("onQueryPurchasesResponse: code= ${billingResult.responseCode} , msg= ${billingResult.debugMessage}")
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Passing the known SKUs of the queried type lets processPurchaseList reset
                    // the ones the response no longer lists. For example, with known subscriptions
                    // a and b and only a returned, b becomes NOT_PURCHASED. Any other type passes
                    // null and resets nothing.
                    processPurchaseList(
                        purchaseList,
                        when (type) {
                            BillingClient.ProductType.SUBS -> knownSubscriptionSKUs
                            BillingClient.ProductType.INAPP -> knownInAppSKUs
                            else -> null
                        }
                    )
                }
            }
        }
    }

    /**
     * Queries the product details of all known in-app and subscription SKUs.
     */
    private fun queryProductsDetailsAsync() {
        // Each non-empty list is sent as its own request, so onProductDetailsResponse runs once
        // per type and the later answer sets skuDetailsResponseTime.
        if (billingClient.isReady) {
            if (knownInAppSKUs.isNotEmpty()) {
                queryProductsDetailsWithType(knownInAppSKUs, BillingClient.ProductType.INAPP)
            }
            if (knownSubscriptionSKUs.isNotEmpty()) {
                queryProductsDetailsWithType(knownSubscriptionSKUs, BillingClient.ProductType.SUBS)
            }
        }
    }

    private fun queryProductsDetailsWithType(
        skuList: MutableList<String>,
        @BillingClient.ProductType skuType: String
    ) {
        if (skuList.isEmpty()) {
            return
        }
        val params = QueryProductDetailsParams.newBuilder()
        // One request carries every SKU of the type, each tagged with the same product type.
        val productList = skuList.map { sku ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(skuType)
                .build()
        }
        params.setProductList(productList)
        // The results come back to this object's onProductDetailsResponse.
        billingClient.queryProductDetailsAsync(params.build(), this)
    }

    /**
     * Acknowledges a purchase; on success its SKUs become acknowledged and are published as a new purchase.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        // Runs asynchronously. On failure nothing changes, so the SKU stays PURCHASED, and a later
        // purchase query that returns the purchase acknowledges it again because isAcknowledged is
        // still false.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            loggerDInternal("onAcknowledgePurchaseResponse: code= ${billingResult.responseCode} , msg= ${billingResult.debugMessage}")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // purchase acknowledged
                for (purchaseProduct in purchase.products) {
                    setSkuState(purchaseProduct, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                }
                newPurchase.postValue(purchase.products)
            }
        }
    }

    /**
     * purchaseConsumptionInProgress keeps a purchase from being consumed twice when it shows up in
     * overlapping queries before the first consume answers.
     */
    private fun consumePurchase(purchase: Purchase) {
        if (purchaseConsumptionInProgress.contains(purchase)) {
            return
        }
        purchaseConsumptionInProgress.add(purchase)
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
            loggerDInternal("onConsumeResponse: code= ${billingResult.responseCode} , msg= ${billingResult.debugMessage}, purchaseToken= $purchaseToken")
            // Removed before the result is checked, so a failed consume can be retried the next
            // time the purchase is processed.
            purchaseConsumptionInProgress.remove(purchase)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // purchase consume
                purchaseConsumed.postValue(purchase.products)
                for (purchaseProduct in purchase.products) {
                    // Consumed SKUs go back to NOT_PURCHASED, which makes getCanPurchasedLiveData
                    // true again once details are loaded.
                    setSkuState(purchaseProduct, SkuState.SKU_STATE_NOT_PURCHASED)
                }
                newPurchase.postValue(purchase.products)
            } else {
                loggerEInternal("Error while consuming")
            }
        }
    }

    /**
     * Schedules a reconnect instead of reconnecting at once; the delay grows with each disconnect
     * until a setup succeeds.
     */
    override fun onBillingServiceDisconnected() {
        retryBillingServiceConnectionWithExponentialBackoff()
        loggerEInternal("onBillingServiceDisconnected")
    }

    /**
     * Text summary of the purchases, for diagnostics.
     */
    private var internalPurchaseInfoLog: StringBuilder? = null

    private fun clearInternalPurchaseLog() {
        internalPurchaseInfoLog = StringBuilder()
    }

    /**
     * Updates the SKU states from [purchaseList]; SKUs of [skusToUpdate] that none of the purchases
     * contains are set to [SkuState.SKU_STATE_NOT_PURCHASED].
     */
    private fun processPurchaseList(purchaseList: List<Purchase>, skusToUpdate: List<String>?) {
        loggerDInternal("processPurchaseList: purchaseList size: ${purchaseList.size} , skusToUpdate: $skusToUpdate")

        // Holds every known SKU seen in the list, whatever its purchase state or signature result,
        // so those SKUs are never reset at the end.
        val purchaseStillExistsMap = mutableSetOf<String>()
        for (purchase in purchaseList) {
            val purchaseProducts = purchase.products
            for (purchaseProduct in purchaseProducts) {
                if (skuStateMap[purchaseProduct] != null) {
                    purchaseStillExistsMap.add(purchaseProduct)
                    continue
                }
                loggerEInternal(
                    " processPurchaseList, Unknown SKU: $purchaseProduct form purchase: $purchase .\n                                Check to make sure SKU matches SKUS in Google Play Console.\n                        ".trimIndent()
                )
            }

            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    // A purchase failing verification is skipped entirely, with no state change,
                    // acknowledgement or consumption. Its SKUs keep their previous state because
                    // they were already recorded above.
                    if (!isSignatureValid(purchase)) {
                        loggerEInternal("Invalid signature on purchase. Check to make sure your public key is correct.")
                        continue
                    }

                    // Grant entitlement to the user.
                    setSkuStateFromPurchase(purchase)

                    // Consume the purchase if it holds auto-consumable SKUs.
                    var isConsumable = false
                    // The flag ends true exactly when the last product is auto-consume. With only
                    // c auto-consume, products [c, n] end false and are acknowledged, while [n, c]
                    // end true and are consumed.
                    for (sku in purchase.products) {
                        if (knownAutoConsumeSKUs.contains(sku)) {
                            isConsumable = true
                        } else {
                            if (isConsumable) {
                                loggerEInternal(
                                    "\n                                        Purchase cannot contain a mixture of consumable\n                                        and non-consumable items: ${purchase.products}\n                                    ".trimIndent()
                                )
                                isConsumable = false
                            }
                        }
                    }
                    if (isConsumable) {
                        consumePurchase(purchase)
                    } else {
                        // Acknowledge purchase.
                        if (!purchase.isAcknowledged) {
                            // Purchases that are already acknowledged are left alone, so repeated
                            // queries do not acknowledge them again.
                            acknowledgePurchase(purchase)
                        }
                    }
                }
                else -> {
                    // PENDING and other states only update the SKU states; nothing is acknowledged
                    // or consumed until the purchase becomes PURCHASED.
                    setSkuStateFromPurchase(purchase)
                }
            }
        }

        // Known SKUs missing from the purchases are no longer owned.
        if (skusToUpdate == null) {
            return
        }
        for (disappearedSKU in skusToUpdate) {
            if (!purchaseStillExistsMap.contains(disappearedSKU)) {
                setSkuState(disappearedSKU, SkuState.SKU_STATE_NOT_PURCHASED)
            }
        }
    }

    private fun isSignatureValid(purchase: Purchase): Boolean {
        return Security.verifyPurchase(purchase.originalJson, purchase.signature, base64PublicKey)
    }

    /**
     * Appends one block per purchase with order id, products, purchase time formatted in GMT, and
     * the acknowledgement and auto-renew flags. The ?. chain appends nothing while the builder is
     * null.
     */
    private fun updateInternalPurchaseLog(newPurchase: List<Purchase>) {
        if (newPurchase.isEmpty()) {
            return
        }
        for (index in newPurchase.indices) {
            internalPurchaseInfoLog?.append("Purchase {$index} :\n")
                ?.append("\t orderId = " + newPurchase[index].orderId + ", ")
                ?.append("productIds = " + newPurchase[index].products + ", ")
                ?.append(
                    "purchaseTime = " + SimpleDateFormat(
                        "yyyy-MM-dd hh:mm:ss",
                    ).apply { timeZone = TimeZone.getTimeZone("GMT") }
                        .format(Date(newPurchase[index].purchaseTime)).toString() + ", "
                )
                ?.append("Acknowledged = " + newPurchase[index].isAcknowledged + ", ")
                ?.append("AutoRenew = " + newPurchase[index].isAutoRenewing + "\n")
        }
        internalPurchaseInfoLog?.let {
            if (it.isNotEmpty()) {
                loggerIInternal(it.toString())
            }
        }
    }

    /**
     * Builds a diagnostic text in which a null or empty purchase builder prints as Empty and a
     * null or empty product builder prints as Null; trimIndent strips the leading and trailing
     * blank lines and the common indentation.
     */
    fun getBillingInternalPurchaseAndProductsLog(): String {
        val isReady = billingClient.isReady
        val purchaseInfoLog = if (internalPurchaseInfoLog.isNullOrEmpty()) "Empty" else "\n${internalPurchaseInfoLog}"
        val productInfoLog = if (internalProductDetailsInfoLog.isNullOrEmpty()) "Null" else "\n${internalProductDetailsInfoLog}"
        return "\n{BILLING INFO}: \n    isBillingReady: $isReady\n[PURCHASE INFO]: $purchaseInfoLog\n[PRODUCT INFO]: $productInfoLog\n".trimIndent()
    }

    /**
     * Text summary of the product details, for diagnostics.
     */
    private var internalProductDetailsInfoLog: StringBuilder? = null

    private fun clearInternalProductDetailsLog() {
        internalProductDetailsInfoLog = StringBuilder()
    }

    /**
     * Appends a description of one product to the diagnostic builder: the one-time offer for
     * in-app SKUs, or every offer with its pricing phases for subscriptions. It writes nothing
     * when the builder is null, when the matching offer details are missing, or when the SKU is
     * not known.
     */
    private fun updateInternalProductDetailsLog(newProductDetails: ProductDetails) {
        val sku = newProductDetails.productId
        if (knownInAppSKUs.contains(sku)) {
            val oneTimeSkuDetails = newProductDetails.oneTimePurchaseOfferDetails ?: return
            internalProductDetailsInfoLog
                ?.append("# In-App : {$sku}\n")
                ?.append("\t price = ${oneTimeSkuDetails.formattedPrice} , ")
                ?.append("amount = ${oneTimeSkuDetails.priceAmountMicros} , ")
                ?.append("currency = ${oneTimeSkuDetails.priceCurrencyCode}\n")
        } else if (knownSubscriptionSKUs.contains(sku)) {
            val subSkuDetails: MutableList<ProductDetails.SubscriptionOfferDetails> =
                newProductDetails.subscriptionOfferDetails ?: return
            val productDetailsInfoLog = internalProductDetailsInfoLog ?: return
            productDetailsInfoLog
                .append("# Sub : {$sku}\n")
            for (i in subSkuDetails.indices) {
                val subSkuDetailsInfo = subSkuDetails[i]
                val offerId = subSkuDetailsInfo.offerId
                productDetailsInfoLog
                    .append("\t ~ basePlanId {$i} = ${subSkuDetailsInfo.basePlanId}, ")
                    .append("offerId = ${if (!offerId.isNullOrEmpty()) {
                        "$offerId, tags: ${subSkuDetailsInfo.offerTags}\n\t\tofferToken = ${subSkuDetailsInfo.offerToken}"
                    } else {
                        "Empty\n\t\tofferToken = ${subSkuDetailsInfo.offerToken}"
                    }}\n")
                for (index in subSkuDetailsInfo.pricingPhases.pricingPhaseList.indices) {
                    val pricingPhaseList = subSkuDetailsInfo.pricingPhases.pricingPhaseList
                    productDetailsInfoLog
                        .append("\t\t - price $index :")
                        .append("price = ${pricingPhaseList[index].formattedPrice} , ")
                        .append("amount = ${pricingPhaseList[index].priceAmountMicros} , ")
                        .append("currency = ${pricingPhaseList[index].priceCurrencyCode} , ")
                        .append("recurrenceMode = ${pricingPhaseList[index].recurrenceMode} , ")
                        .append("period = ${pricingPhaseList[index].billingPeriod}\n")
                }
            }
        }
    }

    /**
     * Gives each SKU a fresh state LiveData and a details LiveData that requests details on
     * becoming active. A SKU listed in both lists ends up with the entries created by the later
     * call.
     */
    private fun addSkuLiveData(skuList: List<String>) {
        if (skuList.isEmpty()) {
            return
        }
        for (sku in skuList) {
            skuStateMap[sku] = MutableLiveData()
            // Queries the product details when observed and the last response is stale.
            skuDetailsLiveDataMap[sku] = object : MutableLiveData<ProductDetails>() {
                override fun onActive() {
                    // Setting the time before the query means other details LiveData that become
                    // active right after send no duplicate requests; onProductDetailsResponse
                    // later overwrites or resets the time.
                    if (SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_REQUEST_TIME) {
                        skuDetailsResponseTime = SystemClock.elapsedRealtime()
                        queryProductsDetailsAsync()
                    }
                }
            }
        }
    }

    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * A main-looper handler used only for delayed reconnects, so onDestroy and
     * onBillingSetupFinished can clear them all with removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     *  Prevents starting a second connection while one is pending.
     */
    @Volatile
    private var isBillingConnectRequesting = false

    /**
     * Synchronized together with the volatile flag, so concurrent callers start at most one
     * connection; only onBillingSetupFinished clears the flag.
     */
    @Synchronized
    private fun startBillingConnectRequest() {
        if (isBillingConnectRequesting) {
            return
        }
        loggerDInternal("startBillingConnectRequest: currentReconnectTimes = $currentReconnectTimes")
        isBillingConnectRequesting = true
        // Counted on every call that gets past the guard; beyond 100, no connection is started.
        currentReconnectTimes++
        if (currentReconnectTimes <= MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES) {
            billingClient.startConnection(this)
        }
    }

    @Volatile
    private var currentReconnectTimes = 0
    /**
     * Beyond 100 attempts no retry is queued. The queued task checks readiness and the limit
     * again, because either can change during the delay.
     */
    private fun retryBillingServiceConnectionWithExponentialBackoff() {
        if (currentReconnectTimes > MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES) {
            return
        }
        loggerDInternal("retryBillingServiceConnectionWithExponentialBackoff: reconnectMilliseconds: $reconnectMilliseconds, total current Reconnect Times: $currentReconnectTimes")
        handler.postDelayed(
            {
                if (!billingClient.isReady && currentReconnectTimes <= MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES) {
                    startBillingConnectRequest()
                }
            },
            reconnectMilliseconds
        )
        // Delays double with each disconnect: 1,000, 2,000, 4,000 and so on up to 512,000 ms; the
        // next value, 1,024,000, is capped to 900,000 ms and stays there until a successful setup
        // resets it.
        reconnectMilliseconds = RECONNECT_TIMER_MAX_TIME_MILLISECONDS.coerceAtMost(reconnectMilliseconds * 2)
    }

    /**
     * Posts the state and stores it through BillingCache. SKUs without a LiveData are logged and
     * ignored, so unknown SKUs never reach the cache.
     */
    private fun setSkuState(sku: String, newSkuState: SkuState) {
        val skuStateMutableLiveData = skuStateMap[sku]
        if (skuStateMutableLiveData == null) {
            loggerEInternal(
                " Unknown SKU: $sku .\n                       Check to make sure SKU matches SKUS in Google Play Console.\n                ".trimIndent()
            )
            return
        }
        skuStateMutableLiveData.postValue(newSkuState)
        BillingCache.updateSkuState(sku, newSkuState)
    }

    /**
     * This is the function that updates the SkuState based on a purchase state.
     * Possible Purchase State is/are
     * [Purchase.PurchaseState.UNSPECIFIED_STATE]
     * [Purchase.PurchaseState.PURCHASED]
     * [Purchase.PurchaseState.PENDING]
     */
    private fun setSkuStateFromPurchase(purchase: Purchase) {
        for (purchaseSku in purchase.products) {
            val skuStateLiveData = skuStateMap[purchaseSku]
            if (null == skuStateLiveData) {
                loggerEInternal(
                    " Unknown SKU: $purchaseSku form purchase: $purchase .\n                           Check to make sure SKU matches SKUS in Google Play Console.\n                    ".trimIndent()
                )
                continue
            }
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    // An unacknowledged purchase stays PURCHASED until acknowledgePurchase
                    // succeeds and moves it to PURCHASED_AND_ACKNOWLEDGED.
                    if (purchase.isAcknowledged) {
                        skuStateLiveData.postValue(
                            SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                        )
                        BillingCache.updateSkuState(purchaseSku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                    } else {
                        skuStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED)
                        BillingCache.updateSkuState(purchaseSku, SkuState.SKU_STATE_PURCHASED)
                    }
                }
                Purchase.PurchaseState.PENDING -> {
                    skuStateLiveData.postValue(SkuState.SKU_STATE_PENDING)
                    BillingCache.updateSkuState(purchaseSku, SkuState.SKU_STATE_PENDING)
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    skuStateLiveData.postValue(SkuState.SKU_STATE_NOT_PURCHASED)
                    BillingCache.updateSkuState(purchaseSku, SkuState.SKU_STATE_NOT_PURCHASED)
                }
                else -> {
                    loggerEInternal("Purchase in unknown state: ${purchase.purchaseState}")
                }
            }
        }
    }

    private fun loggerDInternal(msg: String) {}

    private fun loggerEInternal(msg: String) {}

    private fun loggerIInternal(msg: String) {}

    /**
     * The standard getter
     */
    fun getLaunchingBillingResultLiveData() = launchingBillingResult

    /**
     * Unknown SKUs throw IllegalArgumentException from requireNotNull. The value is computed once
     * up front and again whenever the details or the state change.
     */
    fun getCanPurchasedLiveData(sku: String): LiveData<Boolean> {
        val canPurchased = MediatorLiveData<Boolean>()
        val skuDetailsLiveDataX = skuDetailsLiveDataMap[sku]
        val skuStateLiveDataX = skuStateMap[sku]

        requireNotNull(skuDetailsLiveDataX)
        requireNotNull(skuStateLiveDataX)

        return canPurchased.apply {
            // Called directly so the result has a value before either source emits; it sets the
            // value synchronously and so needs the main thread.
            canPurchaseFromSkuDetailsAndPurchaseLiveData(
                this, skuDetailsLiveDataX, skuStateLiveDataX
            )
            addSource(skuDetailsLiveDataX) {
                canPurchaseFromSkuDetailsAndPurchaseLiveData(
                    this, skuDetailsLiveDataX, skuStateLiveDataX
                )
            }
            addSource(skuStateLiveDataX) {
                canPurchaseFromSkuDetailsAndPurchaseLiveData(
                    this, skuDetailsLiveDataX, skuStateLiveDataX
                )
            }
        }
    }

    private fun canPurchaseFromSkuDetailsAndPurchaseLiveData(
        canPurchase: MediatorLiveData<Boolean>,
        skuDetailsLiveData: LiveData<ProductDetails>,
        skuStateLiveData: LiveData<SkuState>
    ) {
        // The value is true only when details are loaded and the state is unset or NOT_PURCHASED.
        // For example, details present with PENDING gives false, and missing details give false
        // whatever the state.
        if (skuDetailsLiveData.value == null) {
            canPurchase.value = false
        } else {
            val skuState = skuStateLiveData.value
            canPurchase.value =
                skuState == null || skuState == SkuState.SKU_STATE_NOT_PURCHASED
        }
    }

    fun getIsPurchasedLiveData(sku: String) = run {
        // Only PURCHASED_AND_ACKNOWLEDGED maps to true; a purchased but not yet acknowledged SKU
        // reads false.
        requireNotNull(skuStateMap[sku]).map {
            it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
        }
    }

    /**
     * Amounts are in micros as the library reports them. In-app SKUs give their one-time price, or
     * null before details load; all other SKUs give the highest pricing phase across their offers.
     */
    fun getSkuAmountPriceLiveData(sku: String): LiveData<Long?> {
        val productDetails = requireNotNull(skuDetailsLiveDataMap[sku])
        return when {
            knownInAppSKUs.contains(sku) -> {
                productDetails.map{
                    it?.oneTimePurchaseOfferDetails?.priceAmountMicros
                }
            }
            else -> {
                productDetails.map{
                    getSubSkuOfferMaxAmountPrice(it)
                }
            }
        }
    }

    /**
     * Starts at Long.MIN_VALUE and clamps to 0 at the end, so missing details or offers give 0.
     * Example: phases of 0 and 9,990,000 give 9,990,000.
     */
    private fun getSubSkuOfferMaxAmountPrice(productDetails : ProductDetails?) : Long {
        var maxPriceOfferMaxPrice = Long.MIN_VALUE
        productDetails?.subscriptionOfferDetails?.forEach { offerDetails ->
            offerDetails?.pricingPhases?.pricingPhaseList?.forEach {
                if(it.priceAmountMicros > maxPriceOfferMaxPrice){
                    maxPriceOfferMaxPrice = it.priceAmountMicros
                }
            }
        }
        return maxPriceOfferMaxPrice.coerceAtLeast(0L)
    }


    /**
     * In-app SKUs give the formatted one-time price; subscriptions give the formatted price of
     * their most expensive pricing phase, or an empty string when there is none.
     */
    fun getSkuPriceLiveData(sku: String): LiveData<String?> {
        val productDetails = requireNotNull(skuDetailsLiveDataMap[sku])
        return when {
            knownInAppSKUs.contains(sku) -> {
                productDetails.map{
                    it?.oneTimePurchaseOfferDetails?.formattedPrice
                }
            }
            else -> {
                productDetails.map{
                   getSubSkuOfferPrice(it)
                }
            }
        }
    }

    /**
     * The currency follows the same choice as the price: the one-time offer for in-app SKUs,
     * otherwise the currency of the highest-priced phase.
     */
    fun getSkuCurrencyLiveData(sku: String) : LiveData<String?>{
        val productDetails = requireNotNull(skuDetailsLiveDataMap[sku])
        return when {
            knownInAppSKUs.contains(sku) -> {
                productDetails.map{
                    it?.oneTimePurchaseOfferDetails?.priceCurrencyCode
                }
            }
            else -> {
                productDetails.map{
                    getSubSkuMaxPriceCurrency(it)
                }
            }
        }
    }

    /**
     * Keeps the phase with the strictly highest amount, so among equal amounts the first phase's
     * formatted text is returned.
     */
    private fun getSubSkuOfferPrice(productDetails: ProductDetails?) : String{
        var maxPriceOfferMaxPrice = Long.MIN_VALUE
        var formatPriceWithLocale = ""
        productDetails?.subscriptionOfferDetails?.forEach { offerDetails ->
            offerDetails?.pricingPhases?.pricingPhaseList?.forEach {
                if(it.priceAmountMicros > maxPriceOfferMaxPrice){
                    maxPriceOfferMaxPrice = it.priceAmountMicros
                    formatPriceWithLocale=it.formattedPrice
                }
            }
        }
        return formatPriceWithLocale
    }

    /**
     * Uses the same scan as getSubSkuOfferPrice but returns the currency code, or an empty string
     * when there are no phases.
     */
    private fun getSubSkuMaxPriceCurrency(productDetails : ProductDetails?):String{
        var maxPriceOfferMaxPrice = Long.MIN_VALUE
        var currency = ""
        productDetails?.subscriptionOfferDetails?.forEach { offerDetails ->
            offerDetails?.pricingPhases?.pricingPhaseList?.forEach {
                if(it.priceAmountMicros > maxPriceOfferMaxPrice){
                    maxPriceOfferMaxPrice = it.priceAmountMicros
                    currency = it.priceCurrencyCode
                }
            }
        }
        return currency
    }


    /**
     * Whether any pricing phase of the subscription is free (a trial); null for in-app SKUs.
     */
    fun getSkuOfferHasTrialLiveData(sku: String): LiveData<Boolean?>? {
        // Returning null rather than a LiveData lets callers tell in-app SKUs apart from
        // subscriptions that have no trial.
        if (knownInAppSKUs.contains(sku)) {
            return null
        }
        return requireNotNull(skuDetailsLiveDataMap[sku]).map{ isSubSkuAllOfferHasTrial(it) }
    }

    /**
     * True as soon as any pricing phase of any offer costs 0 micros; because forEach is inline,
     * the return inside it leaves the whole function. Missing details give false.
     */
    private fun isSubSkuAllOfferHasTrial(productDetails: ProductDetails?) : Boolean{
        productDetails?.subscriptionOfferDetails?.forEach { offerDetails ->
            offerDetails?.pricingPhases?.pricingPhaseList?.forEach {
                if(0L == it.priceAmountMicros){
                    return true
                }
            }
        }
        return false
    }
}
