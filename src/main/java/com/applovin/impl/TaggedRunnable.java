/*
 * Packs a tag and two untyped arguments into one Runnable, so a single class can carry several
 * different deferred calls. run switches on tag, casts first and second to the types that branch
 * expects, and passes them on. A mismatched pair fails with ClassCastException when the task runs,
 * not when it is built. Any tag outside 0 to 5 falls to the default branch.
 */
package com.applovin.impl;

import android.app.Activity;

import com.hivemq.client.internal.util.AsyncRuntimeException;
import com.hivemq.client.mqtt.exceptions.MqttSessionExpiredException;

import java.util.concurrent.CountDownLatch;

import util.ResourceUtils;

import worker.ResourceWorker;

import session.SessionState;

public final class TaggedRunnable implements Runnable {

    public final Object first;
    public final int tag;
    public final Object second;

    public TaggedRunnable(final int tag, final Object first, final Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                i5.OooO0O0((i5) this.first, (h3) this.second);
                return;
            case 1:
                com.applovin.impl.mediation.b.OooO00o((com.applovin.impl.mediation.b) this.first, (z2) this.second);
                return;
            case 2:
                com.applovin.impl.mediation.h.OooO0Oo((com.applovin.impl.mediation.h) this.first, (Activity) this.second);
                return;
            case 3:
                v1.OooO((com.applovin.impl.adview.g) this.first, (Runnable) this.second);
                return;
            case 4: {
                // Tag 4: second must be the CountDownLatch a waiting thread blocks on, and each
                // run counts it down once.
                ResourceWorker worker = (ResourceWorker) this.first;
                try {
                    ResourceUtils.release(worker.resource);
                } catch (Exception e) {
                    // failures are ignored so the latch is always released
                }
                ((CountDownLatch) this.second).countDown();
                return;
            }
            case 5: {
                SessionState sessionState = (SessionState) this.first;
                // expiryFuture is cleared before the session is failed, so expiry fires at most
                // once. A repeated run finds it null and does nothing, and so does a run after the
                // field was cleared elsewhere.
                if (sessionState.expiryFuture != null) {
                    sessionState.expiryFuture = null;
                    // second is passed to the exception together with the fixed message.
                    sessionState.fail(new MqttSessionExpiredException("Session expired after expiry interval",
                            (AsyncRuntimeException) this.second));
                }
                return;
            }
            default:
                com.inmobi.media.t1.b((com.inmobi.media.k) this.first, (String) this.second);
                return;
        }
    }
}
