/*
 * Runs one of three tasks chosen by taskType, with up to three untyped arguments cast back when
 * run() is called. Type 0 hands the arguments to ActivityHandler. Type 1 runs a TaskBlock unless a
 * shared stop flag is set, and sends the result or the failure to a callback. Any other type
 * forwards a media event to a source registry's listener.
 */
package com.adjust.sdk

import android.util.Pair

import async.AsyncRunner

import blocks.TaskBlock

import com.google.android.exoplayer2.SourceRegistry
import com.google.android.exoplayer2.source.MediaSourceBase

import java.util.concurrent.atomic.AtomicBoolean

import media.LoadData

class AdjustTaskRunnable : Runnable {

    /**
     * Values 0 and 1 have their own branch; every other value takes the media-event branch.
     */
    @JvmField
    val taskType: Int
    @JvmField
    val arg1: Any?
    @JvmField
    val arg2: Any?
    @JvmField
    val arg3: Any?

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, taskType: Int) {
        // The type comes last in this constructor, after the three arguments.
        this.taskType = taskType
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    /*  taskType = 1 */
    constructor(stopped: AtomicBoolean, callback: AsyncRunner.Callback, callable: TaskBlock) {
        taskType = 1
        arg1 = stopped
        arg2 = callback
        arg3 = callable
    }

    override fun run() {
        when (taskType) {
            0 ->
                ActivityHandler.runVerifyAndTrack(arg1 as ActivityHandler?, arg2 as AdjustEvent?, arg3 as OnPurchaseVerificationFinishedListener?)
            1 -> {
                // The stop flag is read once, before the block starts, so setting it later does
                // not interrupt a block that is already running.
                val t = arg1 as AtomicBoolean
                val callback = arg2 as AsyncRunner.Callback
                val callable = arg3 as TaskBlock
                // the block only runs while the task has not been stopped
                if (!t.get()) {
                    // Throwable is caught, so errors as well as exceptions reach onError. A throw
                    // from onResult itself also lands in onError, so the callback can receive both
                    // calls.
                    try {
                        val response = callable.invoke()
                        callback.onResult(response)
                    } catch (e: Throwable) {
                        callback.onError(e)
                    }

                }
            }
            else -> {
                val listener = (arg1 as SourceRegistry.EventForwarder).`this$0`.eventListener
                // arg2 must be a Pair whose first element is a non-null Int and whose second is a
                // PeriodId.
                val pair = arg2 as Pair<*, *>
                listener.onMediaEvent(pair.first as Int, pair.second as MediaSourceBase.PeriodId, arg3 as LoadData)
            }
        }
    }
}
