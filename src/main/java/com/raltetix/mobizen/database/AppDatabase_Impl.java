/*
 * Backs the app's Room database by creating, validating, dropping and clearing thirteen tables:
 * media records, install records, promotions, ad records with their form-specific content, image
 * bytes keyed by URL, and one index per location type. createOpenHelper gives Room a
 * RoomOpenHelper whose delegate writes the schema for a new file, compares every table with its
 * expected layout on open, and passes each lifecycle step on to the registered callbacks. The
 * invalidation tracker watches the same thirteen tables, and clearAllTables empties them in one
 * transaction. Four DAO accessors each build one implementation lazily and cache it in a volatile
 * field shared by all callers. getRequiredTypeConverters reports which converters each of those
 * DAOs needs.
 */
package com.raltetix.mobizen.database;

import com.raltetix.mobizen.database.dao.AppInstallDao;
import com.raltetix.mobizen.database.dao.AppInstallDao_Impl;
import com.raltetix.mobizen.database.dao.ExternalStorageMediaDao;
import com.raltetix.mobizen.database.dao.ExternalStorageMediaDao_Impl;
import com.raltetix.mobizen.database.dao.PromotionDao;
import com.raltetix.mobizen.database.dao.PromotionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.AdDaoImpl;
import unnamed.MobizenAdDao;

