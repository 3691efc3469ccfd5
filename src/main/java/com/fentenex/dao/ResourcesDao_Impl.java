/*
 * Caches server text resources in the Room table `resources`, where each row holds an id, an array
 * flag, a key and its text. Insert and delete use an adapter and a shared statement that the
 * constructor builds once. getResourceValue reads only the value column for one key, and it is the
 * lookup the dialogs use to fill in their labels.
 */
package com.fentenex.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fentenex.models.ResourceModel;

/**
 * Room implementation of ResourcesDao for the `resources` table, written in the style of
 * SettingsDao_Impl; each write runs in its own transaction.
 */
public final class ResourcesDao_Impl implements ResourcesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ResourceModel> __insertionAdapterOfResourceModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ResourcesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfResourceModel = new EntityInsertionAdapter<ResourceModel>(__db) {
      @Override
      public String createQuery() {
        // The id comes from the server, so a repeated id replaces the stored row.
        return "INSERT OR REPLACE INTO `resources` (`id`,`isArray`,`keyText`,`value`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResourceModel value) {
        stmt.bindLong(1, value.id);
        // SQLite has no boolean type, so isArray is stored as 1 for true and 0 for false.
        stmt.bindLong(2, value.isArray() ? 1 : 0);
        if (value.getKeyText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyText());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM resources";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ResourceModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfResourceModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released after the transaction ends, in the finally block, so it
    // returns to the pool even when the delete fails.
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
  public String getResourceValue(final String keyText) {
    final String _sql = "SELECT value FROM resources WHERE keyText = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null keyText binds SQL NULL, which `keyText = ?` never matches, so the result is null.
    if (keyText == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyText);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An unknown key, and a key stored with no value, both give null.
      final String _result;
      // Only the value column is selected, so index 0 is that column; LIMIT 1 keeps a single row
      // when a key is stored more than once.
      if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released whether or not reading threw.
      _cursor.close();
      _statement.release();
    }
  }
}
