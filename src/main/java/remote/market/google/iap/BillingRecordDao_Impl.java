/*
 * Stores billing records in the billing_records table and reads them back through a RoomDatabase.
 * The constructor prepares one insert adapter and one shared UPDATE statement, which insert and
 * update reuse on every call, while getAll reads all rows. Each method first asserts it is not
 * inside a suspending transaction. The two writes each run in their own transaction, which commits
 * only if the statement returns without throwing.
 */
package remote.market.google.iap;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class BillingRecordDao_Impl implements BillingRecordDB.BillingRecordDao {
  private final RoomDatabase db;

  /**
   * bind fills the five non-id columns in the order of the createQuery column list. The
   * placeholder numbers must stay in step with that list.
   */
  private final EntityInsertionAdapter<BillingRecordDB.BillingRecord> insertionAdapterOfBillingRecord;

  /**
   * One compiled UPDATE is shared across calls. Each acquire in update must be paired with a
   * release so the next call can reuse it.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdate;

  public BillingRecordDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfBillingRecord = new EntityInsertionAdapter<BillingRecordDB.BillingRecord>(__db) {
      @Override
      public String createQuery() {
        // id is left to AUTOINCREMENT.
        return "INSERT INTO `billing_records` (`products`,`orderId`,`createTime`,`skuBillingStatus`,`skuBillingStatusUpdateTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingRecordDB.BillingRecord value) {
        stmt.bindString(1, value.getProducts());
        stmt.bindString(2, value.getOrderId());
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindString(4, value.getSkuBillingStatus());
        stmt.bindLong(5, value.getSkuBillingStatusUpdateTime());
      }
    };
    this.preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by orderId only, so every row with that orderId gets the new status and
        // time. When no row matches, nothing changes and no error is raised.
        return "UPDATE `billing_records` SET `skuBillingStatusUpdateTime` = ?, `skuBillingStatus` = ? WHERE `orderId` = ?";
      }
    };
  }

  @Override
  public ArrayList<BillingRecordDB.BillingRecord> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `billing_records`", 0);
    db.assertNotSuspendingTransaction();
    // false means the cursor is read directly rather than copied first.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are located by name, and a missing column throws. The SELECT * column order
      // therefore does not matter.
      final int _cursorIndexOfProducts = CursorUtil.getColumnIndexOrThrow(_cursor, "products");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "skuBillingStatus");
      final int _cursorIndexOfStatusTime = CursorUtil.getColumnIndexOrThrow(_cursor, "skuBillingStatusUpdateTime");
      final ArrayList<BillingRecordDB.BillingRecord> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor takes its values in a different order from the table: createTime,
        // products, orderId, status time, status. For example, the row (products "p", orderId "o",
        // createTime 10, status "s", status time 20) becomes BillingRecord(10, "p", "o", 20, "s").
        _result.add(new BillingRecordDB.BillingRecord(_cursor.getLong(_cursorIndexOfCreateTime),
            _cursor.getString(_cursorIndexOfProducts), _cursor.getString(_cursorIndexOfOrderId),
            _cursor.getLong(_cursorIndexOfStatusTime), _cursor.getString(_cursorIndexOfStatus)));
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the query object to its pool, even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final BillingRecordDB.BillingRecord record) {
    db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, and endTransaction then rolls the
    // transaction back.
    db.beginTransaction();
    try {
      insertionAdapterOfBillingRecord.insert(record);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final long statusUpdateTime, final String orderId, final String skuBillingStatus) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdate.acquire();
    // Binding follows the placeholders (time, status, orderId), not the parameter order (time,
    // orderId, status).
    _stmt.bindLong(1, statusUpdateTime);
    _stmt.bindString(2, skuBillingStatus);
    _stmt.bindString(3, orderId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The statement is released after the transaction ends, so it goes back for reuse whether
      // the update succeeded or threw.
      preparedStmtOfUpdate.release(_stmt);
    }
  }
}
