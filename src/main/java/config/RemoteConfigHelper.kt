package config

import org.json.JSONArray
import remoteconfig.RemoteConfigProvider

/** The VIP shop's remote config values (lists are JSON arrays of strings). */
object RemoteConfigHelper {
    private fun getString(key: String) = RemoteConfigProvider.client?.getString(key).orEmpty()

    fun isOneTimePayment() = RemoteConfigProvider.client?.getBoolean("roku_remote_one_time_payment") ?: false

    fun getVipPage2Theme() = getString("roku_remote_vip_page2_theme")

    fun getStringList(key: String): List<String> =
        getString(key).ifEmpty { "[]" }.let { JSONArray(it) }.let { array -> List(array.length()) { array.getString(it) } }

    fun getVipPage2FreeTrialSubSkuId() = subSkuId(0, "SKU_CONVERT_YEAR")

    fun getVipPage2SecondSubSkuId() = subSkuId(1, "SKU_CONVERT_WEEK")

    fun getVipPage2ThirdSubSkuId() = subSkuId(2, "SKU_CONVERT_LIFETIME")

    /** The SKU tag of a plan button as the page shows it: fixed convert SKUs in the WEEKCONVERT theme, else entry [index] of the button-switch list ("" when missing). */
    private fun subSkuId(index: Int, convertSku: String) =
        if ("WEEKCONVERT" == getVipPage2Theme()) convertSku
        else getStringList("roku_remote_three_pro_button_switch").getOrNull(index) ?: ""
}
