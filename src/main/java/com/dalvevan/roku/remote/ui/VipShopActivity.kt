/*
 * Shows a purchase page in one of two modes picked by RemoteConfigHelper.isOneTimePayment(): a
 * single one-time-payment offer, or three subscription buttons whose product keys, labels and text
 * variant come from remote config lists. updateLayout rebuilds every visibility, text and enabled
 * state from remote config and view-model prices; it runs on create, again after 100 ms, and
 * whenever any of four period-tag LiveData values change. Each buy button calls startPurchase,
 * which stores the chosen key and price, starts BillingManager if the product is purchasable, and
 * logs click or failure events tagged with the launch source. A BillingStateManager listener,
 * registered in onCreate and removed in onDestroy, shows or hides the loading overlay. Launches go
 * through TaskManager under the key "VipShopActivity", and onDestroy finishes that key.
 */
package com.dalvevan.roku.remote.ui

import analytics.EventReporter

import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider

import base.BaseBindingActivity

import billing.BillingManager
import billing.BillingStateManager
import billing.PurchaseManager

import com.dalvevan.roku.remote.R
import com.dalvevan.roku.remote.databinding.ActivityVipShopBinding

import config.RemoteConfigHelper

import java.math.BigDecimal
import java.math.RoundingMode

import stats.AppStatistics

import task.Task
import task.TaskManager
import task.TaskPriority

import toast.ToastUtils

import util.ThreadUtils
import util.startRotate
import util.stopRotate

import viewmodel.VipViewModel

class VipShopActivity : BaseBindingActivity<ActivityVipShopBinding>() {
    /**
     * Created on first access with this activity as the ViewModelProvider owner, so it is kept
     * across configuration changes.
     */
    val viewModel: VipViewModel by lazy { ViewModelProvider(this)[VipViewModel::class.java] }

    /**
     * Set on each startPurchase call from the view model's micros getters; 0 until the first
     * purchase click.
     */
    var skuPrice: Long = 0L

    companion object Launcher {
        fun launch(context: Context?, source: String) {
            // No launch without a context, or when TaskManager reports the "VipShopActivity" key
            // as finished.
            if (context == null || TaskManager.isFinished("VipShopActivity")) {
                return
            }
            // The start is posted as a Task under the same key that onDestroy passes to
            // TaskManager.finishTask.
            TaskManager.runOnWorkThread(
                Task(
                    {
                        val intent = Intent(context, VipShopActivity::class.java)
                        intent.putExtra("source", source)
                        context.startActivity(intent)
                    },
                    TaskPriority.PRIORITY_20,
                    "VipShopActivity",
                    null
                )
            )
        }
    }

    /**
     * Read from the "source" extra in onCreate and sent as "vip_source" with every event this page
     * logs.
     */
    var source = ""

