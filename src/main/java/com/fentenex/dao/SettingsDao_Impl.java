/*
 * Stores and reads the app's settings in the SQLite table `settings` through Room. insert writes a
 * SettingsModel with INSERT OR REPLACE through a reusable insertion adapter. delete clears the
 * table with a shared prepared statement. getSettings reads the table and maps the first row back
 * into a SettingsModel, or returns null when the table is empty. Each method first asserts it is
 * not inside a suspending transaction, and both writes run between beginTransaction and
 * endTransaction, so a write that throws before setTransactionSuccessful is rolled back.
 */
package com.fentenex.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentenex.models.SettingsModel;

public final class SettingsDao_Impl implements SettingsDao {
  /**
   * Database handle used by all three methods; the insertion adapter and the delete statement are
   * also built on it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds each SettingsModel into it, so repeated inserts reuse one
   * statement.
   */
  private final EntityInsertionAdapter<SettingsModel> __insertionAdapterOfSettingsModel;

  /**
   * Holds the DELETE statement for reuse; every acquire must be paired with a release, as delete
   * does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettingsModel = new EntityInsertionAdapter<SettingsModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, leaving the value for the database to fill in.
        // Any other id, such as 1, is written as is, and OR REPLACE overwrites the row that
        // already holds it.
        return "INSERT OR REPLACE INTO `settings` (`id`,`noOfCarSaleAdsBetweenPromotions`,`noOfCarRentAdsBetweenPromotions`,`noOfBikeAdsBetweenPromotions`,`appVersion`,`realEstateUrl`,`boatsUrl`,`heavyEquipmentsUrl`,`numbersUrl`,`callNowNumber`,`advertiseUrl`,`contactUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SettingsModel value) {
        // Bind indexes 1 to 12 follow the column order of the query above, so a change to either
        // must be made in both.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getNoOfCarSaleAdsBetweenPromotions());
        stmt.bindLong(3, value.getNoOfCarRentAdsBetweenPromotions());
        stmt.bindLong(4, value.getNoOfBikeAdsBetweenPromotions());
        // Each of the eight text fields, at indexes 5 to 12, is checked for null and stored as SQL
        // NULL through bindNull instead of being passed to bindString.
        if (value.getAppVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAppVersion());
        }
        if (value.getRealEstateUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRealEstateUrl());
        }
        if (value.getBoatsUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBoatsUrl());
        }
        if (value.getHeavyEquipmentsUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHeavyEquipmentsUrl());
        }
        if (value.getNumbersUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNumbersUrl());
        }
        if (value.getCallNowNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCallNowNumber());
        }
        if (value.getAdvertiseUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAdvertiseUrl());
        }
        if (value.getContactUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContactUrl());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no WHERE clause, so every row in settings is removed.
        final String _query = "DELETE FROM settings";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SettingsModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettingsModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, in
    // the finally block, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public SettingsModel getSettings() {
    // The query has no WHERE or LIMIT, but only the first row is read below; any further rows are
    // ignored.
    final String _sql = "Select * from settings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name before any row is read; a column missing from the
      // table throws here rather than returning wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoOfCarSaleAdsBetweenPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfCarSaleAdsBetweenPromotions");
      final int _cursorIndexOfNoOfCarRentAdsBetweenPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfCarRentAdsBetweenPromotions");
      final int _cursorIndexOfNoOfBikeAdsBetweenPromotions = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfBikeAdsBetweenPromotions");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfRealEstateUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "realEstateUrl");
      final int _cursorIndexOfBoatsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "boatsUrl");
      final int _cursorIndexOfHeavyEquipmentsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "heavyEquipmentsUrl");
      final int _cursorIndexOfNumbersUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "numbersUrl");
      final int _cursorIndexOfCallNowNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "callNowNumber");
      final int _cursorIndexOfAdvertiseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "advertiseUrl");
      final int _cursorIndexOfContactUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "contactUrl");
      final SettingsModel _result;
      // moveToFirst is false on an empty table, so callers get null and must handle it.
      if(_cursor.moveToFirst()) {
        _result = new SettingsModel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.setNoOfCarSaleAdsBetweenPromotions(_cursor.getInt(_cursorIndexOfNoOfCarSaleAdsBetweenPromotions));
        _result.setNoOfCarRentAdsBetweenPromotions(_cursor.getInt(_cursorIndexOfNoOfCarRentAdsBetweenPromotions));
        _result.setNoOfBikeAdsBetweenPromotions(_cursor.getInt(_cursorIndexOfNoOfBikeAdsBetweenPromotions));
        // getString returns null for a NULL column, so strings stored through bindNull come back
        // as null.
        _result.setAppVersion(_cursor.getString(_cursorIndexOfAppVersion));
        _result.setRealEstateUrl(_cursor.getString(_cursorIndexOfRealEstateUrl));
        _result.setBoatsUrl(_cursor.getString(_cursorIndexOfBoatsUrl));
        _result.setHeavyEquipmentsUrl(_cursor.getString(_cursorIndexOfHeavyEquipmentsUrl));
        _result.setNumbersUrl(_cursor.getString(_cursorIndexOfNumbersUrl));
        _result.setCallNowNumber(_cursor.getString(_cursorIndexOfCallNowNumber));
        _result.setAdvertiseUrl(_cursor.getString(_cursorIndexOfAdvertiseUrl));
        _result.setContactUrl(_cursor.getString(_cursorIndexOfContactUrl));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released in finally, even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
