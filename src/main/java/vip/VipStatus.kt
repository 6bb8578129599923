package vip

import config.RemoteConfigHelper

object VipStatus {
    /** Whether VIP is offered as the one-time "remove ads" payment rather than a subscription (the VIP shop's flag). */
    fun isPurchased() = RemoteConfigHelper.isOneTimePayment()
}
