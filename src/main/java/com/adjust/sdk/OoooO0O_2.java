/*
 * Runs one of eleven single-object actions selected by the tag fixed at construction; it reads the
 * stored object once and casts it per branch. Most branches forward to a helper. Tag 6 runs a
 * measure-and-layout pass and then a semantics check, each inside its own trace section.
 */
package com.adjust.sdk;

import android.net.Network;
import android.os.Trace;

import androidx.compose.ui.platform.OooO0OO_2;

import com.applovin.impl.c5;
import com.applovin.impl.i4;
import com.applovin.impl.w1;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.media.Y3;
import com.inmobi.media.j5;
import com.inmobi.media.m6;
import com.inmobi.media.r3;
import com.qonversion.android.sdk.internal.QonversionInternal;

import common.VoidResult;

import functional.Producer;

public final class OoooO0O_2 implements Runnable {
    public final int OooOo0;
    public final Object OooOo0O;

    public OoooO0O_2(Object obj, int i) {
        this.OooOo0 = i;
        this.OooOo0O = obj;
    }

    @Override
    public final void run() {
        Object obj = this.OooOo0O;
        switch (this.OooOo0) {
            case 0:
                ActivityHandler.OoooO00((ActivityHandler) obj);
                return;
            case 1:
                c5.OooO00o((c5) obj);
                return;
            case 2:
                i4.OooOO0O((i4) obj);
                return;
            case 3:
                w1.OooOOO0((w1) obj);
                return;
            case 4:
                MaxNativeAdView.OooO0O0((MaxNativeAdView) obj);
                return;
            case 5:
                QonversionInternal.OooO00o((Producer) obj);
                return;
            case 6:
                OooO0OO_2 it = (OooO0OO_2) obj;
                // Each beginSection is paired with endSection in a finally, so trace sections stay
                // balanced even if the wrapped call throws.
                Trace.beginSection("measureAndLayout");
                try {
                    it.OooO0Oo.OooOo0O(true);
                    VoidResult unit = VoidResult.INSTANCE;
                } finally {
                    Trace.endSection();
                }
                // The semantics check runs only after layout completes; if layout throws, the
                // exception leaves run and this step is skipped.
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    it.OooOOO();
                } finally {
                    Trace.endSection();
                }
                // The flag is cleared only after both steps complete, so an exception in either
                // one leaves it set.
                it.Oooo0o0 = false;
                return;
            case 7:
                ((com.google.android.exoplayer2.source.OooOO0O_2) obj).OooOO0o();
                return;
            case 8:
                j5.a((Y3) obj);
                return;
            case 9:
                m6.d((m6) obj);
                return;
            // Any tag above 9, or any negative tag, reaches this Network branch.
            default:
                r3.b((Network) obj);
                return;
        }
    }
}
