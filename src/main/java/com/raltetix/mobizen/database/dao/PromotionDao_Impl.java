/*
 * Stores and reads promotion records in one SQLite table through Room, mapping each
 * PromotionEntity to seventeen columns and back. Writes use objects built once in the constructor:
 * an insertion adapter that binds entity fields by position, and two reusable delete statements.
 * Each write runs inside a transaction that commits only if its statement finishes. Reads take a
 * pooled query, bind any arguments, look up every column index by name, copy each row into a new
 * PromotionEntity, then close the cursor and return the query to its pool in a finally block. Two
 * of the reads compare stored millisecond columns against a time the caller passes in, and one
 * looks up a single row by id.
 */
package com.raltetix.mobizen.database.dao;

import android.database.Cursor;

import com.raltetix.mobizen.database.entity.PromotionEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements PromotionDao against the given RoomDatabase; every method blocks the calling thread
 * until its SQL has run.
 */
public final class PromotionDao_Impl implements PromotionDao {
  /**
   * Database shared by every method here; it opens and ends transactions and runs the queries.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by insertAll; it compiles the INSERT OR REPLACE
   * statement and binds one entity per execution.
   */
  private final EntityInsertionAdapter<PromotionEntity> __insertionAdapterOfPromotionEntity;

  /**
   * Reusable compiled statement for deleting one row by id; acquire and release calls must be
   * paired so that later callers can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable compiled statement that removes every row in the table; it takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Wires the insertion adapter and both shared statements to the same database instance, so their
   * work joins any transaction that instance has open.
   */
  public PromotionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The SQL text is compiled lazily by the adapter and kept for later inserts.
    this.__insertionAdapterOfPromotionEntity = new EntityInsertionAdapter<PromotionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key collides with an existing row replaces it instead of
        // failing, so inserting the same id twice leaves one row holding the newer values. The
        // seventeen placeholders follow this column order, which bind must match one for one.
        return "INSERT OR REPLACE INTO `PromotionEntity` (`id`,`title`,`displayterms`,`nextDisplayTime`,`insertTimeMs`,`expireDateMs`,`displayDateMs`,`imageUrl`,`image`,`linkUrl`,`adAppId`,`packageName`,`forceShow`,`action`,`dfpUnitId`,`dfpTemplateId`,`userSegment`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes are 1-based and match the column list above; adding a column means
      // updating this list, the INSERT text, every read method's index lookups and the
      // PromotionEntity constructor call together.
      @Override
      public void bind(SupportSQLiteStatement stmt, PromotionEntity value) {
        // Object-typed fields are checked for null and bound as SQL NULL, because binding a null
        // string directly is not allowed; primitive fields below need no check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // Numeric fields are bound as 64-bit integers whatever their Java type, so an int value
        // widens without loss.
        stmt.bindLong(3, value.getDisplayterms());
        stmt.bindLong(4, value.getNextDisplayTime());
        stmt.bindLong(5, value.getInsertTimeMs());
        stmt.bindLong(6, value.getExpireDateMs());
        stmt.bindLong(7, value.getDisplayDateMs());
        if (value.getImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageUrl());
        }
        // The image bytes go into a BLOB column, and a null array becomes SQL NULL.
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getImage());
        }
        if (value.getLinkUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLinkUrl());
        }
        if (value.getAdAppId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAdAppId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPackageName());
        }
        // SQLite has no boolean type, so forceShow is stored as 1 for true and 0 for false; the
        // filter in getForceShowDatas depends on exactly 1 meaning true.
        final int _tmp;
        _tmp = value.getForceShow() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getAction() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAction());
        }
        if (value.getDfpUnitId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDfpUnitId());
        }
        if (value.getDfpTemplateId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDfpTemplateId());
        }
        if (value.getUserSegment() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserSegment());
        }
      }
    };
    // The delete-by-id statement has one placeholder, bound anew on each call to delete.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so promotionEntity here names the same table as
        // PromotionEntity in the insert.
        final String _query = "DELETE FROM promotionEntity WHERE id = ?";
        return _query;
      }
    };
    // Clearing uses an unconditional DELETE, which empties the table but leaves its schema in
    // place.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM promotionEntity";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to a SQLite type, so no type
   * converter is involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts every given entity in one transaction, so either all rows are written or, if any
   * insert throws, the whole batch is rolled back. An empty array opens and commits a transaction
   * that writes nothing.
   */
  @Override
  public void insertAll(final PromotionEntity... promotionEntity) {
    // Fails fast if called from inside a suspending transaction, where a blocking call like this
    // one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each entity in turn using its single compiled statement.
      __insertionAdapterOfPromotionEntity.insert(promotionEntity);
      // Marking success before endTransaction is what makes endTransaction commit; if insert
      // throws, this line is skipped and the batch rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals the argument, inside its own transaction. A null id binds
   * NULL, and because id = NULL is never true in SQL, no row is removed; an unknown id also
   * removes nothing, without any error.
   */
  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only after it ends, so the statement
    // cannot be handed to another caller while it is still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows that this returns is discarded, so callers cannot tell whether a
      // row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally block, so the statement goes back for
      // reuse even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Removes every promotion row in a single transaction; on an empty table the call commits with
   * no effect.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns every stored promotion in whatever order SQLite yields, with no filtering by time; an
   * empty table gives an empty list, never null.
   */
  @Override
  public List<PromotionEntity> getAllData() {
    final String _sql = "SELECT * FROM promotionEntity";
    // Takes a query object from Room's pool sized for zero arguments; it must be released in the
    // finally block below, or it is never returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without a transaction and without a cancellation signal, and the cursor is used
    // directly rather than copied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looking up each index by name makes the mapping independent of column order in SELECT *,
      // and a missing column throws at once instead of returning misread data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDisplayterms = CursorUtil.getColumnIndexOrThrow(_cursor, "displayterms");
      final int _cursorIndexOfNextDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDisplayTime");
      final int _cursorIndexOfInsertTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTimeMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfUserSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "userSegment");
      // Presizing the list to the row count avoids growing it while the rows are read.
      final List<PromotionEntity> _result = new ArrayList<PromotionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PromotionEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // Numeric columns are read with no null check, since the entity takes primitive values for
        // them.
        final int _tmpDisplayterms;
        _tmpDisplayterms = _cursor.getInt(_cursorIndexOfDisplayterms);
        final long _tmpNextDisplayTime;
        _tmpNextDisplayTime = _cursor.getLong(_cursorIndexOfNextDisplayTime);
        final long _tmpInsertTimeMs;
        _tmpInsertTimeMs = _cursor.getLong(_cursorIndexOfInsertTimeMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpAdAppId;
        if (_cursor.isNull(_cursorIndexOfAdAppId)) {
          _tmpAdAppId = null;
        } else {
          _tmpAdAppId = _cursor.getString(_cursorIndexOfAdAppId);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        // Any nonzero stored value reads back as true, so a stored 1 returns forceShow true and 0
        // returns false.
        final boolean _tmpForceShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp != 0;
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpUserSegment;
        if (_cursor.isNull(_cursorIndexOfUserSegment)) {
          _tmpUserSegment = null;
        } else {
          _tmpUserSegment = _cursor.getString(_cursorIndexOfUserSegment);
        }
        // Arguments must stay in the entity constructor's parameter order; swapping two same-typed
        // values such as expireDateMs and displayDateMs would still compile but store the wrong
        // fields.
        _item = new PromotionEntity(_tmpId,_tmpTitle,_tmpDisplayterms,_tmpNextDisplayTime,_tmpInsertTimeMs,_tmpExpireDateMs,_tmpDisplayDateMs,_tmpImageUrl,_tmpImage,_tmpLinkUrl,_tmpAdAppId,_tmpPackageName,_tmpForceShow,_tmpAction,_tmpDfpUnitId,_tmpDfpTemplateId,_tmpUserSegment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool whether mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single row matching id, or null when there is none. A null id binds NULL, which
   * never matches in SQL, so it also returns null.
   */
  @Override
  public PromotionEntity getData(final String id) {
    // LIMIT 1 stops the scan after the first match, so at most one row is mapped even if duplicate
    // ids existed.
    final String _sql = "SELECT * FROM promotionEntity WHERE id = ? LIMIT 1";
    // The pooled query is sized for the one id placeholder bound just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDisplayterms = CursorUtil.getColumnIndexOrThrow(_cursor, "displayterms");
      final int _cursorIndexOfNextDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDisplayTime");
      final int _cursorIndexOfInsertTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTimeMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfUserSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "userSegment");
      final PromotionEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch instead of
      // reading a missing row.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpDisplayterms;
        _tmpDisplayterms = _cursor.getInt(_cursorIndexOfDisplayterms);
        final long _tmpNextDisplayTime;
        _tmpNextDisplayTime = _cursor.getLong(_cursorIndexOfNextDisplayTime);
        final long _tmpInsertTimeMs;
        _tmpInsertTimeMs = _cursor.getLong(_cursorIndexOfInsertTimeMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpAdAppId;
        if (_cursor.isNull(_cursorIndexOfAdAppId)) {
          _tmpAdAppId = null;
        } else {
          _tmpAdAppId = _cursor.getString(_cursorIndexOfAdAppId);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final boolean _tmpForceShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp != 0;
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpUserSegment;
        if (_cursor.isNull(_cursorIndexOfUserSegment)) {
          _tmpUserSegment = null;
        } else {
          _tmpUserSegment = _cursor.getString(_cursorIndexOfUserSegment);
        }
        _result = new PromotionEntity(_tmpId,_tmpTitle,_tmpDisplayterms,_tmpNextDisplayTime,_tmpInsertTimeMs,_tmpExpireDateMs,_tmpDisplayDateMs,_tmpImageUrl,_tmpImage,_tmpLinkUrl,_tmpAdAppId,_tmpPackageName,_tmpForceShow,_tmpAction,_tmpDfpUnitId,_tmpDfpTemplateId,_tmpUserSegment);
      } else {
        // Callers must handle null here; no exception signals a missing id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every promotion that is currently due to be shown. A row qualifies when its display
   * date has arrived, it has not expired and its next display time has passed, with all three
   * bounds inclusive of the given time.
   */
  @Override
  public List<PromotionEntity> getDatas(final long currentTimeMills) {
    // Example with currentTimeMills 1000: a row with displayDateMs 1000, expireDateMs 1000 and
    // nextDisplayTime 500 is returned, because every comparison includes equality, but a row with
    // expireDateMs 999 is dropped as expired.
    final String _sql = "SELECT * FROM promotionEntity\n"
            + "        WHERE displayDateMs <= ? \n"
            + "        AND expireDateMs >= ? \n"
            + "        AND nextDisplayTime <= ? ";
    // Three placeholders, each bound below to the same time value; the count passed here must
    // match the number of question marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholder indexes start at 1; the same time is bound to the display, expiry and
    // next-display comparisons in that order.
    _statement.bindLong(_argIndex, currentTimeMills);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTimeMills);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTimeMills);
    // The check runs after binding but before the query executes, so a misuse throws before any
    // database work is done.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDisplayterms = CursorUtil.getColumnIndexOrThrow(_cursor, "displayterms");
      final int _cursorIndexOfNextDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDisplayTime");
      final int _cursorIndexOfInsertTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTimeMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfUserSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "userSegment");
      // No ORDER BY is given, so callers should not rely on the order of the rows.
      final List<PromotionEntity> _result = new ArrayList<PromotionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PromotionEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpDisplayterms;
        _tmpDisplayterms = _cursor.getInt(_cursorIndexOfDisplayterms);
        final long _tmpNextDisplayTime;
        _tmpNextDisplayTime = _cursor.getLong(_cursorIndexOfNextDisplayTime);
        final long _tmpInsertTimeMs;
        _tmpInsertTimeMs = _cursor.getLong(_cursorIndexOfInsertTimeMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpAdAppId;
        if (_cursor.isNull(_cursorIndexOfAdAppId)) {
          _tmpAdAppId = null;
        } else {
          _tmpAdAppId = _cursor.getString(_cursorIndexOfAdAppId);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final boolean _tmpForceShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForceShow);
        // This reads forceShow back as a boolean; unlike getForceShowDatas, this query does not
        // filter on it.
        _tmpForceShow = _tmp != 0;
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpUserSegment;
        if (_cursor.isNull(_cursorIndexOfUserSegment)) {
          _tmpUserSegment = null;
        } else {
          _tmpUserSegment = _cursor.getString(_cursorIndexOfUserSegment);
        }
        // Each row gets its own entity, so changing one returned object does not affect the
        // others.
        _item = new PromotionEntity(_tmpId,_tmpTitle,_tmpDisplayterms,_tmpNextDisplayTime,_tmpInsertTimeMs,_tmpExpireDateMs,_tmpDisplayDateMs,_tmpImageUrl,_tmpImage,_tmpLinkUrl,_tmpAdAppId,_tmpPackageName,_tmpForceShow,_tmpAction,_tmpDfpUnitId,_tmpDfpTemplateId,_tmpUserSegment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup happens even when a column lookup throws, for example after a schema change that
      // dropped a column.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Applies the same three time windows as getDatas and keeps only rows whose forceShow column
   * equals exactly 1. Rows written by this class always store 1 or 0, so the result is the forced
   * subset of what getDatas returns for the same time.
   */
  @Override
  public List<PromotionEntity> getForceShowDatas(final long currentTimeMills) {
    // Example with currentTimeMills 2000: a due row with forceShow 1 is returned, while an equally
    // due row with forceShow 0 is left out; rows that are not yet displayable or already expired
    // are excluded as in getDatas.
    final String _sql = "SELECT * FROM promotionEntity \n"
            + "        WHERE displayDateMs <= ? \n"
            + "        AND expireDateMs >= ? \n"
            + "        AND nextDisplayTime <= ? \n"
            + "        AND forceShow = 1";
    // Only the three time comparisons take arguments; the forceShow test is written into the SQL
    // text, so it needs no binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTimeMills);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTimeMills);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentTimeMills);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDisplayterms = CursorUtil.getColumnIndexOrThrow(_cursor, "displayterms");
      final int _cursorIndexOfNextDisplayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDisplayTime");
      final int _cursorIndexOfInsertTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTimeMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfUserSegment = CursorUtil.getColumnIndexOrThrow(_cursor, "userSegment");
      // An empty result, when no forced promotion is due, gives an empty list rather than null.
      final List<PromotionEntity> _result = new ArrayList<PromotionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PromotionEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmpDisplayterms;
        _tmpDisplayterms = _cursor.getInt(_cursorIndexOfDisplayterms);
        final long _tmpNextDisplayTime;
        _tmpNextDisplayTime = _cursor.getLong(_cursorIndexOfNextDisplayTime);
        final long _tmpInsertTimeMs;
        _tmpInsertTimeMs = _cursor.getLong(_cursorIndexOfInsertTimeMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final byte[] _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpAdAppId;
        if (_cursor.isNull(_cursorIndexOfAdAppId)) {
          _tmpAdAppId = null;
        } else {
          _tmpAdAppId = _cursor.getString(_cursorIndexOfAdAppId);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final boolean _tmpForceShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForceShow);
        // Every row returned here has forceShow stored as 1, so this value is always true.
        _tmpForceShow = _tmp != 0;
        final String _tmpAction;
        if (_cursor.isNull(_cursorIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getString(_cursorIndexOfAction);
        }
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpUserSegment;
        if (_cursor.isNull(_cursorIndexOfUserSegment)) {
          _tmpUserSegment = null;
        } else {
          _tmpUserSegment = _cursor.getString(_cursorIndexOfUserSegment);
        }
        // Rows are mapped exactly as in getDatas, so a change to the column set must be repeated
        // in every read method.
        _item = new PromotionEntity(_tmpId,_tmpTitle,_tmpDisplayterms,_tmpNextDisplayTime,_tmpInsertTimeMs,_tmpExpireDateMs,_tmpDisplayDateMs,_tmpImageUrl,_tmpImage,_tmpLinkUrl,_tmpAdAppId,_tmpPackageName,_tmpForceShow,_tmpAction,_tmpDfpUnitId,_tmpDfpTemplateId,_tmpUserSegment);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and pooled query are released here on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
