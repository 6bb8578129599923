/*
 * Groups the Room database type, the store interface and a SKU status record for cached billing
 * state, plus a nullable global database handle.
 */
package remote.common.firebase.billing

import androidx.room.RoomDatabase

object BillingCache {

  abstract class PurchaseDatabase : RoomDatabase() {
    /**
     * Reads the abstract store on first access and then returns that same instance.
     */
    val storeLazy = lazy { purchaseStore }
    abstract val purchaseStore: PurchaseStore
  }

  data class SkuInfo(var sku: String,
                     var status: BillingDataSource.Status
  )

  class PurchaseCacheMarker


  interface PurchaseStore {
    suspend fun saveSkuInfo(skuInfo: BillingCache.SkuInfo)

    val skuInfos: List<SkuInfo>
  }

  var database: PurchaseDatabase? = null
}
