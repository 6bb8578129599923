package user

import subscription.Subscription

/**
 * The VIP offer as the main screen asks about it: [isVip] while the offer is on, [isExpired] once
 * the user owns VIP (the same answers as [Subscription]).
 */
object VipStatus {
    fun isVip() = Subscription.isActive()

    fun isExpired() = Subscription.isExpired()
}
