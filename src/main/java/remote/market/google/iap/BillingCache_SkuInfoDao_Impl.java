/*
 * Stores SKU entries in the Room table sku_info and reads them back. The constructor builds one
 * insertion adapter that binds an entry's sku and status into an INSERT OR REPLACE statement, and
 * insert runs it inside a transaction. getAll maps every row back into an entry. Status travels as
 * an integer: the shared converter turns it into an int on write and back into a SkuState on read.
 */
package remote.market.google.iap;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingCache_SkuInfoDao_Impl implements BillingCache.SkuInfoDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<BillingCache.SkuInfo> insertionAdapterOfSkuInfo;

  /**
   * The one converter used both by bind on write and by getAll on read, so a stored integer is
   * always decoded by the counterpart of the method that encoded it.
   */
  private final BillingCache.SkuStateConverter skuStateConverter = new BillingCache.SkuStateConverter();

  public BillingCache_SkuInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfSkuInfo = new EntityInsertionAdapter<BillingCache.SkuInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sku_info` (`sku`,`status`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BillingCache.SkuInfo value) {
        // A null sku is bound as SQL NULL, because bindString is not given null here.
        if (value.getSku() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSku());
        }
        stmt.bindLong(2, skuStateConverter.skuStateToInt(value.getStatus()));
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<BillingCache.SkuInfo> getAll() {
    final String _sql = "SELECT * FROM sku_info";
    // The second argument is 0 because the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * column order does not matter; a missing column
      // throws instead of silently reading the wrong data.
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<BillingCache.SkuInfo> _result = new ArrayList<BillingCache.SkuInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BillingCache.SkuInfo _item;
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final BillingClientLifecycle.SkuState _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = skuStateConverter.intToSkuState(_tmp);
        _item = new BillingCache.SkuInfo(_tmpSku,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is closed and the pooled query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final BillingCache.SkuInfo skuInfo) {
    db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when the insert does not throw; otherwise
    // endTransaction rolls the write back.
    db.beginTransaction();
    try {
      insertionAdapterOfSkuInfo.insert(skuInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
