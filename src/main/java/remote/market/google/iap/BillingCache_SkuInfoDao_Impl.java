package remote.market.google.iap;

import android.database.Cursor;

import androidx.lifecycle.OoooO0_2;
import androidx.room.OooO0o0_2;
import androidx.room.OooOo0_2;
import androidx.room.OooOo_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o000OO0O.OooO0O0_2;

import oo0o0Oo.OooO0o_2;

public final class BillingCache_SkuInfoDao_Impl implements BillingCache.SkuInfoDao {
  private final OooOo0_2 db;

  private final OooO0o0_2<BillingCache.SkuInfo> insertionAdapterOfSkuInfo;

  private final BillingCache.SkuStateConverter skuStateConverter = new BillingCache.SkuStateConverter();

  public BillingCache_SkuInfoDao_Impl(OooOo0_2 __db) {
    this.db = __db;
    this.insertionAdapterOfSkuInfo = new OooO0o0_2<BillingCache.SkuInfo>(__db) {
      @Override
      public String createQuery() {
        // Replace semantics mean inserting a row whose sku already exists overwrites its status
        // rather than failing, so insert also acts as an update.
        return "INSERT OR REPLACE INTO `sku_info` (`sku`,`status`) VALUES (?,?)";
      }

      @Override
      public void bind(OooO0o_2 stmt, BillingCache.SkuInfo value) {
        // A null sku is bound as SQL NULL instead of passing null to the string binder.
        if (value.getSku() == null) {
          stmt.Ooooo00(1);
        } else {
          stmt.Oooo0(1, value.getSku());
        }
        // Status is stored as the integer produced by the converter, so getAll must map it back
        // with the matching intToSkuState.
        stmt.OoooO0O(2, skuStateConverter.skuStateToInt(value.getStatus()));
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<BillingCache.SkuInfo> getAll() {
    final String _sql = "SELECT * FROM sku_info";
    final OooOo_2 _statement = OooOo_2.OooOOOO(0, _sql);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = OoooO0_2.OooO0oo(db, _statement);
    try {
      final int _cursorIndexOfSku = OooO0O0_2.OooO0o(_cursor, "sku");
      final int _cursorIndexOfStatus = OooO0O0_2.OooO0o(_cursor, "status");
      // The list is presized from the row count; an empty table yields an empty list, never null.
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
      // Cursor and statement are released even if conversion throws, so no cursor leaks on a bad
      // row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final BillingCache.SkuInfo skuInfo) {
    db.assertNotSuspendingTransaction();
    // The write runs in its own transaction and is committed only if the insert returns without
    // throwing.
    db.beginTransaction();
    try {
      insertionAdapterOfSkuInfo.insert(skuInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
