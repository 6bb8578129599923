package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.dalvevan.roku.remote.RokieApplication
import config.RemoteConfigHelper

/** The VIP shop's products: its SKU tags mapped to store products, with their prices from billing. */
class VipViewModel : ViewModel() {
    private val billing = RokieApplication.billing

    private val productIds = mapOf(
        "Week" to "roku_remote_week", "Month" to "roku_remote_month", "Year" to "roku_remote_year",
        "Week_trial" to "roku_remote_week_trial", "Month_trial" to "roku_remote_month_trial",
        "Year_trial" to "roku_remote_year_trial", "Lifetime" to "roku_remote_lifetime", "SKU_OTP_BTN" to "roku_remote_otp",
        "SKU_CONVERT_WEEK" to "roku_remote_convert_week", "SKU_CONVERT_YEAR" to "roku_remote_convert_year",
        "SKU_CONVERT_LIFETIME" to "roku_remote_convert_lifetime"
    )

    // Observed for the model's whole life, so the values are at hand as soon as billing has them.
    private val keepAlive = Observer<Any?> {}
    private fun <T> LiveData<T>.kept() = also { it.observeForever(keepAlive) }
    private val prices = productIds.values.associateWith { billing.getSkuPriceLiveData(it).kept() }
    private val micros = productIds.values.associateWith { billing.getSkuAmountPriceLiveData(it).kept() }
    private val trials = productIds.values.associateWith { billing.getSkuOfferHasTrialLiveData(it)?.kept() }

    /** Each holds the SKU tag of one button and is set again whenever that product's prices arrive. */
    val skuProductPeriodTag = periodTag("SKU_OTP_BTN")
    val skuProductFreeTrialPeriodTag = periodTag(RemoteConfigHelper.getVipPage2FreeTrialSubSkuId())
    val skuProductSecondPeriodTag = periodTag(RemoteConfigHelper.getVipPage2SecondSubSkuId())
    val skuProductThirdPeriodTag = periodTag(RemoteConfigHelper.getVipPage2ThirdSubSkuId())

    private fun periodTag(tag: String) = MediatorLiveData<String>().apply {
        val id = getSkuItemProductIdLD(tag)
        listOfNotNull(prices[id], micros[id], trials[id]).forEach { addSource(it) { value = tag } }
    }

    /** The product id of [tag], "" for an unknown tag. */
    fun getSkuItemProductIdLD(tag: String) = productIds[tag].orEmpty()

    /** The price text (a subscription's full price), "" until it arrives. */
    fun getSkuItemProductPriceLD(tag: String) = prices[getSkuItemProductIdLD(tag)]?.value.orEmpty()

    fun getSkuItemProductPriceMicrosLD(tag: String) = micros[getSkuItemProductIdLD(tag)]?.value ?: 0L

    /** The lowest price the product starts at: 0 for a subscription with a free trial. */
    fun getSkuItemProductDetailMicrosMinValue(tag: String) =
        if (trials[getSkuItemProductIdLD(tag)]?.value == true) 0L else getSkuItemProductPriceMicrosLD(tag)

    override fun onCleared() {
        (prices.values + micros.values + trials.values).forEach { it?.removeObserver(keepAlive) }
    }
}
