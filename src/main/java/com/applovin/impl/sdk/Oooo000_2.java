/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.applovin.impl.sdk;

public final class Oooo000_2 {
}
