/*
 * Builds the database open helper for one table, billing_records, and supplies the metadata its
 * base class asks for. OooO0o0 wraps an anonymous open callback that creates, drops and validates
 * the table. On open, that callback stores the database handle and runs the registered callbacks,
 * and the helper itself comes from the factory held in the config. The remaining overrides return
 * fixed, mostly empty descriptions: tracked tables, type converters per DAO, auto migrations and
 * their specs. billingRecordDao lazily creates one DAO for this database object.
 */
package remote.market.google.iap

import android.content.Context

import androidx.annotation.NonNull

import java.util.Arrays
import java.util.Collections

import o00O0O00.OooOO0o_2
import o00O0O00.OooOOO0_2
import o00O0O00.OooO_2

class BillingRecordDB_BillingStatusDatabase_Impl : BillingRecordDB.BillingStatusDatabase() {

    /**
     * Written under the lock in billingRecordDao and read outside it, so it is volatile to make a
     * finished instance visible to other threads.
     */
    @Volatile
    @JvmField
    var _billingRecordDao: BillingRecordDao_Impl? = null

    override fun OooO0o0(config: o00O0O00.OooO0O0_2): o00O0OO.OooO0OO_2 {
        // The first hash string passed below is the same one inserted into room_master_table in
        // the create step, so a schema change has to update both together.
        val _openCallback = OooOOO0_2(
            config,
            object : OooOOO0_2.OooO00o_2(1) {
                override fun OooO00o(db: o00O0OOO.OooO0O0_2) {
                    // Columns and constraints here must agree with the expected table built in
                    // OooO0o, because that check compares the live table against it.
                    db.OooOO0("CREATE TABLE IF NOT EXISTS `billing_records` (`products` TEXT NOT NULL, `orderId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `skuBillingStatus` TEXT NOT NULL, `skuBillingStatusUpdateTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                    db.OooOO0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    db.OooOO0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c66e53e97d923fb97a764d15162e84b4')")
                }

                // Drops the table, then walks any registered callbacks. An element that is not an
                // OooOO0o_2.OooO0O0_2 makes the cast throw ClassCastException.
                override fun OooO0O0(db: o00O0OOO.OooO0O0_2) {
                    db.OooOO0("DROP TABLE IF EXISTS `billing_records`")
                    val callbacks = this@BillingRecordDB_BillingStatusDatabase_Impl.OooO0o
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            // Callbacks have no hook here; each entry is only cast and null-checked.
                            this@BillingRecordDB_BillingStatusDatabase_Impl.OooO0o[i] as OooOO0o_2.OooO0O0_2
                        }
                    }
                }

                override fun OooO0OO(db: o00O0OOO.OooO0O0_2) {
                    val callbacks = this@BillingRecordDB_BillingStatusDatabase_Impl.OooO0o
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            // Callbacks have no hook here; each entry is only cast and null-checked.
                            this@BillingRecordDB_BillingStatusDatabase_Impl.OooO0o[i] as OooOO0o_2.OooO0O0_2
                        }
                    }
                }

                // Order matters here. The handle is stored in OooO00o and OooOO0O runs on it
                // before any callback's OooO00o receives the same db.
                override fun OooO0Oo(db: o00O0OOO.OooO0O0_2) {
                    this@BillingRecordDB_BillingStatusDatabase_Impl.OooO00o = db
                    this@BillingRecordDB_BillingStatusDatabase_Impl.OooOO0O(db)
                    val callbacks = this@BillingRecordDB_BillingStatusDatabase_Impl.OooO0o
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            val callback = this@BillingRecordDB_BillingStatusDatabase_Impl.OooO0o[i] as OooOO0o_2.OooO0O0_2
                            callback.OooO00o(db)
                        }
                    }
                }

                override fun OooO0o0(db: o00O0OOO.OooO0O0_2) {
                    o00O0O0O.OooO0O0_2.OooO0O0(db)
                }

                // Builds the expected description of billing_records and compares it with the one
                // read from db. A mismatch yields false with both descriptions in the message;
                // otherwise the result is true with no message.
                override fun OooO0o(db: o00O0OOO.OooO0O0_2): OooOOO0_2.OooO0O0_2 {
                    val _columnsBillingRecords: HashMap<String, o00O0O0O.OooO0OO_2.OooO00o_2> = HashMap(6)
                    _columnsBillingRecords.put("products", o00O0O0O.OooO0OO_2.OooO00o_2(0, "products", "TEXT", null, true, 1))
                    _columnsBillingRecords.put("orderId", o00O0O0O.OooO0OO_2.OooO00o_2(0, "orderId", "TEXT", null, true, 1))
                    _columnsBillingRecords.put("createTime", o00O0O0O.OooO0OO_2.OooO00o_2(0, "createTime", "INTEGER", null, true, 1))
                    _columnsBillingRecords.put("skuBillingStatus", o00O0O0O.OooO0OO_2.OooO00o_2(0, "skuBillingStatus", "TEXT", null, true, 1))
                    _columnsBillingRecords.put("skuBillingStatusUpdateTime", o00O0O0O.OooO0OO_2.OooO00o_2(0, "skuBillingStatusUpdateTime", "INTEGER", null, true, 1))
                    // Only id has 1 as the first argument, and it is also the only PRIMARY KEY
                    // column in the create statement; the other five columns use 0.
                    _columnsBillingRecords.put("id", o00O0O0O.OooO0OO_2.OooO00o_2(1, "id", "INTEGER", null, true, 1))
                    val _foreignKeysBillingRecords: HashSet<o00O0O0O.OooO0OO_2.OooO0O0_2> = HashSet(0)
                    // No foreign keys or indices are expected, so adding either to the table
                    // without updating these sets makes validation fail.
                    val _indicesBillingRecords: HashSet<o00O0O0O.OooO0OO_2.OooO0O0_2> = HashSet(0)
                    val _infoBillingRecords: o00O0O0O.OooO0OO_2 = o00O0O0O.OooO0OO_2("billing_records", _columnsBillingRecords, _foreignKeysBillingRecords, _indicesBillingRecords)
                    val _existingBillingRecords: o00O0O0O.OooO0OO_2 = o00O0O0O.OooO0OO_2.OooO00o(db, "billing_records")
                    if (!_infoBillingRecords.equals(_existingBillingRecords)) {
                        return OooOOO0_2.OooO0O0_2(false, "billing_records(remote.market.google.iap.BillingRecordDB.BillingRecord).\n Expected:\n" + _infoBillingRecords + "\n Found:\n" + _existingBillingRecords)
                    }
                    return OooOOO0_2.OooO0O0_2(true, null)
                }
            },
            "c66e53e97d923fb97a764d15162e84b4",
            "c85507231938b3f4989a787ed60fdda5"
        )
        val context: Context = config.OooO00o
        val _sqliteConfig: o00O0OO.OooO0OO_2.OooO0O0_2 = o00O0OO.OooO0OO_2.OooO0O0_2(context, config.OooO0O0, _openCallback, false)
        return config.OooO0OO.OooO00o(_sqliteConfig)
    }

    /**
     * Only billing_records is listed, with no shadow tables or views.
     */
    override fun OooO0Oo(): OooO_2 {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return OooO_2(this, _shadowTablesMap, _viewTables, "billing_records")
    }

    /**
     * Maps the DAO interface to an empty list, so it is given no type converters.
     */
    override fun OooO(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(BillingRecordDB.BillingRecordDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * autoMigrationSpecs is ignored, and an empty list is always returned.
     */
    override fun OooO0o(@NonNull autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<o00O0O0.OooO00o_2> {
        val _autoMigrations: List<o00O0O0.OooO00o_2> = Arrays.asList(*arrayOf<o00O0O0.OooO00o_2>())
        return _autoMigrations
    }

    override fun OooO0oo(): Set<Class<Any>> {
        val _specsSet: HashSet<Class<Any>> = HashSet()
        return _specsSet
    }

    /**
     * Uses double-checked lazy creation. The fast path skips locking once the field is set, and
     * the second check inside synchronized(this) stops two threads from both building a
     * BillingRecordDao_Impl, so every caller gets the same instance.
     */
    public override fun billingRecordDao(): BillingRecordDB.BillingRecordDao {
        if (_billingRecordDao != null) {
            return _billingRecordDao!!
        } else {
            return synchronized(this) {
                if (_billingRecordDao == null) {
                    _billingRecordDao = BillingRecordDao_Impl(this)
                }
                _billingRecordDao!!
            }
        }
    }
}
