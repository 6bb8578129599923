/*
 * Wraps many unrelated deferred actions in one Runnable: the tag given to the constructor selects
 * the branch, and the stored object is cast to the type that branch expects. Most branches forward
 * to a method on the object. Two do their own work, stopping a handler thread and driving a task
 * controller. Any throwable escaping a branch is rethrown unchanged, checked ones included, so run
 * keeps Runnable's signature while still propagating them.
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import background.HandlerThreadHolder;

import com.applovin.impl.adview.a;
import com.applovin.impl.h0;
import com.applovin.impl.sdk.l;
import com.inmobi.media.V8;
import com.inmobi.media.Ya;
import com.inmobi.media.c;
import com.inmobi.media.f0;

import functional.Producer;

import tasks.TaskController;

public final class Oooo0_2 implements Runnable {
    public final int OooOo0;
    public final Object OooOo0O;

    public Oooo0_2(Object obj, int i) {
        this.OooOo0 = i;
        this.OooOo0O = obj;
    }

    @Override
    public final void run() {
        try {
            // Tags 0 to 8 map to fixed branches; any other value, negative included, falls to the
            // TaskController default.
            switch (this.OooOo0) {
                case 0:
                    ActivityHandler.OooO00o((ActivityHandler) this.OooOo0O);
                    return;
                case 1:
                    a.OooO((a) this.OooOo0O);
                    return;
                case 2:
                    h0.OooO0OO((h0) this.OooOo0O);
                    return;
                case 3:
                    l.OooO0OO((l) this.OooOo0O);
                    return;
                case 4:
                    ((com.applovin.impl.a) this.OooOo0O).b();
                    return;
                case 5:
                    HandlerThreadHolder holder = (HandlerThreadHolder) this.OooOo0O;
                    // The handler may be null. When it exists, its pending runnable is removed
                    // before the thread is asked to quit.
                    Handler handler = holder.handler;
                    if (handler != null) {
                        handler.removeCallbacks(holder.pendingRunnable);
                    }
                    HandlerThread handlerThread = holder.handlerThread;
                    // quitSafely lets messages already due finish, then join blocks the caller
                    // until the thread ends. join can throw the checked InterruptedException,
                    // which the surrounding try passes on through rethrow.
                    handlerThread.quitSafely();
                    handlerThread.join();
                    return;
                case 6:
                    V8.OooO0Oo((V8) this.OooOo0O);
                    return;
                case 7:
                    Ya.a((Context) this.OooOo0O);
                    return;
                case 8:
                    f0.a((Producer) ((c) this.OooOo0O));
                    return;
                default:
                    // The trigger reaches its enclosing controller through this$0; process runs
                    // only while a job is current, otherwise the run does nothing.
                    TaskController controller = ((TaskController.Trigger) this.OooOo0O).this$0;
                    if (controller.currentJob != null) {
                        controller.process();
                        return;
                    }
                    return;
            }
        } catch (Throwable th) {
            // rethrow never returns normally; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
