/*
 * Captures a flag, a listener and a MaxAd in a Runnable and, on run, hands them to one of two
 * static l2 methods chosen by a kind code.
 */
package com.applovin.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;

public final class OoooOO0_2 implements Runnable
{
    public final int OooO0oO;

    public final boolean OooO0oo;

    /**
     * Held as Object so either listener type fits; run casts it by kind, so a mismatched listener
     * throws ClassCastException.
     */
    public final Object OooOO0;

    public final MaxAd OooO;

    public OoooOO0_2(boolean z, Object obj, MaxAd maxAd, int i)
    {
        this.OooO0oO = i;
        this.OooO0oo = z;
        this.OooOO0 = obj;
        this.OooO = maxAd;
    }

    @Override
    public final void run()
    {
        // 0 notifies a MaxAdListener, any other kind a MaxNativeAdListener
        switch( this.OooO0oO ) {
            case 0: 
                l2.OooO0Oo(this.OooO0oo, (MaxAdListener) this.OooOO0, this.OooO);
                return;
            default: 
                l2.OooOOO0(this.OooO0oo, (MaxNativeAdListener) this.OooOO0, this.OooO);
        }
    }
}
