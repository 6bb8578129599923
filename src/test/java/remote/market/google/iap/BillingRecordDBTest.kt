/*
 * Tests BillingRecordDB's capped list of recent records together with its Room table. The test
 * points BillingRecordDB at a new database that allows main-thread queries and at a Handler on the
 * main looper, so saveRecord's queued writes run when the main looper is drained. The finally
 * block restores the old database and handler.
 */
package remote.market.google.iap

import android.os.Handler
import android.os.Looper.getMainLooper
import androidx.room.Room
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingRecordDBTest {
    @Test
    fun recentRecordsAreNewestFirstAtMostFiftyAndStored() {
        // Let the start-up database build finish, then write on the main looper instead.
        BillingRecordDB.handlerThread.looper?.let { shadowOf(it).idle() }
        val oldDatabase = BillingRecordDB.database
        val oldHandler = BillingRecordDB.handler
        val db = Room.databaseBuilder(
            RuntimeEnvironment.getApplication(), BillingRecordDB.BillingStatusDatabase::class.java, "billing_record"
        ).allowMainThreadQueries().build()
        BillingRecordDB.database = db
        BillingRecordDB.handler = Handler(getMainLooper())
        try {
            // This saves 51 orders, o0 to o50, with a 2 ms sleep so no two saves share a
            // millisecond.
            for (i in 0..50) {
                BillingRecordDB.saveRecord("o$i", "PURCHASED", arrayListOf("roku_remote_year"))
                Thread.sleep(2)
            }
            // Saving o0 again updates it instead of adding an order, and moves it to the front of
            // the recent list.
            BillingRecordDB.saveRecord("o0", "ACKNOWLEDGED", arrayListOf<String>())
            val recent = BillingRecordDB.getRecentRecords()
            // 51 distinct orders against a cap of 50: the oldest remaining, o1, drops out, while
            // o0 stays because it was just saved again.
            assertEquals(50, recent.size)
            assertEquals(listOf("o0", "o50"), recent.take(2).map { it.orderId })
            assertTrue(recent.none { it.orderId == "o1" })

            // The table holds the writes only after the main looper is drained, and it keeps all
            // 51 rows, unlike the capped list.
            shadowOf(getMainLooper()).idle()
            val rows = db.recordDao.value.getAll()
            assertEquals(51, rows.size)
            assertEquals("ACKNOWLEDGED", rows.first { it.orderId == "o0" }.skuBillingStatus)
        } finally {
            db.close()
            // records is shared, so it is cleared along with the restore.
            BillingRecordDB.records.clear()
            BillingRecordDB.database = oldDatabase
            BillingRecordDB.handler = oldHandler
        }
    }
}
