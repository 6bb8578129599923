/*
 * Keeps a per-SKU billing state in a local database file named purchase.db. init builds the
 * database once through the OooOO0O_2 builder, and the two accessors then read all rows or write
 * one row through the DAO. The skuDao lazy property fetches that DAO only on first use. init must
 * run before either accessor, since db is lateinit and would otherwise throw.
 */
package remote.market.google.iap

import android.content.Context

import o00O0O00.OooOO0O_2

import o00O0O00.OooOO0o_2

object BillingCache {

    /**
     * Equality and hash both use sku and status, so two entries for the same SKU with different
     * states are unequal.
     */
    class SkuInfo(
        val sku: String,
        val status: BillingDataSource.SkuState,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SkuInfo) return false

            if (sku != other.sku) return false
            if (status != other.status) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sku.hashCode()
            result = 31 * result + status.hashCode()
            return result
        }

        override fun toString(): String {
            return "SkuInfo(sku=$sku, status=$status)"
        }
    }

    interface SkuInfoDao {
        fun getAll(): ArrayList<SkuInfo>

        fun insert(skuInfo: SkuInfo)
    }

    abstract class PurchaseDatabase : OooOO0o_2() {
        abstract fun skuInfoDao(): SkuInfoDao
        val skuDao: Lazy<SkuInfoDao> = lazy(::skuInfoDao)
    }

    class Converters

    private lateinit var db: PurchaseDatabase

    fun init(context: Context) {
        val builder = OooOO0O_2.OooO0Oo(context, PurchaseDatabase::class.java, "purchase.db")
        builder.OooOO0_4 = true
        builder.OooOO0o_3 = false
        builder.OooOOO0 = true
        db = builder.OooO0O0() as PurchaseDatabase
    }

    fun getAllSkuInfoSync(): List<SkuInfo> = db.skuDao.value.getAll()

    fun updateSkuState(sku: String, skuState: BillingDataSource.SkuState) {
        db.skuDao.value.insert(SkuInfo(sku, skuState))
    }
}