    /**
     * Written by startPurchase before billing starts; logPurchaseFailure reads it to choose the
     * cancel event name.
     */
    var selectedSku = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(
            R.anim.slide_in_enter,
            R.anim.slide_in_exit,
            R.anim.slide_out_enter,
            R.anim.slide_out_exit
        )
        super.onCreate(savedInstanceState)
        // Falls back to an empty source when the activity was started without the extra.
        source = intent?.getStringExtra("source") ?: ""
        window.run {
            // Draws edge to edge, so the close button gets the status bar height as top padding
            // below.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = resources.getColor(
                R.color.transparent,
                null
            )
            navigationBarColor = resources.getColor(
                R.color.transparent,
                null
            )
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.ivClose) { view, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.updatePadding(top = statusBarInsets.top)
            // Insets are returned unconsumed so other views still receive them.
            insets
        }

        updateLayout()

        binding.run {
            // Routed through onBackPressed so the purchase-in-progress guard and the skip event
            // apply to the close button too.
            ivClose.setOnClickListener { onBackPressed() }
            vipRestore.setOnClickListener {
                PurchaseManager.restorePurchases()
            }
            otpRestore.setOnClickListener {
                PurchaseManager.restorePurchases()
            }
            vipFreeTrialBtn.setOnClickListener {
                startPurchase(RemoteConfigHelper.getVipPage2FreeTrialSubSkuId())
            }
            vipBtnSecond.setOnClickListener {
                startPurchase(RemoteConfigHelper.getVipPage2SecondSubSkuId())
            }
            vipBtnThird.setOnClickListener {
                startPurchase(RemoteConfigHelper.getVipPage2ThirdSubSkuId())
            }
            // Both one-time buttons buy the same "SKU_OTP_BTN" key; only the surrounding style
            // differs.
            vipOtpBtnNormal.setOnClickListener {
                startPurchase("SKU_OTP_BTN")
            }
            vipOtpBtnRemoveAd.setOnClickListener {
                startPurchase("SKU_OTP_BTN")
            }
            vipPrivacy.setOnClickListener {
                goUrl("https://remote-app.example/privacy.html")
            }
            vipTerms.setOnClickListener {
                goUrl("https://remote-app.example/terms.html")
            }
            // Setting even a null listener makes the view clickable, so the visible overlay
            // absorbs touches meant for the buttons beneath it.
            vipLoading.setOnClickListener(null)
            // Button states come from the updateLayout call above, so the overlay starts visible
            // when a purchase is running or any required price is missing.
            showLoading(
                BillingStateManager.isPurchasing || !areButtonsEnabled()
            )

        }

        // A second pass 100 ms later picks up prices that arrived just after the first layout.
        ThreadUtils.runOnMainThreadDelay({
            updateLayout()
        }, 100)

        // Must be paired with the removal in onDestroy, or the listener keeps a reference to this
        // destroyed activity.
        BillingStateManager.addStateChangedListener(billingListener)
        // Each of the four period tags triggers a full relayout; observing with this activity
        // stops updates after destroy.
        viewModel.skuProductPeriodTag.observe(this) {
            updateLayout()
        }
        viewModel.skuProductFreeTrialPeriodTag.observe(this) {
            updateLayout()
        }
        viewModel.skuProductSecondPeriodTag.observe(this) {
            updateLayout()
        }
        viewModel.skuProductThirdPeriodTag.observe(this) {
            updateLayout()
        }
        logEventShow()
    }

    fun logEventShow() {
        // The page-show event name depends on the payment mode, and both carry the source.
        val eventName = if (RemoteConfigHelper.isOneTimePayment()) {
            "one_time_payment_page_show"
        } else {
            "vip"
        }
        EventReporter.logEvent(eventName, bundleOf("vip_source" to source))
    }

    val billingListener: BillingStateManager.StateChangedListener =
        object : BillingStateManager.StateChangedListener {
            // START always shows the overlay; STOP recomputes the same rule used in onCreate;
            // other states leave it unchanged.
            override fun onStateChanged(state: BillingStateManager.PurchaseState) {
                if (state == BillingStateManager.PurchaseState.START) {
                    showLoading(true)
                } else if (state == BillingStateManager.PurchaseState.STOP) {
                    showLoading(BillingStateManager.isPurchasing || !areButtonsEnabled())
                }
            }
        }

    /**
     * updateLayout never calls showLoading, so a button enabled later does not hide the overlay by
     * itself; only onCreate and a STOP state evaluate this.
     */
    fun areButtonsEnabled(): Boolean {
        return if (RemoteConfigHelper.isOneTimePayment()) {
            binding.vipOtpBtnNormal.isEnabled
        } else {
            // In subscription mode all three buttons must be enabled, so one missing price keeps
            // the overlay up at those checks.
            binding.vipFreeTrialBtn.isEnabled &&
                    binding.vipBtnSecond.isEnabled &&
                    binding.vipBtnThird.isEnabled
        }
    }

    /**
     * Sets every view it manages on each call, both visible and gone, so it can run repeatedly and
     * in any order with the observers.
     */
    fun updateLayout() {
        if (RemoteConfigHelper.isOneTimePayment()) {
            binding.ivClose.setImageResource(R.drawable.icon_vip_otp_close)
            binding.otpRestore.isVisible = true
            binding.subNestedView.isGone = true
            binding.vipOtpView.isVisible = true
            // Only the first list entry counts: "REMOVEAD" selects the alternate style, and any
            // other value or an empty list gives "NORMAL".
            val otpStyle = RemoteConfigHelper.getStringList("roku_remote_remove_ad_pro_page")
                .firstOrNull()?.run {
                    when (this) {
                        "NORMAL" -> {
                            "NORMAL"
                        }

                        "REMOVEAD" -> {
                            "REMOVEAD"
                        }

                        else -> {
                            "NORMAL"
                        }
                    }
                } ?: "NORMAL"

            if ("NORMAL" == otpStyle) {
                binding.vipContent.background = resources.getDrawable(R.color.theme_main_color, null)
                binding.otpNormal.isVisible = true
                binding.otpRemoveAd.isGone = true
            } else {
                binding.vipContent.background =
                    resources.getDrawable(R.drawable.icon_vip_otp_remove_ad_bg, null)
                binding.otpNormal.isGone = true
                binding.otpRemoveAd.isVisible = true
                // Vertical gradient from the top of the text down to textSize pixels; setTextColor
                // gets the first color for parts the shader does not cover.
                binding.vipOtpTitle.run {
                    val textColors = intArrayOf(
                        -657226,
                        -14773
                    )
                    setTextColor(textColors.first())
                    paint.shader = LinearGradient(
                        0f,
                        0f,
                        0f,
                        textSize,
                        textColors,
                        null,
                        Shader.TileMode.CLAMP
                    )
                }
            }

            val priceStr = viewModel.getSkuItemProductPriceLD("SKU_OTP_BTN")
            binding.vipOtpBtnNormal.text =
                getString(R.string.string_one_time_payment_of, priceStr)
            binding.vipOtpBtnRemoveAd.text =
                getString(R.string.string_one_time_payment_of, priceStr)

            // An empty price string disables both one-time buttons, which keeps them in step for
            // areButtonsEnabled.
            binding.vipOtpBtnNormal.isEnabled = priceStr.isNotEmpty()
            binding.vipOtpBtnRemoveAd.isEnabled = binding.vipOtpBtnNormal.isEnabled
        } else {
            binding.vipContent.background =
                resources.getDrawable(R.drawable.bg_vip_background_gradient, null)
            binding.ivClose.setImageResource(R.drawable.icon_vip_close)
            binding.otpRestore.isGone = true
            binding.subNestedView.isVisible = true
            binding.vipOtpView.isGone = true
            val theme = RemoteConfigHelper.getVipPage2Theme()

            // This theme prices fixed keys SKU_CONVERT_YEAR, SKU_CONVERT_WEEK and
            // SKU_CONVERT_LIFETIME instead of the remote list.
            if ("WEEKCONVERT" == theme) {
                binding.vipFreeTrialTitle.visibility = View.INVISIBLE
                binding.vipTrialTitle.isGone = true
                binding.vipStartFireTrialInBtn.isGone = true
                binding.vipTryForFreeAndPriceInBtn.isGone = true
                binding.vipTrialName.isVisible = true
                binding.vipTrialInfo.isVisible = true
                binding.vipTrialPrice.isVisible = true

                // A. Try 3-Day Free Trial
                // hardcode
                binding.vipTrialName.text = getString(R.string.string_try_3_day_free)

                // B. then $x.xx/year
                val priceStr = viewModel.getSkuItemProductPriceLD("SKU_CONVERT_YEAR")
                binding.vipTrialInfo.text = getString(
                    R.string.string_then_string,
                    getString(
                        R.string.no_trans_string_string_split_string,
                        priceStr,
                        getString(R.string.string_year_lowercase)
                    )
                )

                // C. only $y.yy/week (WEEK = Year / 52)
                val weeklyPriceMicros = (viewModel.getSkuItemProductPriceMicrosLD("SKU_CONVERT_YEAR") / 52)
                binding.vipTrialPrice.text = getString(
                    R.string.no_trans_string_string_split_string,
                    BigDecimal(weeklyPriceMicros).divide(BigDecimal(1e6), 2, RoundingMode.FLOOR).toDouble()
                        .toString(),
                    getString(R.string.string_week_lowercase)
                )
                binding.vipTrialPrice.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.sp_15)
                )

                // The first button's click handler asks RemoteConfigHelper for its key separately,
                // so the key priced here and the key bought come from different calls.
                binding.vipFreeTrialBtn.isEnabled = priceStr.isNotEmpty()

                val priceSecond = viewModel.getSkuItemProductPriceLD("SKU_CONVERT_WEEK")
                binding.run {
                    vipBtnSecondName.text = getString(R.string.string_week)
                    vipBtnSecondPrice.text = priceSecond
                    vipBtnSecond.isEnabled = priceSecond.isNotEmpty()
                }

                val priceThird = viewModel.getSkuItemProductPriceLD("SKU_CONVERT_LIFETIME")
                binding.run {
                    vipBtnThirdName.text = getString(R.string.string_lifetime)
                    vipBtnThirdPrice.text = priceThird
                    vipBtnThird.isEnabled = priceThird.isNotEmpty()
                }

            } else {

                // Entries 0, 1 and 2 of this list supply the first, second and third button keys;
                // a missing entry becomes "".
                val freeTrialSku =
                    RemoteConfigHelper.getStringList("roku_remote_three_pro_button_switch")
                        .firstOrNull() ?: ""

                // First recognised value wins; without one the long free trial text is used
                val trialButtonText =
                    RemoteConfigHelper.getStringList("roku_remote_pro_year_button_text")
                        .firstOrNull {
                            // The first recognised value is used even if unrecognised entries come
                            // before it.
                            when (it) {
                                "FREETRIAL", "MOREWORDSFREETRIAL", "PRICE", "CONTINUE" -> true
                                else -> false
                            }
                        } ?: "MOREWORDSFREETRIAL"

                val priceStr = viewModel.getSkuItemProductPriceLD(freeTrialSku)

                // Lower-case period word inserted into the trial text; non-trial or unknown keys
                // give "".
                val period = when (freeTrialSku) {
                    "Month_trial" -> {
                        getString(R.string.string_month_lowercase)
                    }

                    "Year_trial" -> {
                        getString(R.string.string_year_lowercase)
                    }

                    "Week_trial" -> {
                        getString(R.string.string_week_lowercase)
                    }

                    else -> {
                        ""
                    }
                }

                // Three variants: long text inside the button, a price row beside a period name,
                // or a short title reading free trial or continue.
                if ("MOREWORDSFREETRIAL" == trialButtonText) {
                    binding.vipFreeTrialTitle.isGone = true
                    binding.vipTrialTitle.isGone = true
                    binding.vipTrialName.isGone = true
                    binding.vipTrialPrice.isGone = true

                    binding.vipStartFireTrialInBtn.isVisible = true
                    binding.vipTryForFreeAndPriceInBtn.isVisible = true
                    binding.vipTryForFreeAndPriceInBtn.text = getString(
                        R.string.string_try_3_days_free,
                        priceStr,
                        period
                    )
                } else {
                    binding.vipFreeTrialTitle.isVisible = true
                    binding.vipFreeTrialTitle.text = getString(
                        R.string.string_try_3_days_free,
                        priceStr,
                        period
                    )

                    if ("PRICE" == trialButtonText) {
                        binding.vipTrialTitle.isGone = true
                        binding.vipStartFireTrialInBtn.isGone = true
                        binding.vipTryForFreeAndPriceInBtn.isGone = true
                        binding.vipTrialName.isVisible = true
                        binding.vipTrialPrice.isVisible = true

                        // getPeriodName maps the trial key to its upper-case label, for example
                        // "Week_trial" to R.string.string_week.
                        binding.vipTrialName.text = getPeriodName(freeTrialSku)
                        binding.vipTrialPrice.text = priceStr
                        binding.vipTrialPrice.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(R.dimen.sp_17)
                        )
                    } else {
                        binding.vipStartFireTrialInBtn.isGone = true
                        binding.vipTryForFreeAndPriceInBtn.isGone = true
                        binding.vipTrialName.isGone = true
                        binding.vipTrialPrice.isGone = true

                        binding.vipTrialTitle.isVisible = true
                        // Any recognised value other than "FREETRIAL" reaching here is "CONTINUE".
                        binding.vipTrialTitle.text =
                            getString(
                                if ("FREETRIAL" == trialButtonText) {
                                    R.string.vip_free_trial_btn_text
                                } else {
                                    R.string.string_continue
                                }
                            )
                    }
                }

                // Without a price for the first list key the first button stays disabled.
                binding.vipFreeTrialBtn.isEnabled = priceStr.isNotEmpty()

                var secondSku =
                    RemoteConfigHelper.getStringList("roku_remote_three_pro_button_switch")
                        .getOrNull(1)
                if (secondSku == null) {
                    secondSku = ""
                }

                val priceSecond =
                    viewModel.getSkuItemProductPriceLD(secondSku)

                binding.run {
                    // An empty or unknown key yields an empty label through getPeriodName.
                    vipBtnSecondName.text = getPeriodName(secondSku)
                    vipBtnSecondPrice.text = priceSecond
                    vipBtnSecond.isEnabled = priceSecond.isNotEmpty()
                }

                var thirdSku =
                    RemoteConfigHelper.getStringList("roku_remote_three_pro_button_switch")
                        .getOrNull(
                            2
                        )
                if (thirdSku == null) {
                    thirdSku = ""
                }

                val priceThird =
                    viewModel.getSkuItemProductPriceLD(thirdSku)

                binding.run {
                    vipBtnThirdName.text = getPeriodName(thirdSku)
                    vipBtnThirdPrice.text = priceThird
                    vipBtnThird.isEnabled = priceThird.isNotEmpty()
                }
            }
        }
    }

    /**
     * Trial and plain keys of the same period share one label, and any other key, including "",
     * returns "".
     */
    fun getPeriodName(periodTag: String): String {
        return when (periodTag) {
            "Month_trial" -> {
                getString(R.string.string_month)
            }

            "Year_trial" -> {
                getString(R.string.string_year)
            }

            "Week_trial" -> {
                getString(R.string.string_week)
            }

            "Month" -> {
                getString(R.string.string_month)
            }

            "Year" -> {
                getString(R.string.string_year)
            }

            "Week" -> {
                getString(R.string.string_week)
            }

            "Lifetime" -> {
                getString(R.string.string_lifetime)
            }

            else -> {
                ""
            }
        }
    }

    fun showLoading(show: Boolean) {
        if (show) {
            binding.vipLoading.isVisible = true
            // Spins with a 700 ms period; restore stays disabled while the overlay is shown.
            binding.vipLoadingImg.startRotate(700L)
            binding.vipRestore.isEnabled = false
        } else {
            binding.vipLoading.isGone = true
            binding.vipLoadingImg.stopRotate()
            binding.vipRestore.isEnabled = true
        }
    }

    // 校准记录用户本地的点击时的价格
    fun startPurchase(skuId: String) {
        // An empty key shows the billing error toast, at most once per 2000 ms across the app
        // through the shared ToastUtils.lastToastTime, and returns before any state change or
        // logging.
        if (skuId.isEmpty()) {
            val errorMsg = getString(R.string.vip_launch_billing_filed_msg)
            if (System.currentTimeMillis() - ToastUtils.lastToastTime >= 2000) {
                ToastUtils.lastToastTime = System.currentTimeMillis()
                Toast.makeText(ToastUtils.appContext, errorMsg, Toast.LENGTH_SHORT).show()
            }
            return
        }

        selectedSku = skuId

        // 校准价格
        skuPrice = if (("SKU_OTP_BTN" == skuId) ||
            ("SKU_CONVERT_LIFETIME" == skuId) ||
            ("Lifetime" == skuId)
        ) {
            // One-time and lifetime keys use the plain micros price; subscription keys use the
            // detail minimum micros value instead.
            viewModel.getSkuItemProductPriceMicrosLD(skuId)
        } else {
            viewModel.getSkuItemProductDetailMicrosMinValue(skuId)
        }

        // Set before knowing whether billing starts, and onBackPressed refuses to close while it
        // is true.
        PurchaseManager.isPurchaseStarted = true
        var isBillingSuccess = false
        val productId = viewModel.getSkuItemProductIdLD(skuId)
        if (productId.isNotEmpty()) {
            // A null BillingManager instance counts as not purchasable.
            if (BillingManager.instance?.isSKUCanPurchase(productId) ?: false) {
                PurchaseManager.purchasingSubProductId = productId
                BillingManager.instance?.purchase(this@VipShopActivity, productId, true)
                isBillingSuccess = true
            }
        }
        if (!isBillingSuccess) {
            // A launch that never reached billing is logged with the "google" reason, since
            // isCanceled is false.
            logPurchaseFailure(false)
        }
        // The click event is logged whether or not billing started.
        logPurchase(skuId)
    }

    fun logPurchase(skuId: String) {
        // Keys with no mapping log nothing.
        var event = when (skuId) {
            "SKU_OTP_BTN" ->
                "click_one_time_payment"

            "SKU_CONVERT_LIFETIME", "Lifetime" ->
                "vip_purchase_lifetime"

            "Month_trial", "Month" ->
                "vip_purchase_monthly_subscription"

            "SKU_CONVERT_WEEK", "Week", "Week_trial" ->
                "vip_purchase_weekly_subscription"

            "SKU_CONVERT_YEAR", "Year_trial", "Year" ->
                "vip_purchase_annual_subscription"

            else ->
                ""
        }
        if (event.isEmpty()) {
            return
        }
        val eventValues = bundleOf("vip_source" to source)
        EventReporter.logEvent(event, eventValues)
    }

    /**
     * Shows the same throttled toast as startPurchase, then logs a cancel event for selectedSku
     * together with usage counts from AppStatistics.
     */
    fun logPurchaseFailure(isCanceled: Boolean) {
        val errorMsg = getString(R.string.vip_launch_billing_filed_msg)
        if (System.currentTimeMillis() - ToastUtils.lastToastTime >= 2000) {
            ToastUtils.lastToastTime = System.currentTimeMillis()
            Toast.makeText(ToastUtils.appContext, errorMsg, Toast.LENGTH_SHORT).show()
        }

        val event = when (selectedSku) {
            "SKU_OTP_BTN" ->
                "cancel_one_time_payment"

            "SKU_CONVERT_LIFETIME", "Lifetime" ->
                "vip_cancel_lifetime"

            "Month_trial", "Month" ->
                "vip_cancel_monthly_subscription"

            "SKU_CONVERT_WEEK", "Week", "Week_trial" ->
                "vip_cancel_weekly_subscription"

            "SKU_CONVERT_YEAR", "Year_trial", "Year" ->
                "vip_cancel_annual_subscription"

            else ->
                ""
        }
        if (event.isEmpty()) {
            return
        }
        // "cancel" marks a user cancellation, "google" a failure returned by billing.
        val failedReason = if (isCanceled) "cancel" else "google"
        val eventValues = bundleOf(
            "vip_source" to source,
            // 取消订阅 google:谷歌返回失败 cancel:手动取消
            "subscribe_failed_reason" to failedReason,
            "total_remote_count" to AppStatistics.remoteNumber,
            "total_cast_count" to AppStatistics.castingNumber,
            "total_open_app_count" to AppStatistics.openAppNumber,
            "first_open_days" to AppStatistics.getOpenAppFirstDaysCount()
        )
        // Sent through AppStatistics.logEvent rather than EventReporter, unlike the page's other
        // events.
        AppStatistics.logEvent(event, eventValues)
    }

    override fun onBackPressed() {
        // Back does nothing while a purchase has been started.
        if (PurchaseManager.isPurchaseStarted) {
            return
        }
        super.onBackPressed()
        // The skip event is logged only when the user leaves without a purchase.
        if (PurchaseManager.isPurchased()) {
            return
        }
        logEventFuncSkip()
    }

    fun logEventFuncSkip() {
        val eventName = if (RemoteConfigHelper.isOneTimePayment()) {
            "one_time_payment_page_close"
        } else {
            "vip_skip"
        }
        val eventValues = bundleOf("vip_source" to source)
        EventReporter.logEvent(eventName, eventValues)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Finishing the task key lets TaskManager track that this page has closed; the listener
        // removal matches the registration in onCreate.
        TaskManager.finishTask("VipShopActivity")
        BillingStateManager.removedStateChangedListener(billingListener)
    }
}
