package com.dalvevan.roku.remote.ui

import user.VipStatus

/**
 * The main screen's one-time start work ([kind] 4): opens the VIP shop at app open while the VIP
 * offer is on and the user has not subscribed.
 */
class VipAtAppOpenRunnable(private val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        if (VipStatus.isVip() && !VipStatus.isExpired()) {
            VipShopActivity.launch(activity, "vip_at_app_open")
        }
    }
}
