/*
 * Static helpers for building vibration effects.
 */
package com.applovin.impl;

import android.os.VibrationEffect;

public final class VibrationCompat {

    public static VibrationEffect createOneShotVibration(final int amplitude, final long milliseconds) {
        // The parameters arrive as amplitude then duration, but createOneShot takes duration
        // first, so the order is swapped here.
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }

    public static void noOp() {}
}
