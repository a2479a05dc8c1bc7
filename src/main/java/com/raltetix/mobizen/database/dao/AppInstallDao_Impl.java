/*
 * Stores and looks up AppInstallEntity rows, each made of a package name, an ad app id and a log
 * type, on a RoomDatabase. The constructor builds two reusable statements once: an
 * insert-or-replace adapter and a shared DELETE keyed by package name. insertAll and delete run
 * these inside their own transaction, while get builds a one-off query and turns at most one row
 * into an entity. Each method first checks that it is not called inside a suspending transaction,
 * and releases every statement or cursor it takes in a finally block.
 */
package com.raltetix.mobizen.database.dao;

import android.database.Cursor;

import com.raltetix.mobizen.database.entity.AppInstallEntity;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInstallDao_Impl implements AppInstallDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppInstallEntity> __insertionAdapterOfAppInstallEntity;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AppInstallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInstallEntity = new EntityInsertionAdapter<AppInstallEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // replaces it instead of throwing.
        return "INSERT OR REPLACE INTO `AppInstallEntity` (`packageName`,`adAppId`,`logType`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInstallEntity value) {
        // Placeholders 1 to 3 follow the column list above, and a null property binds SQL NULL
        // rather than failing.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getAdAppId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdAppId());
        }
        if (value.getLogType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogType());
        }
      }
    };
    // This is one compiled DELETE reused across calls. delete acquires it and releases it, so no
    // caller should keep it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM appInstallEntity WHERE packageName = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column is a plain String, which SQLite stores without a type
    // converter.
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final AppInstallEntity... appInstallData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the varargs array is written in one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfAppInstallEntity.insert(appInstallData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String packageName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and packageName = NULL is never true in SQL, so nothing is deleted.
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the next call can reuse the same statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public AppInstallEntity get(final String packageName) {
    // SQLite matches table names regardless of case, so appInstallEntity is the same table that
    // the insert writes.
    final String _sql = "SELECT * FROM appInstallEntity WHERE packageName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
      final AppInstallEntity _result;
      // Only the first matching row is read. No match, including a null argument, returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpAdAppId;
        if (_cursor.isNull(_cursorIndexOfAdAppId)) {
          _tmpAdAppId = null;
        } else {
          _tmpAdAppId = _cursor.getString(_cursorIndexOfAdAppId);
        }
        final String _tmpLogType;
        if (_cursor.isNull(_cursorIndexOfLogType)) {
          _tmpLogType = null;
        } else {
          _tmpLogType = _cursor.getString(_cursorIndexOfLogType);
        }
        _result = new AppInstallEntity(_tmpPackageName,_tmpAdAppId,_tmpLogType);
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
