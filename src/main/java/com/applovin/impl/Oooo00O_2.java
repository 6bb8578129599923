/*
 * Packages a kind code and four untyped arguments into a Runnable that later forwards them to one
 * of two static calls. Kind 0 casts the first object to h2, the fourth to
 * AppLovinFullscreenAdViewObserver and the callback to ViewGroup, then passes them to h2.OooO0OO.
 * Every other kind casts the callback to Activity and the fourth object to
 * com.applovin.impl.mediation.d.b, then passes them to MaxFullscreenAdImpl.OooO0oO. The casts are
 * only checked when run executes, so a kind paired with the wrong arguments throws
 * ClassCastException at that point, not at construction.
 */
package com.applovin.impl;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;

public final class Oooo00O_2 implements Runnable
{
    /**
     * Only 0 selects the h2 path; any other value, including negatives, falls to the default
     * branch.
     */
    public final int OooO0oO;
    public final Object OooO;
    /**
     * Typed as KeyEvent.Callback because both ViewGroup and Activity implement it, so one field
     * can carry either target.
     */
    public final KeyEvent.Callback OooOO0;
    public final Context OooO0oo;
    public final Object OooOO0O;

    public Oooo00O_2(Object obj, KeyEvent.Callback callback, Context context, Object obj2, int i)
    {
        this.OooO0oO = i;
        this.OooO = obj;
        this.OooOO0 = callback;
        this.OooO0oo = context;
        this.OooOO0O = obj2;
    }

    @Override
    public final void run()
    {
        // The kind selects which fullscreen ad path the stored arguments belong to
        switch( this.OooO0oO ) {
            case 0: 
                h2.OooO0OO((h2) this.OooO, this.OooO0oo,
                        (AppLovinFullscreenAdViewObserver) this.OooOO0O, (ViewGroup) this.OooOO0);
                return;
            default: 
                // The argument order differs from case 0: the callback goes second as an Activity
                // and the context third.
                MaxFullscreenAdImpl.OooO0oO((MaxFullscreenAdImpl) this.OooO, (Activity) this.OooOO0,
                        this.OooO0oo, (com.applovin.impl.mediation.d.b) this.OooOO0O);
        }
    }
}
