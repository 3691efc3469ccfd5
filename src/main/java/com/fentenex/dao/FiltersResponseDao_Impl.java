/*
 * Stores and reads server filter responses in the Room table `filters`, keyed by an integer id and
 * looked up by a type string. The constructor builds one insertion adapter and one shared delete
 * statement on the given database, and insert and delete reuse them. getResponseModel prepares a
 * pooled query on each call and maps the first matching row back into a FiltersResponseModel, or
 * gives null.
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

import com.fentenex.models.FiltersResponseModel;

/**
 * Room implementation of FiltersResponseDao for the `filters` table, written in the style of
 * SettingsDao_Impl; each write runs in its own transaction.
 */
public final class FiltersResponseDao_Impl implements FiltersResponseDao {
  /**
   * Every statement here is compiled against this database, and every transaction runs on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FiltersResponseModel> __insertionAdapterOfFiltersResponseModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FiltersResponseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFiltersResponseModel = new EntityInsertionAdapter<FiltersResponseModel>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an id of 0 as NULL, so a new model gets the next id.
        return "INSERT OR REPLACE INTO `filters` (`id`,`type`,`response`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FiltersResponseModel value) {
        // Any id other than 0 that is already stored makes OR REPLACE drop that row and write this
        // model in its place.
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getResponse() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getResponse());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so this removes the stored responses of every type.
        final String _query = "DELETE FROM filters";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FiltersResponseModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFiltersResponseModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in the finally block
    // after the transaction ends, so the next delete can reuse it even when this one throws.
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
  public FiltersResponseModel getResponseModel(final String type) {
    final String _sql = "SELECT * FROM filters WHERE type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null type binds SQL NULL, and `type = NULL` is never true in SQLite, so a null type always
    // gives null.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name, so a table that lacks any of the three columns throws
      // here rather than reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final FiltersResponseModel _result;
      if(_cursor.moveToFirst()) {
        // The constructor takes only type and response, so the id is set afterwards; a row with id
        // 7, type "price" and some response body gives a model with id 7.
        _result = new FiltersResponseModel(_cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfResponse));
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
