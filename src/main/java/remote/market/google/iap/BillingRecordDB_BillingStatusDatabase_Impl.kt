/*
 * Builds the database open helper for one table, billing_records, and supplies the metadata its
 * base class asks for. createOpenHelper wraps an anonymous open callback that creates, drops and
 * validates the table. On open, that callback stores the database handle and runs the registered callbacks,
 * and the helper itself comes from the factory held in the config. The remaining overrides return
 * fixed, mostly empty descriptions: tracked tables, type converters per DAO, auto migrations and
 * their specs. billingRecordDao lazily creates one DAO for this database object.
 */
package remote.market.google.iap

import android.content.Context

import androidx.annotation.NonNull

import java.util.Arrays
import java.util.Collections

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class BillingRecordDB_BillingStatusDatabase_Impl : BillingRecordDB.BillingStatusDatabase() {

    /**
     * Written under the lock in billingRecordDao and read outside it, so it is volatile to make a
     * finished instance visible to other threads.
     */
    @Volatile
    @JvmField
    var _billingRecordDao: BillingRecordDao_Impl? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The first hash string passed below is the same one inserted into room_master_table in
        // the create step, so a schema change has to update both together.
        val _openCallback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(1) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Columns and constraints here must agree with the expected table built in
                    // onValidateSchema, because that check compares the live table against it.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `billing_records` (`products` TEXT NOT NULL, `orderId` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `skuBillingStatus` TEXT NOT NULL, `skuBillingStatusUpdateTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c66e53e97d923fb97a764d15162e84b4')")
                }

                // Drops the table, then walks any registered callbacks. An element that is not an
                // RoomDatabase.Callback makes the cast throw ClassCastException.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `billing_records`")
                    val callbacks = this@BillingRecordDB_BillingStatusDatabase_Impl.mCallbacks
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            // Callbacks have no hook here; each entry is only cast and null-checked.
                            callbacks[i] as RoomDatabase.Callback
                        }
                    }
                }

                override fun onCreate(db: SupportSQLiteDatabase) {
                    val callbacks = this@BillingRecordDB_BillingStatusDatabase_Impl.mCallbacks
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            // Callbacks have no hook here; each entry is only cast and null-checked.
                            callbacks[i] as RoomDatabase.Callback
                        }
                    }
                }

                // Order matters here. The handle is stored in mDatabase and
                // internalInitInvalidationTracker runs on it before any callback's onOpen receives
                // the same db.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    this@BillingRecordDB_BillingStatusDatabase_Impl.mDatabase = db
                    this@BillingRecordDB_BillingStatusDatabase_Impl.internalInitInvalidationTracker(db)
                    val callbacks = this@BillingRecordDB_BillingStatusDatabase_Impl.mCallbacks
                    if (callbacks != null) {
                        for (i in callbacks.indices) {
                            val callback = callbacks[i]
                            callback.onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // Builds the expected description of billing_records and compares it with the one
                // read from db. A mismatch yields false with both descriptions in the message;
                // otherwise the result is true with no message.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsBillingRecords: HashMap<String, TableInfo.Column> = HashMap(6)
                    _columnsBillingRecords.put("products", TableInfo.Column("products", "TEXT", true, 0, null, 1))
                    _columnsBillingRecords.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, 1))
                    _columnsBillingRecords.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, 1))
                    _columnsBillingRecords.put("skuBillingStatus", TableInfo.Column("skuBillingStatus", "TEXT", true, 0, null, 1))
                    _columnsBillingRecords.put("skuBillingStatusUpdateTime", TableInfo.Column("skuBillingStatusUpdateTime", "INTEGER", true, 0, null, 1))
                    // Only id has 1 as its primary key position, and it is also the only PRIMARY
                    // KEY column in the create statement; the other five columns use 0.
                    _columnsBillingRecords.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    val _foreignKeysBillingRecords: HashSet<TableInfo.ForeignKey> = HashSet(0)
                    // No foreign keys or indices are expected, so adding either to the table
                    // without updating these sets makes validation fail.
                    val _indicesBillingRecords: HashSet<TableInfo.Index> = HashSet(0)
                    val _infoBillingRecords: TableInfo = TableInfo("billing_records", _columnsBillingRecords, _foreignKeysBillingRecords, _indicesBillingRecords)
                    val _existingBillingRecords: TableInfo = TableInfo.read(db, "billing_records")
                    if (!_infoBillingRecords.equals(_existingBillingRecords)) {
                        return RoomOpenHelper.ValidationResult(false, "billing_records(remote.market.google.iap.BillingRecordDB.BillingRecord).\n Expected:\n" + _infoBillingRecords + "\n Found:\n" + _existingBillingRecords)
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "c66e53e97d923fb97a764d15162e84b4",
            "c85507231938b3f4989a787ed60fdda5"
        )
        val context: Context = config.context
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * Only billing_records is listed, with no shadow tables or views.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "billing_records")
    }

    /**
     * Maps the DAO interface to an empty list, so it is given no type converters.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(BillingRecordDB.BillingRecordDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * autoMigrationSpecs is ignored, and an empty list is always returned.
     */
    override fun getAutoMigrations(@NonNull autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: List<Migration> = Arrays.asList(*arrayOf<Migration>())
        return _autoMigrations
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _specsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _specsSet
    }

    override fun clearAllTables() {
        runInTransaction(Runnable { openHelper.writableDatabase.execSQL("DELETE FROM `billing_records`") })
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
