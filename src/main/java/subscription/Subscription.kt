package subscription

import billing.PurchaseManager
import remoteconfig.RemoteConfigProvider

/**
 * The VIP offer as the pages see it (the main screen's twin: VipManager.isEnabled / isSubscribed).
 * "Active" is the offer, "expired" the offer being over for this user because they already own VIP.
 */
object Subscription {
    /** Whether the VIP subscription offer is on (remote config). */
    fun isActive() = RemoteConfigProvider.client?.getBoolean("roku_remote_vip_enable") == true

    /** Whether the user owns any of the app's products, as the billing instance knows. Main thread. */
    fun isExpired() = PurchaseManager.isPurchased()
}
