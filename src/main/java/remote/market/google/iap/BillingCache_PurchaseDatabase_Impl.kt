/*
 * Supplies the concrete database behind BillingCache.PurchaseDatabase. OooO0o0 wraps the incoming
 * config in an open callback whose hooks create, drop, validate and announce the single sku_info
 * table, then hands the result to the config's factory. The remaining overrides report
 * table-tracking, migration and converter data. All of it is empty apart from the sku_info name
 * and the SkuInfoDao entry. skuInfoDao lazily creates one shared DAO.
 */
package remote.market.google.iap

import o00O0O00.OooOO0o_2

import o00O0O00.OooOOO0_2

import o00O0O00.OooO_2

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

  override fun OooO0o0(config: o00O0O00.OooO0O0_2): o00O0OO.OooO0OO_2 {
    val _openCallback = OooOOO0_2(config, object : OooOOO0_2.OooO00o_2(2) {
      // Creates sku_info with sku as its primary key, so each SKU has at most one row. It also
      // creates a bookkeeping table holding one row with id 42, whose hash literal is the same as
      // the first string passed after this callback object.
      override fun OooO00o(db: o00O0OOO.OooO0O0_2) {
        db.OooOO0("CREATE TABLE IF NOT EXISTS `sku_info` (`sku` TEXT NOT NULL, `status` INTEGER NOT NULL, PRIMARY KEY(`sku`))")
        db.OooOO0("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.OooOO0("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8caa297e1b155216df89a5fbc7f976f')")
      }

      override fun OooO0O0(db: o00O0OOO.OooO0O0_2) {
        db.OooOO0("DROP TABLE IF EXISTS `sku_info`")
        val _callbacks: List<OooOO0o_2.OooO0O0_2>? = this@BillingCache_PurchaseDatabase_Impl.OooO0o
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // no callback method is invoked here; each entry is only checked for null
            _callback.javaClass
          }
        }
      }

      override fun OooO0OO(db: o00O0OOO.OooO0O0_2) {
        val _callbacks: List<OooOO0o_2.OooO0O0_2>? = this@BillingCache_PurchaseDatabase_Impl.OooO0o
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // no callback method is invoked here; each entry is only checked for null
            _callback.javaClass
          }
        }
      }

      override fun OooO0Oo(db: o00O0OOO.OooO0O0_2) {
        // The database is stored on this instance first, then OooOO0O runs with it, and then each
        // registered callback's OooO00o receives it in list order.
        this@BillingCache_PurchaseDatabase_Impl.OooO00o = db
        this@BillingCache_PurchaseDatabase_Impl.OooOO0O(db)
        val _callbacks: List<OooOO0o_2.OooO0O0_2>? = this@BillingCache_PurchaseDatabase_Impl.OooO0o
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.OooO00o(db)
          }
        }
      }

      override fun OooO0o(db: o00O0OOO.OooO0O0_2): OooOOO0_2.OooO0O0_2 {
        // Builds the expected shape of sku_info to match the CREATE statement: two non-null
        // columns, no foreign keys and no indices. It then reads the table actually on disk and
        // compares the two. On any difference the result is false, and its message shows both
        // descriptions.
        val hashMap = HashMap<String, o00O0O0O.OooO0OO_2.OooO00o_2>(2)
        hashMap["sku"] = o00O0O0O.OooO0OO_2.OooO00o_2(1, "sku", "TEXT", null, true, 1)
        hashMap["status"] = o00O0O0O.OooO0OO_2.OooO00o_2(0, "status", "INTEGER", null, true, 1)
        val _foreignKeys = HashSet<Nothing>(0)
        val _indices = HashSet<Nothing>(0)
        val _info = o00O0O0O.OooO0OO_2("sku_info", hashMap, _foreignKeys, _indices)
        val _existing = o00O0O0O.OooO0OO_2.OooO00o(db, "sku_info")
        if (!_info.equals(_existing)) {
          return OooOOO0_2.OooO0O0_2(false, "sku_info(remote.market.google.iap.BillingCache.SkuInfo).\n Expected:\n" + _info + "\n Found:\n" + _existing)
        }
        return OooOOO0_2.OooO0O0_2(true, null)
      }

      override fun OooO0o0(db: o00O0OOO.OooO0O0_2) {
        o00O0O0O.OooO0O0_2.OooO0O0(db)
      }
    }, "d8caa297e1b155216df89a5fbc7f976f", "cbe5958294c991f535b2ca805a45c9c2")
    val _sqliteConfig = o00O0OO.OooO0OO_2.OooO0O0_2(config.OooO00o, config.OooO0O0, _openCallback, false)
    return config.OooO0OO.OooO00o(_sqliteConfig)
  }

  override fun OooO0Oo(): OooO_2 {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return OooO_2(this, _shadowTablesMap, _viewTables, "sku_info")
  }

  override fun OooO0o(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<o00O0O0.OooO00o_2> {
    return Arrays.asList(*arrayOf<o00O0O0.OooO00o_2>())
  }

  override fun OooO0oo(): Set<Class<Any>> {
    val _autoMigrationSpecs = HashSet<Class<Any>>()
    return _autoMigrationSpecs
  }

  override fun OooO(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap[BillingCache.SkuInfoDao::class.java] = Collections.emptyList()
    return _typeConvertersMap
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
