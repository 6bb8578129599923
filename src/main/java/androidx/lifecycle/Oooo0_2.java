/*
 * Implements a Producer whose invoke picks its work from an integer selector stored with a target
 * object. Selector 0 hands the target, cast to OoooOO0_2, to Oooo00o_2.OooO0OO. Any other selector
 * treats the target as a WorkRuntime and rebuilds its job scheduling. Both fields are set only in
 * the constructor, so the selector must match the target's type, or invoke throws
 * ClassCastException.
 */
package androidx.lifecycle;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import function.Producer;
import jobs.JobSchedulerHelper;
import jobs.NamespacedJobScheduler;
import result.UnitValue;
import work.SchedulerRunner;
import work.WorkRuntime;

import java.util.ArrayList;
import java.util.Iterator;

public final class Oooo0_2 implements Producer {
    public final int OooOo0O;
    public final Object OooOo0o;

    public Oooo0_2(Object obj, int i) {
        this.OooOo0O = i;
        this.OooOo0o = obj;
    }

    @Override
    public final Object invoke() {
        switch (OooOo0O) {
            case 0:
                return Oooo00o_2.OooO0OO((OoooOO0_2) OooOo0o);
            default:
                // Cancels every scheduled job, resets the scheduled state and schedules the work again.
                WorkRuntime cleanup = (WorkRuntime) OooOo0o;
                // Throws NullPointerException on a null target before any job is touched.
                cleanup.getClass();
                String tag = JobSchedulerHelper.TAG;
                // Job namespaces exist only from API 34, so older devices skip this cancel.
                if (Build.VERSION.SDK_INT >= 34) {
                    NamespacedJobScheduler.forContext(cleanup.context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) cleanup.context.getSystemService("jobscheduler");
                ArrayList<JobInfo> pendingJobs = JobSchedulerHelper.getPendingJobs(cleanup.context, jobScheduler);
                // A null or empty pending list means nothing is cancelled here.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    Iterator<JobInfo> it = pendingJobs.iterator();
                    while (it.hasNext()) {
                        JobInfo next = it.next();
                        JobSchedulerHelper.cancelJob(jobScheduler, next.getId());
                    }
                }
                WorkDatabase workDatabase = cleanup.workDatabase;
                workDatabase.OooOo0O().OooOO0O();
                // Scheduling comes after every cancel, so the new jobs are not removed again.
                SchedulerRunner.schedule(cleanup.config, workDatabase, cleanup.schedulers);
                return UnitValue.INSTANCE;
        }
    }
}
