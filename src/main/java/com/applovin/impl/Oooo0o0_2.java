/*
 * Runs every submitted task through AppLovinSdkUtils.runOnUiThread, so tasks execute on Android's
 * main thread.
 */
package com.applovin.impl;

import com.applovin.sdk.AppLovinSdkUtils;

import java.util.concurrent.Executor;

public final class Oooo0o0_2 implements Executor
{
    public Oooo0o0_2()
    {
    }

    @Override
    public final void execute(Runnable runnable)
    {
        AppLovinSdkUtils.runOnUiThread(runnable);
    }
}