/**
 * Concrete database behind AppDatabase. The mDatabase and mCallbacks fields that the delegate
 * reads and writes come from Room's RoomDatabase base class. Each DAO is built with this instance,
 * so DAOs reach SQLite through the open helper created here.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO, null until externalStorageMediaDao() first runs. volatile lets a thread that reads
   * a non-null value without the lock also see the fully constructed object.
   */
  private volatile ExternalStorageMediaDao _externalStorageMediaDao;

  /**
   * Cached DAO for appInstallDao(). It follows the same null-until-first-call, volatile
   * publication rule as the field above.
   */
  private volatile AppInstallDao _appInstallDao;

  /**
   * Cached DAO for promotionDao(). It is set once under the lock and read without it afterwards.
   */
  private volatile PromotionDao _promotionDao;

  /**
   * Cached DAO for mobizenAdDao(). It is declared as the MobizenAdDao interface but holds an
   * AdDaoImpl once created.
   */
  private volatile MobizenAdDao _mobizenAdDao;

  /**
   * Called by Room while the database is being built. It wraps the schema delegate in a
   * RoomOpenHelper callback and asks the configured factory for the SQLite helper that owns the
   * named file.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version. When a file's stored version differs, RoomOpenHelper runs
    // the configured migrations, or falls back to dropAllTables then createAllTables if that is
    // allowed, and then validates. The two strings after the delegate are the identity hash that
    // createAllTables writes and a second hash that RoomOpenHelper also accepts when checking an
    // existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs for a new file, before onCreate below. IF NOT EXISTS keeps each statement harmless
      // when the table is already there. Each column list, with its types and NOT NULL flags, must
      // stay identical to the matching block in onValidateSchema, or every later open fails
      // validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Backticks quote every identifier. That is required for `group` here and for `index` in
        // AdLocationIndexEntity, because both are SQL keywords and would otherwise break the
        // statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExternalStorageMedia` (`id` INTEGER NOT NULL, `path` TEXT NOT NULL, `mimetype` TEXT NOT NULL, `title` TEXT NOT NULL, `size` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modify` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `latitude` INTEGER NOT NULL, `longitud` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `bookmark` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `group` TEXT NOT NULL, `thumbnailImage` BLOB NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppInstallEntity` (`packageName` TEXT NOT NULL, `adAppId` TEXT NOT NULL, `logType` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PromotionEntity` (`id` TEXT NOT NULL, `title` TEXT, `displayterms` INTEGER NOT NULL, `nextDisplayTime` INTEGER NOT NULL, `insertTimeMs` INTEGER NOT NULL, `expireDateMs` INTEGER NOT NULL, `displayDateMs` INTEGER NOT NULL, `imageUrl` TEXT, `image` BLOB, `linkUrl` TEXT, `adAppId` TEXT, `packageName` TEXT, `forceShow` INTEGER NOT NULL, `action` TEXT, `dfpUnitId` TEXT, `dfpTemplateId` TEXT, `userSegment` TEXT, PRIMARY KEY(`id`))");
        // Each form table that follows is keyed by its own mobizenAdId column and declares no
        // foreign key. SQLite therefore never cascades a delete from MobizenAdEntity into them,
        // and the DAOs are left to keep the rows in step.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MobizenAdEntity` (`id` TEXT NOT NULL, `advertisingType` TEXT, `formType` TEXT, `locationType` TEXT, `divisionCategory` TEXT, `packageName` TEXT, `adAppId` TEXT, `dfpUnitId` TEXT, `adStandardId` TEXT, `dfpTemplateId` TEXT, `dfpType` TEXT, `adType` TEXT, `startDt` TEXT, `endDt` TEXT, `sortSeq` INTEGER NOT NULL, `fixedSort` INTEGER NOT NULL, `updatedDate` INTEGER NOT NULL, `displayDateMs` INTEGER NOT NULL, `expireDateMs` INTEGER NOT NULL, `forceShow` INTEGER NOT NULL, `isConsumed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AnimationFormA` (`mobizenAdId` TEXT NOT NULL, `text` TEXT, `iconUrl` TEXT, `linkUrl` TEXT, `locationIndex` INTEGER NOT NULL, `images` TEXT, PRIMARY KEY(`mobizenAdId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BannerFormA` (`mobizenAdId` TEXT NOT NULL, `imageUrl` TEXT, `linkUrl` TEXT, PRIMARY KEY(`mobizenAdId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BannerFormB` (`mobizenAdId` TEXT NOT NULL, `imageUrl` TEXT, `linkUrl` TEXT, `bgColor` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`mobizenAdId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeneralFormA` (`mobizenAdId` TEXT NOT NULL, `imageUrl` TEXT, `linkUrl` TEXT, PRIMARY KEY(`mobizenAdId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeneralFormB` (`mobizenAdId` TEXT NOT NULL, `imageUrl` TEXT, `linkUrl` TEXT, `title` TEXT, `content` TEXT, PRIMARY KEY(`mobizenAdId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GeneralFormC` (`mobizenAdId` TEXT NOT NULL, `title` TEXT, `mainText` TEXT, `subText` TEXT, `imageUrl` TEXT, `linkUrl` TEXT, PRIMARY KEY(`mobizenAdId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `YoutubeFormA` (`mobizenAdId` TEXT NOT NULL, `imageUrl` TEXT, `videoUrl` TEXT, `videoId` TEXT, `title` TEXT, PRIMARY KEY(`mobizenAdId`))");
        // resource is the only nullable column besides optional ad text fields, so a row may hold
        // a url with no bytes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdImageResEntity` (`url` TEXT NOT NULL, `resource` BLOB, PRIMARY KEY(`url`))");
        // One row per locationType, because that column alone is the primary key. A second insert
        // for the same type conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdLocationIndexEntity` (`locationType` TEXT NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`locationType`))");
        // room_master_table holds the identity hash that RoomOpenHelper compares at each open with
        // the one passed to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, overwriting any earlier hash
        // instead of adding a second.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cf9cf63cafcc92978d887da65241ef68')");
      }

      // Used for destructive recreation. It drops the 13 entity tables but leaves
      // room_master_table, whose hash createAllTables then overwrites. It then tells each
      // registered callback through onDestructiveMigration, so app code can react to the lost
      // data.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ExternalStorageMedia`");
        _db.execSQL("DROP TABLE IF EXISTS `AppInstallEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PromotionEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MobizenAdEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AnimationFormA`");
        _db.execSQL("DROP TABLE IF EXISTS `BannerFormA`");
        _db.execSQL("DROP TABLE IF EXISTS `BannerFormB`");
        _db.execSQL("DROP TABLE IF EXISTS `GeneralFormA`");
        _db.execSQL("DROP TABLE IF EXISTS `GeneralFormB`");
        _db.execSQL("DROP TABLE IF EXISTS `GeneralFormC`");
        _db.execSQL("DROP TABLE IF EXISTS `YoutubeFormA`");
        _db.execSQL("DROP TABLE IF EXISTS `AdImageResEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AdLocationIndexEntity`");
        // mCallbacks may be null when no callback was supplied, so every notification loop in this
        // delegate is guarded.
        if (mCallbacks != null) {
          // An indexed loop with the size read once calls the callbacks in list order without
          // allocating an iterator.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables and the identity write on a new file. It only forwards to the
      // callbacks, which therefore find all tables already present.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Order matters here. mDatabase is stored first so the base class has a live handle, then
      // the invalidation tracker is set up on this connection, and only then do the callbacks run,
      // so their work sees a ready tracker.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migration steps. DBUtil drops any FTS content-sync triggers so that migration
      // SQL does not fire them while tables are altered.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No work follows migration here. The tracker below registers no shadow tables or views that
      // would need rebuilding.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // For each table in turn, this builds the expected TableInfo from fixed column descriptions,
      // reads the live one with TableInfo.read, and compares the two with equals. The first
      // mismatch returns a failed result naming the table, its entity class, and both layouts,
      // which RoomOpenHelper turns into an exception. Later tables are then left unchecked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 16 equals the column count. TableInfo.Column takes name, type, notNull,
        // position in the primary key, default value and origin. For example, id is notNull with
        // position 1, matching the single-column PRIMARY KEY(`id`), while every other column has
        // position 0, meaning it is outside the key.
        final HashMap<String, TableInfo.Column> _columnsExternalStorageMedia = new HashMap<String, TableInfo.Column>(16);
        _columnsExternalStorageMedia.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("mimetype", new TableInfo.Column("mimetype", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("date_modify", new TableInfo.Column("date_modify", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("latitude", new TableInfo.Column("latitude", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("longitud", new TableInfo.Column("longitud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("bookmark", new TableInfo.Column("bookmark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExternalStorageMedia.put("thumbnailImage", new TableInfo.Column("thumbnailImage", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected. An index created on the live table without
        // also being added to this set makes equals return false.
        final HashSet<TableInfo.ForeignKey> _foreignKeysExternalStorageMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExternalStorageMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExternalStorageMedia = new TableInfo("ExternalStorageMedia", _columnsExternalStorageMedia, _foreignKeysExternalStorageMedia, _indicesExternalStorageMedia);
        final TableInfo _existingExternalStorageMedia = TableInfo.read(_db, "ExternalStorageMedia");
        if (! _infoExternalStorageMedia.equals(_existingExternalStorageMedia)) {
          // The message prints both layouts through TableInfo.toString, so a failing open shows
          // the exact column that differs.
          return new RoomOpenHelper.ValidationResult(false, "ExternalStorageMedia(com.raltetix.mobizen.database.entity.ExternalStorageMediaEntity).\n"
                  + " Expected:\n" + _infoExternalStorageMedia + "\n"
                  + " Found:\n" + _existingExternalStorageMedia);
        }
        // Three columns, with packageName as the only key column. All three are notNull, matching
        // the NOT NULL flags in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAppInstallEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsAppInstallEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInstallEntity.put("adAppId", new TableInfo.Column("adAppId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInstallEntity.put("logType", new TableInfo.Column("logType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInstallEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInstallEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInstallEntity = new TableInfo("AppInstallEntity", _columnsAppInstallEntity, _foreignKeysAppInstallEntity, _indicesAppInstallEntity);
        final TableInfo _existingAppInstallEntity = TableInfo.read(_db, "AppInstallEntity");
        if (! _infoAppInstallEntity.equals(_existingAppInstallEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AppInstallEntity(com.raltetix.mobizen.database.entity.AppInstallEntity).\n"
                  + " Expected:\n" + _infoAppInstallEntity + "\n"
                  + " Found:\n" + _existingAppInstallEntity);
        }
        // Here notNull is false for title, imageUrl, image, linkUrl and the other TEXT or BLOB
        // columns declared without NOT NULL. The six INTEGER columns and the id key are notNull. A
        // flag that disagrees with createAllTables fails validation even on a file just created.
        final HashMap<String, TableInfo.Column> _columnsPromotionEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsPromotionEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("displayterms", new TableInfo.Column("displayterms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("nextDisplayTime", new TableInfo.Column("nextDisplayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("insertTimeMs", new TableInfo.Column("insertTimeMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("expireDateMs", new TableInfo.Column("expireDateMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("displayDateMs", new TableInfo.Column("displayDateMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("image", new TableInfo.Column("image", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("adAppId", new TableInfo.Column("adAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("forceShow", new TableInfo.Column("forceShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("dfpUnitId", new TableInfo.Column("dfpUnitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("dfpTemplateId", new TableInfo.Column("dfpTemplateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPromotionEntity.put("userSegment", new TableInfo.Column("userSegment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPromotionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPromotionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromotionEntity = new TableInfo("PromotionEntity", _columnsPromotionEntity, _foreignKeysPromotionEntity, _indicesPromotionEntity);
        final TableInfo _existingPromotionEntity = TableInfo.read(_db, "PromotionEntity");
        if (! _infoPromotionEntity.equals(_existingPromotionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PromotionEntity(com.raltetix.mobizen.database.entity.PromotionEntity).\n"
                  + " Expected:\n" + _infoPromotionEntity + "\n"
                  + " Found:\n" + _existingPromotionEntity);
        }
        // Of the 21 columns, only id and the seven INTEGER columns, sortSeq through isConsumed,
        // are notNull. That matches the CREATE statement column for column.
        final HashMap<String, TableInfo.Column> _columnsMobizenAdEntity = new HashMap<String, TableInfo.Column>(21);
        _columnsMobizenAdEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("advertisingType", new TableInfo.Column("advertisingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("formType", new TableInfo.Column("formType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("locationType", new TableInfo.Column("locationType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("divisionCategory", new TableInfo.Column("divisionCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("adAppId", new TableInfo.Column("adAppId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("dfpUnitId", new TableInfo.Column("dfpUnitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("adStandardId", new TableInfo.Column("adStandardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("dfpTemplateId", new TableInfo.Column("dfpTemplateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("dfpType", new TableInfo.Column("dfpType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("adType", new TableInfo.Column("adType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("startDt", new TableInfo.Column("startDt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("endDt", new TableInfo.Column("endDt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("sortSeq", new TableInfo.Column("sortSeq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("fixedSort", new TableInfo.Column("fixedSort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("updatedDate", new TableInfo.Column("updatedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("displayDateMs", new TableInfo.Column("displayDateMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("expireDateMs", new TableInfo.Column("expireDateMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("forceShow", new TableInfo.Column("forceShow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMobizenAdEntity.put("isConsumed", new TableInfo.Column("isConsumed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMobizenAdEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMobizenAdEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMobizenAdEntity = new TableInfo("MobizenAdEntity", _columnsMobizenAdEntity, _foreignKeysMobizenAdEntity, _indicesMobizenAdEntity);
        final TableInfo _existingMobizenAdEntity = TableInfo.read(_db, "MobizenAdEntity");
        if (! _infoMobizenAdEntity.equals(_existingMobizenAdEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MobizenAdEntity(com.raltetix.mobizen.database.entity.ad.MobizenAdEntity).\n"
                  + " Expected:\n" + _infoMobizenAdEntity + "\n"
                  + " Found:\n" + _existingMobizenAdEntity);
        }
        // Besides the key, locationIndex is the only notNull value. images is a single TEXT
        // column.
        final HashMap<String, TableInfo.Column> _columnsAnimationFormA = new HashMap<String, TableInfo.Column>(6);
        _columnsAnimationFormA.put("mobizenAdId", new TableInfo.Column("mobizenAdId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimationFormA.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimationFormA.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimationFormA.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimationFormA.put("locationIndex", new TableInfo.Column("locationIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimationFormA.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnimationFormA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnimationFormA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnimationFormA = new TableInfo("AnimationFormA", _columnsAnimationFormA, _foreignKeysAnimationFormA, _indicesAnimationFormA);
        final TableInfo _existingAnimationFormA = TableInfo.read(_db, "AnimationFormA");
        if (! _infoAnimationFormA.equals(_existingAnimationFormA)) {
          return new RoomOpenHelper.ValidationResult(false, "AnimationFormA(com.raltetix.mobizen.database.entity.ad.AnimationFormA).\n"
                  + " Expected:\n" + _infoAnimationFormA + "\n"
                  + " Found:\n" + _existingAnimationFormA);
        }
        // BannerFormA and GeneralFormA have the same three columns but are separate tables, each
        // read and compared on its own.
        final HashMap<String, TableInfo.Column> _columnsBannerFormA = new HashMap<String, TableInfo.Column>(3);
        _columnsBannerFormA.put("mobizenAdId", new TableInfo.Column("mobizenAdId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFormA.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFormA.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerFormA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerFormA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerFormA = new TableInfo("BannerFormA", _columnsBannerFormA, _foreignKeysBannerFormA, _indicesBannerFormA);
        final TableInfo _existingBannerFormA = TableInfo.read(_db, "BannerFormA");
        if (! _infoBannerFormA.equals(_existingBannerFormA)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerFormA(com.raltetix.mobizen.database.entity.ad.BannerFormA).\n"
                  + " Expected:\n" + _infoBannerFormA + "\n"
                  + " Found:\n" + _existingBannerFormA);
        }
        // width and height are the only notNull columns besides the key. bgColor is nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsBannerFormB = new HashMap<String, TableInfo.Column>(6);
        _columnsBannerFormB.put("mobizenAdId", new TableInfo.Column("mobizenAdId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFormB.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFormB.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFormB.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFormB.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBannerFormB.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBannerFormB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBannerFormB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBannerFormB = new TableInfo("BannerFormB", _columnsBannerFormB, _foreignKeysBannerFormB, _indicesBannerFormB);
        final TableInfo _existingBannerFormB = TableInfo.read(_db, "BannerFormB");
        if (! _infoBannerFormB.equals(_existingBannerFormB)) {
          return new RoomOpenHelper.ValidationResult(false, "BannerFormB(com.raltetix.mobizen.database.entity.ad.BannerFormB).\n"
                  + " Expected:\n" + _infoBannerFormB + "\n"
                  + " Found:\n" + _existingBannerFormB);
        }
        // This check has the same shape as BannerFormA, under its own table name.
        final HashMap<String, TableInfo.Column> _columnsGeneralFormA = new HashMap<String, TableInfo.Column>(3);
        _columnsGeneralFormA.put("mobizenAdId", new TableInfo.Column("mobizenAdId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormA.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormA.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeneralFormA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeneralFormA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeneralFormA = new TableInfo("GeneralFormA", _columnsGeneralFormA, _foreignKeysGeneralFormA, _indicesGeneralFormA);
        final TableInfo _existingGeneralFormA = TableInfo.read(_db, "GeneralFormA");
        if (! _infoGeneralFormA.equals(_existingGeneralFormA)) {
          return new RoomOpenHelper.ValidationResult(false, "GeneralFormA(com.raltetix.mobizen.database.entity.ad.GeneralFormA).\n"
                  + " Expected:\n" + _infoGeneralFormA + "\n"
                  + " Found:\n" + _existingGeneralFormA);
        }
        // Five columns with only the key notNull. title and content extend the image and link
        // pair.
        final HashMap<String, TableInfo.Column> _columnsGeneralFormB = new HashMap<String, TableInfo.Column>(5);
        _columnsGeneralFormB.put("mobizenAdId", new TableInfo.Column("mobizenAdId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormB.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormB.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormB.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormB.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeneralFormB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeneralFormB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeneralFormB = new TableInfo("GeneralFormB", _columnsGeneralFormB, _foreignKeysGeneralFormB, _indicesGeneralFormB);
        final TableInfo _existingGeneralFormB = TableInfo.read(_db, "GeneralFormB");
        if (! _infoGeneralFormB.equals(_existingGeneralFormB)) {
          return new RoomOpenHelper.ValidationResult(false, "GeneralFormB(com.raltetix.mobizen.database.entity.ad.GeneralFormB).\n"
                  + " Expected:\n" + _infoGeneralFormB + "\n"
                  + " Found:\n" + _existingGeneralFormB);
        }
        // Six columns with only the key notNull. The order of put calls does not matter, because
        // the map is matched by column name.
        final HashMap<String, TableInfo.Column> _columnsGeneralFormC = new HashMap<String, TableInfo.Column>(6);
        _columnsGeneralFormC.put("mobizenAdId", new TableInfo.Column("mobizenAdId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormC.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormC.put("mainText", new TableInfo.Column("mainText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormC.put("subText", new TableInfo.Column("subText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormC.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGeneralFormC.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGeneralFormC = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGeneralFormC = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGeneralFormC = new TableInfo("GeneralFormC", _columnsGeneralFormC, _foreignKeysGeneralFormC, _indicesGeneralFormC);
        final TableInfo _existingGeneralFormC = TableInfo.read(_db, "GeneralFormC");
        if (! _infoGeneralFormC.equals(_existingGeneralFormC)) {
          return new RoomOpenHelper.ValidationResult(false, "GeneralFormC(com.raltetix.mobizen.database.entity.ad.GeneralFormC).\n"
                  + " Expected:\n" + _infoGeneralFormC + "\n"
                  + " Found:\n" + _existingGeneralFormC);
        }
        // Five columns with only the key notNull, validated like the other form tables.
        final HashMap<String, TableInfo.Column> _columnsYoutubeFormA = new HashMap<String, TableInfo.Column>(5);
        _columnsYoutubeFormA.put("mobizenAdId", new TableInfo.Column("mobizenAdId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeFormA.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeFormA.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeFormA.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsYoutubeFormA.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysYoutubeFormA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesYoutubeFormA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoYoutubeFormA = new TableInfo("YoutubeFormA", _columnsYoutubeFormA, _foreignKeysYoutubeFormA, _indicesYoutubeFormA);
        final TableInfo _existingYoutubeFormA = TableInfo.read(_db, "YoutubeFormA");
        if (! _infoYoutubeFormA.equals(_existingYoutubeFormA)) {
          return new RoomOpenHelper.ValidationResult(false, "YoutubeFormA(com.raltetix.mobizen.database.entity.ad.YoutubeFormA).\n"
                  + " Expected:\n" + _infoYoutubeFormA + "\n"
                  + " Found:\n" + _existingYoutubeFormA);
        }
        // Keyed by url with key position 1. resource is a nullable BLOB, as in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsAdImageResEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsAdImageResEntity.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdImageResEntity.put("resource", new TableInfo.Column("resource", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdImageResEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdImageResEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdImageResEntity = new TableInfo("AdImageResEntity", _columnsAdImageResEntity, _foreignKeysAdImageResEntity, _indicesAdImageResEntity);
        final TableInfo _existingAdImageResEntity = TableInfo.read(_db, "AdImageResEntity");
        if (! _infoAdImageResEntity.equals(_existingAdImageResEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AdImageResEntity(com.raltetix.mobizen.database.entity.ad.AdImageResEntity).\n"
                  + " Expected:\n" + _infoAdImageResEntity + "\n"
                  + " Found:\n" + _existingAdImageResEntity);
        }
        // The column is matched by its plain name index. The backticks in createAllTables only
        // affect how SQL parses the statement.
        final HashMap<String, TableInfo.Column> _columnsAdLocationIndexEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsAdLocationIndexEntity.put("locationType", new TableInfo.Column("locationType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdLocationIndexEntity.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdLocationIndexEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdLocationIndexEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdLocationIndexEntity = new TableInfo("AdLocationIndexEntity", _columnsAdLocationIndexEntity, _foreignKeysAdLocationIndexEntity, _indicesAdLocationIndexEntity);
        final TableInfo _existingAdLocationIndexEntity = TableInfo.read(_db, "AdLocationIndexEntity");
        if (! _infoAdLocationIndexEntity.equals(_existingAdLocationIndexEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AdLocationIndexEntity(com.raltetix.mobizen.database.entity.ad.AdLocationIndexEntity).\n"
                  + " Expected:\n" + _infoAdLocationIndexEntity + "\n"
                  + " Found:\n" + _existingAdLocationIndexEntity);
        }
        // Reached only when all 13 comparisons above succeeded. A null message signals a valid
        // schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cf9cf63cafcc92978d887da65241ef68", "2a06b6e9bf11573bccbc1500b0e81005");
    // Carries the app context, the file name from the Room configuration and the RoomOpenHelper
    // callback. The factory-built helper can then call back into the delegate above on create,
    // upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper is returned without opening the file. The delegate callbacks fire on the first
    // getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers all 13 entity tables so that observers of any of them are told about writes. A table
   * added to createAllTables but left out of this list would never notify its observers.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table here has FTS shadow tables to map back to a main table.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views whose underlying tables would need tracking.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ExternalStorageMedia","AppInstallEntity","PromotionEntity","MobizenAdEntity","AnimationFormA","BannerFormA","BannerFormB","GeneralFormA","GeneralFormB","GeneralFormC","YoutubeFormA","AdImageResEntity","AdLocationIndexEntity");
  }

  /**
   * Deletes every row from all 13 tables inside one transaction, so either all are emptied or, on
   * failure, none are. The schema and room_master_table are left in place.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries,
    // because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base-class beginTransaction is used instead of the one on _db so that Room can sync
      // the invalidation tracker's triggers before the deletes run.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ExternalStorageMedia`");
      _db.execSQL("DELETE FROM `AppInstallEntity`");
      _db.execSQL("DELETE FROM `PromotionEntity`");
      _db.execSQL("DELETE FROM `MobizenAdEntity`");
      _db.execSQL("DELETE FROM `AnimationFormA`");
      _db.execSQL("DELETE FROM `BannerFormA`");
      _db.execSQL("DELETE FROM `BannerFormB`");
      _db.execSQL("DELETE FROM `GeneralFormA`");
      _db.execSQL("DELETE FROM `GeneralFormB`");
      _db.execSQL("DELETE FROM `GeneralFormC`");
      _db.execSQL("DELETE FROM `YoutubeFormA`");
      _db.execSQL("DELETE FROM `AdImageResEntity`");
      _db.execSQL("DELETE FROM `AdLocationIndexEntity`");
      // Without this mark, endTransaction rolls back every DELETE above.
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, committing or rolling back, before the
      // cleanup steps run.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection. When it runs, it rebuilds the file to reclaim the space the
      // deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The unlocked volatile read serves the common case, and the
   * second check inside synchronized(this) makes two racing threads still share one
   * ExternalStorageMediaDao_Impl.
   */
  @Override
  public ExternalStorageMediaDao externalStorageMediaDao() {
    if (_externalStorageMediaDao != null) {
      return _externalStorageMediaDao;
    } else {
      synchronized(this) {
        // A thread that waited for the lock finds the field already set by the first thread and
        // reuses that instance.
        if(_externalStorageMediaDao == null) {
          _externalStorageMediaDao = new ExternalStorageMediaDao_Impl(this);
        }
        return _externalStorageMediaDao;
      }
    }
  }

  /**
   * Same lazy pattern as externalStorageMediaDao, locking on this database instance, so the DAO
   * getters block one another only during first creation.
   */
  @Override
  public AppInstallDao appInstallDao() {
    if (_appInstallDao != null) {
      return _appInstallDao;
    } else {
      synchronized(this) {
        if(_appInstallDao == null) {
          _appInstallDao = new AppInstallDao_Impl(this);
        }
        return _appInstallDao;
      }
    }
  }

  /**
   * Same lazy pattern, creating at most one PromotionDao_Impl per database instance.
   */
  @Override
  public PromotionDao promotionDao() {
    if (_promotionDao != null) {
      return _promotionDao;
    } else {
      synchronized(this) {
        if(_promotionDao == null) {
          _promotionDao = new PromotionDao_Impl(this);
        }
        return _promotionDao;
      }
    }
  }

  /**
   * Same lazy pattern. The MobizenAdDao interface is served by AdDaoImpl, which is the class the
   * converter entry below also reads from.
   */
  @Override
  public MobizenAdDao mobizenAdDao() {
    if (_mobizenAdDao != null) {
      return _mobizenAdDao;
    } else {
      synchronized(this) {
        if(_mobizenAdDao == null) {
          _mobizenAdDao = new AdDaoImpl(this);
        }
        return _mobizenAdDao;
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room checks this
   * map against the converters supplied in its configuration. A new map is built on every call.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ExternalStorageMediaDao.class, ExternalStorageMediaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppInstallDao.class, AppInstallDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PromotionDao.class, PromotionDao_Impl.getRequiredConverters());
    // The key is the MobizenAdDao interface, while the list comes from AdDaoImpl, the class that
    // mobizenAdDao() actually creates.
    _typeConvertersMap.put(MobizenAdDao.class, AdDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
