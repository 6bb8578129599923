/*
 * Dispatches two-object deferred actions by tag. Here the constructor stores its first object in
 * OooOo0o and its second in OooOo0O, and each branch reads them that way. Branches deliver a
 * player message on the current thread, forward an error or decoder statistics to a player's
 * listener, deliver a list under a key, and pass values on to a sink or helper.
 */
package com.adjust.sdk;

import android.content.Context;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.OooOO0o_2;
import com.inmobi.media.Ia;
import com.inmobi.media.j1;
import com.inmobi.media.v6;

import decoder.DecoderStats;

import dispatch.ListenerRelay;

import events.Event;
import events.EventSink;

import java.util.List;

import relay.EventRelay;

import results.ListDelivery;

import util.BuildInfo;
import util.LogUtils;

public final class OoooO0_2 implements Runnable {
    public final int OooOo0;
    public final Object OooOo0o;
    public final Object OooOo0O;

    public OoooO0_2(int i, Object obj, Object obj2) {
        this.OooOo0 = i;
        this.OooOo0o = obj;
        this.OooOo0O = obj2;
    }

    @Override
    public final void run() {
        switch (this.OooOo0) {
            case 0:
                ActivityHandler this$0 = (ActivityHandler) this.OooOo0o;
                ActivityHandler.OooO0oo((String) this.OooOo0O, this$0);
                return;
            case 1:
                MaxFullscreenAdImpl.OooO0oo((MaxFullscreenAdImpl) this.OooOo0o, (String) this.OooOo0O);
                return;
            case 2:
                AppLovinAdapterAdViewListener.OooO00o((AppLovinAdapterAdViewListener) this.OooOo0o, (AppLovinAd) this.OooOo0O);
                return;
            case 3:
                // The message's target handles it with the stored type and payload. The finally
                // calls OooO0O0(true) even when handling throws.
                com.google.android.exoplayer2.OooOo0O_2 playerMessage = (com.google.android.exoplayer2.OooOo0O_2) this.OooOo0O;
                ((OooOO0o_2) this.OooOo0o).getClass();
                try {
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.OooO00o.handleMessage(playerMessage.OooO0Oo, playerMessage.OooO0o0);
                    } finally {
                        playerMessage.OooO0O0(true);
                    }
                } catch (ExoPlaybackException e) {
                    LogUtils.log("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
                // Uses break instead of return, but no code follows the switch, so the effect is
                // the same.
                break;
            case 4:
                ListenerRelay listenerRelay = (ListenerRelay) this.OooOo0o;
                listenerRelay.getClass();
                int sdkInt = BuildInfo.SDK_INT;
                // The exception reaches the outer player's OooOOo0 target through the listener's
                // enclosing-instance reference.
                com.google.android.exoplayer2.OooOO0_2.OooO0O0_2 errorListener = listenerRelay.listener;
                Exception exc = (Exception) this.OooOo0O;
                errorListener.this$0.OooOOo0.OooOo0O(exc);
                return;
            case 5:
                EventRelay eventRelay = (EventRelay) this.OooOo0o;
                DecoderStats stats = (DecoderStats) this.OooOo0O;
                eventRelay.getClass();
                synchronized (stats) {
                }
                com.google.android.exoplayer2.OooOO0_2.OooO0O0_2 listener = eventRelay.listener;
                int apiLevel = BuildInfo.SDK_INT;
                com.google.android.exoplayer2.OooOO0_2 player = listener.this$0;
                // Once the stats are forwarded, the player's Oooo0OO field is set to null.
                player.OooOOo0.OooO0O0(stats);
                player.Oooo0OO = null;
                return;
            case 6:
                ListDelivery delivery = (ListDelivery) this.OooOo0o;
                // The delivery supplies both the target and the key; only the list comes from the
                // second field.
                delivery.target.deliver(delivery.key, (List) this.OooOo0O);
                return;
            case 7:
                ((EventSink) this.OooOo0o).accept((Event) this.OooOo0O);
                return;
            case 8:
                Ia.a((Ia) this.OooOo0o, (String) this.OooOo0O);
                return;
            case 9:
                j1.a((Context) this.OooOo0o, (j1) this.OooOo0O);
                return;
            default:
                // Tags above 9, or negative tags, reach this branch.
                v6.b((v6) this.OooOo0o, (String) this.OooOo0O);
                return;
        }
    }
}
