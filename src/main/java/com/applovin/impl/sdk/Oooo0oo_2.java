/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.applovin.impl.sdk;

public final class Oooo0oo_2 {
}
