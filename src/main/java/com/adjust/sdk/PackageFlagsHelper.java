/*
 * Supplies a ResolveInfoFlags value with no flags set, for PackageManager queries that take one.
 */
package com.adjust.sdk;

import android.content.pm.PackageManager;

public final class PackageFlagsHelper {

    public static PackageManager.ResolveInfoFlags defaultResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }
}
