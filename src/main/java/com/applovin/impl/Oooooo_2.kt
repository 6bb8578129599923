/*
 * Adapts two stored values to six callback interfaces, among them a Firebase task continuation, an
 * activity listener, a paid-event listener and a critical section. Each override casts first and
 * second to the types it needs, so an instance works only through the interface it was built for.
 * then() finishes a real-time Remote Config connection. It reads the HTTP status, updates the
 * OooO0o0_2 handler under that handler's lock, and then either reports a server exception or calls
 * OooO0oo.
 */
package com.applovin.impl

import adcontrol.AdController
import adrequest.AdRequestParams
import android.app.Activity
import android.util.Log
import appopen.AppOpenAdManager
import callbacks.ActivityCallbacks
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.OooO0Oo_2
import com.google.firebase.remoteconfig.internal.OooO0o0_2
import com.inmobi.media.X9
import com.inmobi.media.ca
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import sync.CriticalSection

class Oooooo_2(@JvmField val first: Any?, @JvmField val second: Any?) :
    d.b,
    q0.b,
    ActivityCallbacks.ActivityListener,
    Continuation<Any?, Any?>,
    CriticalSection<Any?>,
    OnPaidEventListener {

    override fun then(task: Task<Any?>): Any? {
        val handler = first as OooO0o0_2
        val inputTask = second as Task<*>

        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        var caughtIo: IOException? = null
        var caughtThrowable: Throwable? = null

        // The nested catches split failures into two kinds. An IOException, including the one
        // built from a failed inputTask, is logged and treated as retryable. Any other Throwable
        // is kept and rethrown after cleanup.
        try {
            try {
                if (!inputTask.isSuccessful) {
                    throw IOException(inputTask.exception)
                }
                // OooO0O0 is set under the handler's own lock while the response is read, and both
                // exit paths clear it again.
                synchronized(handler) {
                    handler.OooO0O0 = true
                }
                connection = inputTask.result as HttpURLConnection
                responseCode = connection.responseCode
                // Only a 200 sets OooO0OO to 8 and passes the connection to OooOO0. Other codes go
                // straight to the checks below.
                if (responseCode == 200) {
                    synchronized(handler) {
                        handler.OooO0OO = 8
                    }
                    handler.OooOOOO.OooO0Oo(0, OooO0Oo_2.OooO0o)
                    val response = handler.OooOO0(connection)
                    response.OooO0OO()
                }
            } catch (e: IOException) {
                caughtIo = e
            }
        } catch (t: Throwable) {
            caughtThrowable = t
        }

        if (caughtIo == null && caughtThrowable == null) {
            OooO0o0_2.OooO0O0(connection)
            synchronized(handler) {
                handler.OooO0O0 = false
            }
            val retryableFailureCode = OooO0o0_2.OooO0Oo(responseCode!!)
            // If OooO0Oo rates the code as retryable, the current time from handler.OooOOO is
            // stored through OooOO0O.
            if (retryableFailureCode) {
                handler.OooOO0O(Date(handler.OooOOO.currentTimeMillis()))
            }

            if (!(retryableFailureCode || responseCode == 200)) {
                var message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    responseCode
                )
                // For a 403, the message comes from the connection's error stream, read by OooO0o.
                if (responseCode == 403) {
                    message = OooO0o0_2.OooO0o(connection!!.errorStream)
                }
                handler.OooO0oO(
                    FirebaseRemoteConfigServerException(responseCode, message, 0)
                )
            } else {
                handler.OooO0oo()
            }
            return Tasks.forResult(null)
        }

        // An I/O failure is only logged. If Log.d itself throws, that throwable is kept and
        // rethrown at the end.
        if (caughtIo != null && caughtThrowable == null) {
            try {
                Log.d(
                    "FirebaseRemoteConfig",
                    "Exception connecting to real-time RC backend. Retrying the connection...",
                    caughtIo
                )
            } catch (e: Throwable) {
                caughtThrowable = e
            }
        }

        // Cleanup that runs on every failure path before the result is returned or the error rethrown.
        OooO0o0_2.OooO0O0(connection)
        synchronized(handler) {
            handler.OooO0O0 = false
        }
        // A null responseCode counts as retryable. For example, a failed inputTask leaves it null,
        // so the time is stored and OooO0oo runs instead of a server exception being raised.
        val retryableFailureCode = responseCode == null || OooO0o0_2.OooO0Oo(responseCode)
        if (retryableFailureCode) {
            handler.OooOO0O(Date(handler.OooOOO.currentTimeMillis()))
        }
        if (retryableFailureCode || responseCode == 200) {
            handler.OooO0oo()
        } else {
            handler.OooO0oO(
                FirebaseRemoteConfigServerException(
                    responseCode!!,
                    String.format(
                        "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                        responseCode
                    )
                        .let { message ->
                            if (responseCode == 403) {
                                OooO0o0_2.OooO0o(connection!!.errorStream)
                            } else {
                                message
                            }
                        },
                    0
                )
            )
        }
        // Cleanup has already run at this point, so the flag is reset before a non-I/O error fails
        // the continuation.
        caughtThrowable?.let { throw it }
        return Tasks.forResult(null)
    }

    override fun a(activity: Activity) {
        m.OooO0O0(
            first as j,
            second as com.applovin.impl.sdk.j,
            activity as MaxDebuggerAdUnitDetailActivity
        )
    }

    override fun a(event: q0.a) {
        q0.OooO0OO(first as q0, second as q0.b, event)
    }

    override fun onResult(billingResult: com.android.billingclient.api.OooO00o_2, list: List<*>) {
        ca.b(first as ca, second as X9, billingResult, list)
    }

    /**
     * The callback fires at most once because it is cleared afterwards. Later paid events are
     * ignored until a new callback is assigned.
     */
    override fun onPaidEvent(adValue: AdValue) {
        val holder = first as AppOpenAdManager
        val callback = holder.paidEventCallback
        if (callback != null) {
            val responseInfo = (second as AppOpenAd).responseInfo
            callback.invoke(adValue, responseInfo)
        }
        holder.paidEventCallback = null
    }

    /**
     * Loads through the controller's store with the stored request parameters and returns the
     * result as it is.
     */
    override fun execute(): Any? {
        val controller = first as AdController
        val result = controller.store.load(second as AdRequestParams)
        return result
    }
}
