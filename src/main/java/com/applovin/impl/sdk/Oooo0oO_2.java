/*
 * Offers one static method whose body is empty, so calling it does nothing.
 */
package com.applovin.impl.sdk;

public final class Oooo0oO_2 {
    public static void OooO0OO() {
    }
}
