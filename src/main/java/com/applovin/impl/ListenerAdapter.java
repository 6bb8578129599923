/*
 * Adapts two callback interfaces to static calls. It keeps four untyped values and forwards them,
 * followed by the callback's own arguments. Each callback casts the fields to different types, so
 * an instance only works for the interface whose types its constructor was given.
 */
package com.applovin.impl;

public final class ListenerAdapter implements p2.a, com.applovin.impl.sdk.c.c_2 {

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ListenerAdapter(final Object first, final Object second, final Object third, final Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void a(final i2 input, final o2 output) {
        l.OooO0O0((l) this.first, (com.applovin.impl.sdk.k) this.second, (n) this.third, (o_2) this.fourth, input, output);
    }

    @Override
    public void a(final com.applovin.impl.sdk.ad.b ad, final String text) {
        u uValue = (u) this.fourth;
        com.applovin.impl.sdk.d.OooO00o((com.applovin.impl.sdk.d) this.first, (com.applovin.impl.sdk.d.a) this.second,
                (com.applovin.impl.sdk.c.a) this.third, uValue, ad, text);
    }
}
