/*
 * Puts one of two static calls behind a Runnable. Tag 0 treats target as an n5.c and any other tag
 * as an i4, then passes it along.
 */
package com.applovin.impl;

public final class TaskRunnable implements Runnable {

    public final int tag;
    public final Object target;

    public TaskRunnable(final Object target, final int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                n5.c.OooO00o((n5.c) this.target);
                return;
            default:
                i4.OooOOo0((i4) this.target);
                return;
        }
    }
}
