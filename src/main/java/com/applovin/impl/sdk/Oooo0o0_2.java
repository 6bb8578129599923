/*
 * Offers one static method that builds a measurement DeletionRequest builder and discards it.
 */
package com.applovin.impl.sdk;

import android.adservices.measurement.DeletionRequest;

public final class Oooo0o0_2 {
    public static void OooO0OO() {
        new DeletionRequest.Builder();
    }
}
