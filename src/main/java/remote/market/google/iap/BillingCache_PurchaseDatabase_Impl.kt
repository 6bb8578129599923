/*
 * Supplies the concrete database behind BillingCache.PurchaseDatabase. createOpenHelper wraps the
 * incoming config in an open callback whose hooks create, drop, validate and announce the single sku_info
 * table, then hands the result to the config's factory. The remaining overrides report
 * table-tracking, migration and converter data. All of it is empty apart from the sku_info name
 * and the SkuInfoDao entry. skuInfoDao lazily creates one shared DAO.
 */
package remote.market.google.iap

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

import java.util.Arrays
import java.util.Collections

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BillingCache_PurchaseDatabase_Impl : BillingCache.PurchaseDatabase() {
  /**
   * Volatile so that a DAO written under the lock in skuInfoDao is seen by threads that read it
   * without locking.
   */
  @Volatile
  var skuInfoDaoInstance: BillingCache_SkuInfoDao_Impl? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      // Creates sku_info with sku as its primary key, so each SKU has at most one row. It also
      // creates a bookkeeping table holding one row with id 42, whose hash literal is the same as
      // the first string passed after this callback object.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `sku_info` (`sku` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8caa297e1b155216df89a5fbc7f976f')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `sku_info`")
        val _callbacks: List<RoomDatabase.Callback>? = this@BillingCache_PurchaseDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // no callback method is invoked here; each entry is only checked for null
            _callback.javaClass
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = this@BillingCache_PurchaseDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // no callback method is invoked here; each entry is only checked for null
            _callback.javaClass
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is stored on this instance first, then internalInitInvalidationTracker runs
        // with it, and then each registered callback's onOpen receives it in list order.
        this@BillingCache_PurchaseDatabase_Impl.mDatabase = db
        this@BillingCache_PurchaseDatabase_Impl.internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = this@BillingCache_PurchaseDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Builds the expected shape of sku_info to match the CREATE statement: two non-null
        // columns, no foreign keys and no indices. It then reads the table actually on disk and
        // compares the two. On any difference the result is false, and its message shows both
        // descriptions.
        val _columnsSkuInfo = HashMap<String, TableInfo.Column>(2)
        _columnsSkuInfo["sku"] = TableInfo.Column("sku", "TEXT", true, 1, null, 1)
        _columnsSkuInfo["status"] = TableInfo.Column("status", "INTEGER", true, 0, null, 1)
        val _foreignKeys = HashSet<Nothing>(0)
        val _indices = HashSet<Nothing>(0)
        val _info = TableInfo("sku_info", _columnsSkuInfo, _foreignKeys, _indices)
        val _existing = TableInfo.read(db, "sku_info")
        if (!_info.equals(_existing)) {
          return RoomOpenHelper.ValidationResult(false, "sku_info(remote.market.google.iap.BillingCache.SkuInfo).\n Expected:\n" + _info + "\n Found:\n" + _existing)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }
    }, "d8caa297e1b155216df89a5fbc7f976f", "cbe5958294c991f535b2ca805a45c9c2")
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "sku_info")
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    return Arrays.asList(*arrayOf<Migration>())
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecs = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecs
  }

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap[BillingCache.SkuInfoDao::class.java] = Collections.emptyList()
    return _typeConvertersMap
  }

  override fun clearAllTables() {
    runInTransaction(Runnable { openHelper.writableDatabase.execSQL("DELETE FROM `sku_info`") })
  }

  /**
   * The fast path returns the cached DAO without locking. Only when that DAO is null does a caller
   * take the lock and recheck, so at most one BillingCache_SkuInfoDao_Impl is built per database.
   */
  public override fun skuInfoDao(): BillingCache.SkuInfoDao {
    val _result = skuInfoDaoInstance
    if (_result != null) {
      return _result
    } else {
      synchronized(this) {
        if(skuInfoDaoInstance == null) {
          skuInfoDaoInstance = BillingCache_SkuInfoDao_Impl(this)
        }
        val _res = skuInfoDaoInstance!!
        return _res
      }
    }
  }
}
