/*
 * Packs three arguments and a tag into a Runnable, so one class can carry several deferred
 * three-argument calls. run picks the callee by tag and casts first, second and third to that
 * callee's parameter types. Tags other than 0 and 1 go to the default branch, which expects a v6
 * and two Strings.
 */
package com.applovin.impl;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.sdk.AppLovinPostbackListener;

public final class ArgsRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int tag;

    public ArgsRunnable(final Object first, final Object second, final Object third, final int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                i8.OooO0OO((i8) this.first, (com.applovin.impl.sdk.network.e) this.second, (AppLovinPostbackListener) this.third);
                return;
            case 1:
                MaxAdViewImpl.OooO0OO((MaxAdViewImpl) this.first, (com.applovin.impl.mediation.ads.a.a_2) this.second, (i) this.third);
                return;
            default:
                com.inmobi.media.v6.a((com.inmobi.media.v6) this.first, (String) this.second, (String) this.third);
                return;
        }
    }
}
