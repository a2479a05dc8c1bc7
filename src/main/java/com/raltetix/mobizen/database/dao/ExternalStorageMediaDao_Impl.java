/*
 * Maps ExternalStorageMediaEntity objects to rows of the ExternalStorageMedia table, whose sixteen
 * columns hold a media item's path, type, title, size, dates, dimensions, coordinates, duration,
 * bookmark, orientation, group and an optional thumbnail blob, keyed for delete and update by an
 * integer id. The constructor builds three adapters once: insert or replace, delete by id and
 * update by id. insert, delete and update each run one of them in its own transaction. selectAll
 * and selectById run one-off queries, find each column index by name and rebuild entities through
 * the sixteen-argument constructor, closing the cursor and releasing the query in a finally block.
 */
package com.raltetix.mobizen.database.dao;

import android.database.Cursor;

import com.raltetix.mobizen.database.entity.ExternalStorageMediaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExternalStorageMediaDao_Impl implements ExternalStorageMediaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ExternalStorageMediaEntity> __insertionAdapterOfExternalStorageMediaEntity;

  private final EntityDeletionOrUpdateAdapter<ExternalStorageMediaEntity> __deletionAdapterOfExternalStorageMediaEntity;

  private final EntityDeletionOrUpdateAdapter<ExternalStorageMediaEntity> __updateAdapterOfExternalStorageMediaEntity;

  public ExternalStorageMediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExternalStorageMediaEntity = new EntityInsertionAdapter<ExternalStorageMediaEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns are listed in the same order as the bind positions below. group is a reserved
        // SQL word, so the names are backquoted. OR REPLACE means a row that clashes on a unique
        // or primary key is overwritten rather than rejected.
        return "INSERT OR REPLACE INTO `ExternalStorageMedia` (`id`,`path`,`mimetype`,`title`,`size`,`date_added`,`date_modify`,`width`,`height`,`latitude`,`longitud`,`duration`,`bookmark`,`orientation`,`group`,`thumbnailImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExternalStorageMediaEntity value) {
        // Position 1 is the id, and its value is bound through bindLong.
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getMimetype() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMimetype());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        // Positions 5 to 14 are bound with bindLong and have no null branch, so these columns
        // never receive NULL from this adapter.
        stmt.bindLong(5, value.getSize());
        stmt.bindLong(6, value.getDate_added());
        stmt.bindLong(7, value.getDate_modify());
        stmt.bindLong(8, value.getWidth());
        stmt.bindLong(9, value.getHeight());
        stmt.bindLong(10, value.getLatitude());
        stmt.bindLong(11, value.getLongitud());
        stmt.bindLong(12, value.getDuration());
        stmt.bindLong(13, value.getBookmark());
        stmt.bindLong(14, value.getOrientation());
        if (value.getGroup() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroup());
        }
        // A null thumbnail stores SQL NULL, which selectAll and selectById turn back into a null
        // byte array.
        if (value.getThumbnailImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getThumbnailImage());
        }
      }
    };
    this.__deletionAdapterOfExternalStorageMediaEntity = new EntityDeletionOrUpdateAdapter<ExternalStorageMediaEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id picks the row, and the entity's other properties play no part. An id with no
        // matching row deletes nothing.
        return "DELETE FROM `ExternalStorageMedia` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExternalStorageMediaEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfExternalStorageMediaEntity = new EntityDeletionOrUpdateAdapter<ExternalStorageMediaEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw, so the transaction
        // in update rolls back. Every column, the id included, is overwritten from the entity.
        return "UPDATE OR ABORT `ExternalStorageMedia` SET `id` = ?,`path` = ?,`mimetype` = ?,`title` = ?,`size` = ?,`date_added` = ?,`date_modify` = ?,`width` = ?,`height` = ?,`latitude` = ?,`longitud` = ?,`duration` = ?,`bookmark` = ?,`orientation` = ?,`group` = ?,`thumbnailImage` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExternalStorageMediaEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getMimetype() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMimetype());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getSize());
        stmt.bindLong(6, value.getDate_added());
        stmt.bindLong(7, value.getDate_modify());
        stmt.bindLong(8, value.getWidth());
        stmt.bindLong(9, value.getHeight());
        stmt.bindLong(10, value.getLatitude());
        stmt.bindLong(11, value.getLongitud());
        stmt.bindLong(12, value.getDuration());
        stmt.bindLong(13, value.getBookmark());
        stmt.bindLong(14, value.getOrientation());
        if (value.getGroup() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroup());
        }
        if (value.getThumbnailImage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getThumbnailImage());
        }
        // Position 17 feeds the WHERE clause with the same id as position 1. For example, an
        // entity with id 7 rewrites the row whose id is 7 and leaves its id at 7.
        stmt.bindLong(17, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because the columns are strings, integers and one byte array, which SQLite
    // stores without a type converter.
    return Collections.emptyList();
  }

  @Override
  public void insert(final ExternalStorageMediaEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls it
      // back.
      __insertionAdapterOfExternalStorageMediaEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ExternalStorageMediaEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the delete. Its row count is not passed on to the
      // caller.
      __deletionAdapterOfExternalStorageMediaEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ExternalStorageMediaEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose id matches no row changes nothing and raises no error, because the count
      // of updated rows is dropped.
      __updateAdapterOfExternalStorageMediaEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExternalStorageMediaEntity> selectAll() {
    final String _sql = "SELECT * FROM ExternalStorageMedia";
    // The count is zero because this query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, before the loop, and a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDateModify = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modify");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "longitud");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfThumbnailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailImage");
      // The list is sized from the row count up front, so an empty table yields an empty list,
      // never null.
      final List<ExternalStorageMediaEntity> _result = new ArrayList<ExternalStorageMediaEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each pass reads one row. Without ORDER BY, the
      // order of rows is not fixed.
      while(_cursor.moveToNext()) {
        final ExternalStorageMediaEntity _item;
        final int _tmpId;
        // Only the String and blob columns are checked for NULL. The primitive columns are read
        // directly with getInt, getLong or getShort.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpMimetype;
        if (_cursor.isNull(_cursorIndexOfMimetype)) {
          _tmpMimetype = null;
        } else {
          _tmpMimetype = _cursor.getString(_cursorIndexOfMimetype);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDate_added;
        _tmpDate_added = _cursor.getLong(_cursorIndexOfDateAdded);
        final long _tmpDate_modify;
        _tmpDate_modify = _cursor.getLong(_cursorIndexOfDateModify);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final long _tmpLatitude;
        // Latitude and longitud are stored and read as long whole numbers, matching the bindLong
        // calls in the adapters.
        _tmpLatitude = _cursor.getLong(_cursorIndexOfLatitude);
        final long _tmpLongitud;
        _tmpLongitud = _cursor.getLong(_cursorIndexOfLongitud);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpBookmark;
        _tmpBookmark = _cursor.getInt(_cursorIndexOfBookmark);
        final short _tmpOrientation;
        _tmpOrientation = _cursor.getShort(_cursorIndexOfOrientation);
        final String _tmpGroup;
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        }
        final byte[] _tmpThumbnailImage;
        if (_cursor.isNull(_cursorIndexOfThumbnailImage)) {
          _tmpThumbnailImage = null;
        } else {
          _tmpThumbnailImage = _cursor.getBlob(_cursorIndexOfThumbnailImage);
        }
        // Arguments follow the constructor's parameter order, which matches the column order used
        // when binding.
        _item = new ExternalStorageMediaEntity(_tmpId,_tmpPath,_tmpMimetype,_tmpTitle,_tmpSize,_tmpDate_added,_tmpDate_modify,_tmpWidth,_tmpHeight,_tmpLatitude,_tmpLongitud,_tmpDuration,_tmpBookmark,_tmpOrientation,_tmpGroup,_tmpThumbnailImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ExternalStorageMediaEntity selectById(final int id) {
    final String _sql = "SELECT * FROM ExternalStorageMedia WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound through bindLong.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfDateModify = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modify");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitud = CursorUtil.getColumnIndexOrThrow(_cursor, "longitud");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfThumbnailImage = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailImage");
      final ExternalStorageMediaEntity _result;
      // Only the first matching row is read, and no match returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpMimetype;
        if (_cursor.isNull(_cursorIndexOfMimetype)) {
          _tmpMimetype = null;
        } else {
          _tmpMimetype = _cursor.getString(_cursorIndexOfMimetype);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final long _tmpDate_added;
        _tmpDate_added = _cursor.getLong(_cursorIndexOfDateAdded);
        final long _tmpDate_modify;
        _tmpDate_modify = _cursor.getLong(_cursorIndexOfDateModify);
        final int _tmpWidth;
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        final long _tmpLatitude;
        _tmpLatitude = _cursor.getLong(_cursorIndexOfLatitude);
        final long _tmpLongitud;
        _tmpLongitud = _cursor.getLong(_cursorIndexOfLongitud);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        final int _tmpBookmark;
        _tmpBookmark = _cursor.getInt(_cursorIndexOfBookmark);
        final short _tmpOrientation;
        _tmpOrientation = _cursor.getShort(_cursorIndexOfOrientation);
        final String _tmpGroup;
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        }
        final byte[] _tmpThumbnailImage;
        if (_cursor.isNull(_cursorIndexOfThumbnailImage)) {
          _tmpThumbnailImage = null;
        } else {
          _tmpThumbnailImage = _cursor.getBlob(_cursorIndexOfThumbnailImage);
        }
        _result = new ExternalStorageMediaEntity(_tmpId,_tmpPath,_tmpMimetype,_tmpTitle,_tmpSize,_tmpDate_added,_tmpDate_modify,_tmpWidth,_tmpHeight,_tmpLatitude,_tmpLongitud,_tmpDuration,_tmpBookmark,_tmpOrientation,_tmpGroup,_tmpThumbnailImage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release hands the query object back to Room's shared pool, so it must not be touched after
      // this point.
      _statement.release();
    }
  }
}
