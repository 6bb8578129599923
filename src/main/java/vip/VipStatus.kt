package vip

import remoteconfig.RemoteConfigProvider

object VipStatus {
    /**
     * Whether VIP is offered as the one-time "remove ads" payment rather than a subscription
     * (remote config; the VIP shop reads the same flag).
     */
    fun isPurchased() = RemoteConfigProvider.client?.getBoolean("roku_remote_one_time_payment") == true
}
