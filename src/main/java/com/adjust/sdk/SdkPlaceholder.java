/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.adjust.sdk;

public final class SdkPlaceholder {
}
