/*
 * Records billing status per order ID in memory and mirrors each change to a local database named
 * billing_record on a dedicated background thread. init starts that thread and queues database
 * creation as its first task. saveRecord updates the records map on the caller's thread and queues
 * an insert or update after it, while getRecentRecords reads only the map. Because the looper runs
 * posted tasks in order, every queued write runs after database has been assigned.
 */
package remote.market.google.iap

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import androidx.room.Room

import androidx.room.RoomDatabase

object BillingRecordDB {
    class BillingRecord(createTime: Long, products: String, orderId: String, statusUpdateTime: Long, skuBillingStatus: String) {
        val orderId = orderId

        val createTime = createTime

        val products = products

        var skuBillingStatusUpdateTime = statusUpdateTime

        var skuBillingStatus = skuBillingStatus

        var state = 0

        /**
         * Compares every constructor value but not state, so two records that differ only in state
         * are equal; hashCode uses the same five fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as BillingRecord

            if (products != other.products) return false
            if (orderId != other.orderId) return false
            if (createTime != other.createTime) return false
            if (skuBillingStatus != other.skuBillingStatus) return false
            if (skuBillingStatusUpdateTime != other.skuBillingStatusUpdateTime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = products.hashCode()
            result = 31 * result + orderId.hashCode()
            result = 31 * result + createTime.hashCode()
            result = 31 * result + skuBillingStatus.hashCode()
            result = 31 * result + skuBillingStatusUpdateTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "BillingRecord(products=$products, orderId=$orderId, createTime=$createTime, skuBillingStatus=$skuBillingStatus, skuBillingStatusUpdateTime=$skuBillingStatusUpdateTime)"
        }
    }

    interface BillingRecordDao {
        fun getAll(): ArrayList<BillingRecord>

        fun insert(record: BillingRecord)

        fun update(statusUpdateTime: Long, orderId: String, skuBillingStatus: String)
    }

    abstract class BillingStatusDatabase : RoomDatabase() {
        abstract fun billingRecordDao(): BillingRecordDao
        val recordDao: Lazy<BillingRecordDao> = lazy { billingRecordDao() }
    }

    var database: BillingStatusDatabase? = null
    val handlerThread = HandlerThread("BillingRecordDB_handler_thread")
    lateinit var handler: Handler
    val records = HashMap<String, BillingRecord>()

    fun getRecentRecords(): List<BillingRecord> {
        // Sorts by newest status update first and keeps at most 50. With 60 records it returns the
        // 50 most recently updated; with 10 it returns all 10.
        return if (records.size > 50) {
            records.values.sortedByDescending { it.skuBillingStatusUpdateTime }
                .filterIndexed { index, _ -> index < 50 }
        } else {
            records.values.sortedByDescending { it.skuBillingStatusUpdateTime }
        }
    }

    fun init(context: Context) {
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        handler.post {
            database = Room.databaseBuilder(context, BillingStatusDatabase::class.java, "billing_record").build()
        }
    }

    /**
     * handler is lateinit, so init must run first or posting throws. An empty orderId is ignored,
     * and a status equal to the stored one changes nothing.
     */
    fun saveRecord(orderId: String, skuBillingStatus: String, products: ArrayList<*>) {
        if (orderId.isEmpty()) return
        if (!records.containsKey(orderId)) {
            // A new order gets the same timestamp for createTime and for its status update time.
            // Its products list is stored as its toString text.
            val now = System.currentTimeMillis()
            val record = BillingRecord(now, products.toString(), orderId, now, skuBillingStatus)
            records[orderId] = record
            handler.post { database?.recordDao?.value?.insert(record) }
        } else if (skuBillingStatus != records[orderId]?.skuBillingStatus) {
            // For a known order with a new status, the in-memory record changes now. The database
            // row is updated later with the same timestamp.
            val now = System.currentTimeMillis()
            records[orderId]?.let { it.skuBillingStatus = skuBillingStatus }
            records[orderId]?.let { it.skuBillingStatusUpdateTime = now }
            handler.post { database?.recordDao?.value?.update(now, orderId, skuBillingStatus) }
        }
    }
}
