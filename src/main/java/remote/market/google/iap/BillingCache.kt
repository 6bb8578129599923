/*
 * Keeps a per-SKU billing state in a local database file named purchase.db. init builds the
 * database once through the Room builder, and the two accessors then read all rows or write
 * one row through the DAO. The skuDao lazy property fetches that DAO only on first use. init must
 * run before either accessor, since db is lateinit and would otherwise throw.
 */
package remote.market.google.iap

import android.content.Context

import androidx.room.Room

import androidx.room.RoomDatabase

object BillingCache {

    /**
     * Equality and hash both use sku and status, so two entries for the same SKU with different
     * states are unequal.
     */
    class SkuInfo(
        val sku: String,
        val status: BillingClientLifecycle.SkuState,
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
        fun getAll(): List<SkuInfo>

        fun insert(skuInfo: SkuInfo)
    }

    abstract class PurchaseDatabase : RoomDatabase() {
        abstract fun skuInfoDao(): SkuInfoDao
        val skuDao: Lazy<SkuInfoDao> = lazy(::skuInfoDao)
    }

    /** Stores a SkuState as its ordinal. */
    class SkuStateConverter {
        fun skuStateToInt(state: BillingClientLifecycle.SkuState): Int = state.ordinal

        fun intToSkuState(value: Int): BillingClientLifecycle.SkuState = BillingClientLifecycle.SkuState.values()[value]
    }

    private lateinit var db: PurchaseDatabase

    fun init(context: Context) {
        val builder = Room.databaseBuilder(context, PurchaseDatabase::class.java, "purchase.db")
        builder.allowMainThreadQueries()
        builder.fallbackToDestructiveMigration()
        db = builder.build()
    }

    fun getAllSkuInfoSync(): List<SkuInfo> = db.skuDao.value.getAll()

    fun updateSkuState(sku: String, skuState: BillingClientLifecycle.SkuState) {
        db.skuDao.value.insert(SkuInfo(sku, skuState))
    }
}
