/*
 * Puts one of two single-argument static calls behind a Runnable. Tag 0 casts target to i8.a and
 * any other tag casts it to z1, so target's type must match the tag.
 */
package com.applovin.impl;

public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int tag;

    public DispatchRunnable(final Object target, final int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                i8.a.OooO00o((i8.a) this.target);
                return;
            default:
                z1.OooOOO0((z1) this.target);
                return;
        }
    }
}
