/*
 * Holds actions back while the first session delay is active (state 3) and logs each one held; in
 * any other state the action runs at once on the caller's thread. Plain Runnables wait in
 * pendingActions. IRunActivityHandler actions wait in the config's preLaunchActions array, so
 * running them later is up to whatever reads those lists.
 */
package com.adjust.sdk;

import android.support.v4.media.OooO00o_2;

import java.util.ArrayList;

public final class ActivityDelayQueue {

    public final ActivityHandler activityHandler;
    public final ArrayList<Runnable> pendingActions;
    // 3 while the first session delay is active
    public int state;

    public ActivityDelayQueue(final ActivityHandler activityHandler)
    {
        this.activityHandler = activityHandler;
        this.pendingActions = new ArrayList<Runnable>();
        this.state = 0;
    }

    /**
     * The description appears only in the debug log line; the action is stored or run unchanged.
     */
    public final void deferOrRun(final Runnable action, final String description)
    {
        if (state != 3) {
            action.run();
        } else {
            activityHandler.getAdjustConfig().getLogger().debug(
                    OooO00o_2.OooO0O0("Enqueuing \"", description,
                            "\" action to be executed after first session delay ends"));
            pendingActions.add(action);
        }
    }

    public final void deferOrRunAction(final String actionName, final IRunActivityHandler action)
    {
        if (state == 3) {
            activityHandler.getAdjustConfig().getLogger().debug(
                    OooO00o_2.OooO0O0("Enqueuing \"", actionName,
                            "\" action to be executed after first session delay ends"));
            // Unlike deferOrRun, these actions are queued on the AdjustConfig rather than in
            // pendingActions, and when run at once they receive activityHandler as their argument.
            activityHandler.getAdjustConfig().preLaunchActions.preLaunchActionsArray.add(action);
        } else {
            action.run(activityHandler);
        }
    }
}
