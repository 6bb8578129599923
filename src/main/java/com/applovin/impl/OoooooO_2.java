/*
 * Holds two untyped objects and implements two callback interfaces with them. a(Activity) casts
 * them to j and com.applovin.impl.sdk.j and passes them, with the activity as a
 * MaxDebuggerAdUnitWaterfallsListActivity, to m.OooO0OO. execute() treats them as an AdController
 * and an AdRequestParams and returns what the controller's requestHandler yields.
 */
package com.applovin.impl;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

import controller.AdController;
import request.AdRequestParams;
import callbacks.ActivityCallbacks;

public final class OoooooO_2 implements d.b, ActivityCallbacks.Task
{
    public final Object OooO0oO;
    public final Object OooO0oo;

    public OoooooO_2(Object callbackHolder, Object request)
    {
        this.OooO0oO = callbackHolder;
        this.OooO0oo = request;
    }

    @Override
    public void a(Activity activity) {
        m.OooO0OO((j) this.OooO0oO, (com.applovin.impl.sdk.j) this.OooO0oo,
                (MaxDebuggerAdUnitWaterfallsListActivity) activity);
    }

    @Override
    public Object execute() {
        // Objects built for the a(Activity) path fail these casts if execute is invoked instead.
        return ((AdController) this.OooO0oO).requestHandler.handleRequest((AdRequestParams) this.OooO0oo);
    }
}
