/*
 * Gathers static helpers with several small callbacks in one class, and none of them keeps state
 * between calls. The two compare-and-set helpers retry until they either write the new value or
 * see that another thread changed the field. The Bundle callback rebuilds an AdBreakState from its
 * stored keys and falls back to defaults for any key that is missing.
 */
package com.applovin.impl

import ads.AdBreakState
import android.os.Bundle
import android.os.Parcel
import com.applovin.impl.sdk.ad.b
import com.applovin.shadow.okio.Path
import com.google.android.exoplayer2.OooO0o_2
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzgym
import com.mbridge.msdk.foundation.tools.p0
import concurrent.StateHolder
import coroutines.CompletedState
import coroutines.ResumableContinuation
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.jvm.internal.Oooo000_2
import kotlin.jvm.internal.OooOOOo_2
import listeners.ListenerList
import reflection.PropertyHandle
import state.StateNode
import tasks.TaskQueue
import util.Transform

class OoooOoo_2(): Transform, TaskQueue.EntryAction, ListenerList.Event, OooO0o_2.OooO00o_2 {
    // The argument is ignored.
    constructor(variant: Int) : this()

    companion object {
        @JvmStatic
        fun putEntries(map: HashMap<String, Any?>, firstKey: String, firstValue: Int?, secondValue: Int, secondKey: String) {
            map[firstKey] = firstValue
            map[secondKey] = secondValue
        }

        @JvmStatic
        fun computeSize(value: Int, first: Int, second: Int): Int {
            // The result is the value from zzgym.zzD(value) with both extra amounts added on top.
            return zzgym.zzD(value) + first + second
        }

        @JvmStatic
        fun createTimedValue(metric: String, value: Long, timeUnit: TimeUnit): v4 {
            // The value is converted to milliseconds first, e.g. 3 with SECONDS becomes 3000.
            return v4.a(metric, timeUnit.toMillis(value))
        }

        @JvmStatic
        fun appendPath(path: Path, prefix: String): String {
            // The prefix comes first, followed by the path's string form.
            return prefix + path.toString()
        }

        @JvmStatic
        fun readWrapper(parcel: Parcel): IObjectWrapper? {
            // The parcel is recycled once the binder is read, so callers must not use it after
            // this call.
            return IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()).also {
                parcel.recycle()
            }
        }

        @JvmStatic
        fun createReference(type: Class<*>, extra1: String, extra2: String, attempt: Int, factory: Oooo000_2): PropertyHandle<*> {
            // All four descriptive values go into one OooOOOo_2 that the factory turns into a
            // handle.
            return factory.OooO0o0(OooOOOo_2(type, extra1, extra2, attempt))
        }

        @JvmStatic
        fun appendError(TAG: String, msg: StringBuilder, e: Throwable) {
            // A null message is appended as the text "null".
            msg.append(e.message)
            p0.a(TAG, msg.toString())
        }

        @JvmStatic
        fun casUpdate(updater: AtomicReferenceFieldUpdater<ResumableContinuation, Any?>, owner: ResumableContinuation, expect: Any?, update: CompletedState): Boolean {
            // The loop only repeats while the field still holds expect, so a failure caused by
            // another thread's write returns false.
            while(!updater.compareAndSet(owner, expect, update)) {
                if(updater.get(owner) !== expect) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun casUpdateState(updater: AtomicReferenceFieldUpdater<StateHolder, StateNode>, owner: StateHolder, expect: StateNode, update: StateNode): Boolean {
            while(!updater.compareAndSet(owner, expect, update)) {
                if(updater.get(owner) !== expect) {
                    return false
                }
            }
            // Same retry rule as casUpdate, applied to a StateHolder's StateNode field.
            return true
        }
    }

    override fun accept(entry: TaskQueue.Entry, queue: TaskQueue) {
        // The entry runs right away on the calling thread, and the queue argument is not used.
        entry.run()
    }

    override fun invoke(t: Any?) {
        // Intentionally does nothing
    }

    override fun OooO0Oo(input: Bundle): OooO0o_2 {
        val adGroupBundleList = input.getParcelableArrayList<Bundle>(AdBreakState.KEY_AD_GROUPS)
        // A Bundle without the ad-group list yields an empty array instead of null.
        val adGroups = if (adGroupBundleList == null) {
            emptyArray<AdBreakState.AdGroup>()
        } else {
            // The index keeps each AdGroup in the same order as the stored list.
            Array(adGroupBundleList.size) { i ->
                AdBreakState.AdGroup.CREATOR.OooO0Oo(adGroupBundleList[i]) as AdBreakState.AdGroup
            }
        }
        // A missing resume position or group offset defaults to 0, and a missing duration defaults
        // to the given long constant.
        return AdBreakState(
            adGroups, input.getLong(AdBreakState.KEY_RESUME_POSITION, 0L), input.getLong(AdBreakState.KEY_DURATION, -9223372036854775807L), input.getInt(
                AdBreakState.KEY_GROUP_OFFSET, 0)
        )
    }

    override fun apply(t: Any?): Any? {
        return b.OooOo0o(t as f5)
    }
}
