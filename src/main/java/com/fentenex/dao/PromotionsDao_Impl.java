/*
 * Keeps server promotions in the Room table `promotions` and reads them back by an integer type.
 * Insert and delete go through an adapter and a shared statement that the constructor builds once.
 * Both reads run through the private query helper, which binds the type, walks the cursor and maps
 * each row with setters into a new PromotionModel. getPromotion asks the same helper for a one-row
 * result and unwraps it.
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

import com.fentenex.models.PromotionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of PromotionsDao for the `promotions` table, written in the style of
 * SettingsDao_Impl; each write runs in its own transaction.
 */
public final class PromotionsDao_Impl implements PromotionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PromotionModel> __insertionAdapterOfPromotionModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PromotionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromotionModel = new EntityInsertionAdapter<PromotionModel>(__db) {
      @Override
      public String createQuery() {
        // nullif binds a promotionId of 0 as NULL, so a new model gets the next key.
        return "INSERT OR REPLACE INTO `promotions` (`promotionId`,`imageUrl`,`link`,`id`,`type`,`viewType`,`duration`,`showroomId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PromotionModel value) {
        // Under OR REPLACE, a non-zero promotionId that is already stored drops that row and
        // stores this model in its place.
        stmt.bindLong(1, value.getPromotionId());
        // imageUrl is NOT NULL in the table; bindString refuses a null, so the insert throws then.
        stmt.bindString(2, value.getImageUrl());
        if (value.getLink() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLink());
        }
        // The remaining integer fields are bound as longs, in the same order as the column list in
        // the SQL.
        stmt.bindLong(4, value.getId());
        stmt.bindLong(5, value.getType());
        stmt.bindLong(6, value.getViewType());
        stmt.bindLong(7, value.getDuration());
        stmt.bindLong(8, value.getShowroomId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM promotions";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PromotionModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPromotionModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is released after endTransaction in the finally block, so the pooled statement
    // is returned even if the delete throws.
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
  public PromotionModel getPromotion(final int type) {
    // Sorting by promotionId makes the single row the one with the smallest key: with rows 7 and 4
    // of type 2, getPromotion(2) returns row 4, and with no rows the empty list gives null.
    final List<PromotionModel> _list = query("SELECT * FROM promotions WHERE type = ? ORDER BY promotionId LIMIT 1", type);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<PromotionModel> getPromotionList(final int type) {
    // Gives every row of that type in ascending promotionId order; an unknown type gives an empty
    // list, not null.
    return query("SELECT * FROM promotions WHERE type = ? ORDER BY promotionId", type);
  }

  /**
   * _sql must hold exactly one placeholder, which takes type; the pooled statement is released in
   * the finally block together with the cursor.
   */
  private List<PromotionModel> query(final String _sql, final int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a missing column throws at once instead of filling the
      // models with wrong values.
      final int _cursorIndexOfPromotionId = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionId");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfShowroomId = CursorUtil.getColumnIndexOrThrow(_cursor, "showroomId");
      // The list is sized by the row count up front, so it does not have to grow while rows are
      // added.
      final List<PromotionModel> _result = new ArrayList<PromotionModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PromotionModel _item = new PromotionModel();
        _item.setPromotionId(_cursor.getInt(_cursorIndexOfPromotionId));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setLink(_cursor.getString(_cursorIndexOfLink));
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setViewType(_cursor.getInt(_cursorIndexOfViewType));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setShowroomId(_cursor.getInt(_cursorIndexOfShowroomId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
