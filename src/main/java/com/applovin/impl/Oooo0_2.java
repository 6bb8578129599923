/*
 * Holds a kind code and three values, and on run casts the values to the chosen call's types and
 * passes them to one of two static calls.
 */
package com.applovin.impl;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.vungle.ads.internal.load.OooO0Oo_2$OooO00o;

public final class Oooo0_2 implements Runnable {
    /**
     * Kind 0 selects the first call; every other value, negatives included, takes the default
     * branch.
     */
    public final int OooO0o;
    public final Object OooO0oO;
    public final Object OooO0oo;
    public final Object OooO;

    /**
     * Argument types are not checked here; a mismatched value throws ClassCastException only when
     * run casts it.
     */
    public Oooo0_2(int i, Object first, Object second, Object third) {
        this.OooO0o = i;
        this.OooO0oO = first;
        this.OooO0oo = second;
        this.OooO = third;
    }

    @Override
    public final void run() {
        int i = this.OooO0o;
        Object third = this.OooO;
        Object second = this.OooO0oo;
        Object first = this.OooO0oO;
        // The stored kind selects which of the two targets receives the three stored values.
        switch (i) {
            case 0:
                bc.OooOO0o((AppLovinAdViewEventListener) first, (AppLovinAd) second, (AppLovinAdView) third);
                return;
            default:
                OooO0Oo_2$OooO00o.OooO0O0((com.vungle.ads.internal.load.OooO0Oo_2) first, (adload.AdPayload) second, (com.vungle.ads.internal.network.OooO0Oo_2) third);
                return;
        }
    }
}
