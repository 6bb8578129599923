/*
 * Queues deferred work as Runnables that act on one stored target object, with the integer opcode
 * picking the action inside run. Most opcodes cast the target to one type and hand it to a static
 * method of that type, so the target passed in must match the opcode or the cast throws
 * ClassCastException. Any opcode outside 0 to 14 falls to the last branch, which expects a Context
 * and rebuilds the billing database together with the shared in-memory record map.
 */
package com.adjust.sdk

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.applovin.impl.a6
import com.applovin.impl.d1
import com.applovin.impl.i4
import com.applovin.impl.l3
import com.applovin.impl.sdk.d
import com.applovin.impl.v1
import com.inmobi.media.ec
import com.inmobi.media.l9
import com.inmobi.media.o6
import com.inmobi.media.v6
import compat.ContextServices
import database.DatabaseFactory
import firetv.FireTvManager
import remote.market.google.iap.BillingRecordDB
import tvremote.PairingRemoteClient
import tvremote.RemoteClient

// Runs one of several deferred actions on a single target, chosen by opcode.
class OooOooo_2(val target: Any, val opcode: Int): Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(opcode) {
            // Opcodes 0 to 7 and 11 to 14 perform a single call on the cast target and keep no
            // state of their own.
            0 -> ActivityHandler.OooOoo(target as ActivityHandler)
            1 -> a6.OooO0O0(target as a6)
            2 -> d1.OooO0Oo(target as d1)
            3 -> i4.OooOO0(target as i4)
            4 -> (target as l3).notifyDataSetChanged()
            5 -> d.OooO0Oo(target as d)
            6 -> v1.OooO0OO(target as v1)
            7 -> (target as SharedPreferences.Editor).commit()
            // The counter is only raised after the lambda returns normally, so a throwing lambda
            // leaves the count unchanged.
            8 -> {
                (target as () -> Unit).invoke()
                FireTvManager.taskCount++
            }
            9 -> {
                // The listener is optional, so a client without one does nothing here.
                val client = target as PairingRemoteClient
                client.listener?.onPairingRequired(client, RemoteClient.PairingScreen.FIRST_SCREEN, null)
            }
            10 -> {
                // The input method service is looked up from the view's own context, and the soft
                // keyboard is then requested for that same view.
                val view = target as View
                ContextServices.getSystemService(view.context, InputMethodManager::class.java)
                    .showSoftInput(view, 1)
            }
            11 -> ec.b(target as ec)
            12 -> l9.c(target as l9)
            13 -> o6.OooO0Oo(target as o6)
            14 -> v6.c(target as v6)
            else -> {
                // Opens the billing database (destructive migration) and reloads the cached records.
                val builder = DatabaseFactory.databaseBuilder(target as Context,
                    BillingRecordDB.BillingStatusDatabase::class.java, "Billing_Record_DB")
                // Both flags are set before build so the built database carries them.
                builder.requireMigration = false
                builder.allowDestructiveMigrationOnDowngrade = true
                BillingRecordDB.db = builder.build() as BillingRecordDB.BillingStatusDatabase
                // The shared map is cleared before refilling, so records no longer in the database
                // do not survive the reload.
                val records = BillingRecordDB.records
                records.clear()
                for (record in BillingRecordDB.db.recordDao.all) {
                    // Records are keyed by orderId, so when two rows share an orderId the one read
                    // later wins.
                    records[record.orderId] = record
                }
            }
        }
    }
}
