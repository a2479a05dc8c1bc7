/*
 * Stores ad records and their per-form detail rows in SQLite through Room, and reads them back as
 * entity objects. The constructor builds every reusable statement against the one RoomDatabase.
 * Each write method wraps one adapter call or shared DELETE in beginTransaction,
 * setTransactionSuccessful and endTransaction, so a failure anywhere in the call rolls the whole
 * call back. Finders bind arguments into a pooled RoomSQLiteQuery, look up column indexes by name
 * and map rows through entity constructors, turning SQL NULL into Java null and stored integers
 * into booleans. The time-window finders bind one timestamp twice, so a row matches only when
 * displayDateMs <= t <= expireDateMs. The overrides at the end run MobizenAdDao's own logic inside
 * one outer transaction.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltetix.mobizen.database.entity.ad.AdImageResEntity;
import com.raltetix.mobizen.database.entity.ad.AdLocationIndexEntity;
import com.raltetix.mobizen.database.entity.ad.AnimationFormA;
import com.raltetix.mobizen.database.entity.ad.BannerFormA;
import com.raltetix.mobizen.database.entity.ad.BannerFormB;
import com.raltetix.mobizen.database.entity.ad.Converters;
import com.raltetix.mobizen.database.entity.ad.GeneralFormA;
import com.raltetix.mobizen.database.entity.ad.GeneralFormB;
import com.raltetix.mobizen.database.entity.ad.GeneralFormC;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mobizen.database.entity.ad.ServerImgData;
import com.raltetix.mobizen.database.entity.ad.YoutubeFormA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the ad tables. For each entity type there is an INSERT OR REPLACE statement and
 * a DELETE keyed on one column, plus whole-table clears and cursor-based finders. Every write runs
 * between beginTransaction and endTransaction on the one RoomDatabase, and every finder closes its cursor
 * in finally.
 */
public final class AdDaoImpl extends MobizenAdDao {
  /**
   * The single RoomDatabase given to every adapter and statement built in the constructor. All transactions
   * in this class are opened and closed on it.
   */
  private final RoomDatabase database;

  /**
   * The EntityInsertionAdapter fields hold the INSERT OR REPLACE statements built in the constructor, one per entity
   * type. Each one binds every column of its entity.
   */
  private final EntityInsertionAdapter<MobizenAdEntity> insertMobizenAdAdapter;

  /**
   * Writes GeneralFormA rows. mobizenAdId goes in the first position, and that same column is the
   * key used by deleteGeneralFormAAdapter and findGeneralAByMobizenAdId.
   */
  private final EntityInsertionAdapter<GeneralFormA> insertGeneralFormAAdapter;

  private final EntityInsertionAdapter<GeneralFormB> insertGeneralFormBAdapter;

  private final EntityInsertionAdapter<GeneralFormC> insertGeneralFormCAdapter;

  /**
   * BannerFormA has the same three string columns as GeneralFormA but writes to its own table. A
   * row inserted through one adapter is never seen by the other form's finder.
   */
  private final EntityInsertionAdapter<BannerFormA> insertBannerFormAAdapter;

  /**
   * BannerFormB is the only form adapter that also binds integer columns (width, height) next to
   * its strings.
   */
  private final EntityInsertionAdapter<BannerFormB> insertBannerFormBAdapter;

  /**
   * AnimationFormA is the only adapter that sends a field through __converters before binding it.
   */
  private final EntityInsertionAdapter<AnimationFormA> insertAnimationFormAAdapter;

  private final EntityInsertionAdapter<YoutubeFormA> insertYoutubeFormAAdapter;

  /**
   * Writes AdImageResEntity rows, where the url string is paired with a byte array stored as a
   * BLOB.
   */
  private final EntityInsertionAdapter<AdImageResEntity> insertAdImageResAdapter;

  /**
   * AdLocationIndexEntity has an EntityInsertionAdapter field but no EntityDeletionOrUpdateAdapter field. Its rows are removed only through
   * clearAdLocationIndexStatement, by locationType.
   */
  private final EntityInsertionAdapter<AdLocationIndexEntity> insertAdLocationIndexAdapter;

  /**
   * The EntityDeletionOrUpdateAdapter fields delete one row by a single key column. Their bind methods set only that one
   * value.
   */
  private final EntityDeletionOrUpdateAdapter<MobizenAdEntity> deleteMobizenAdAdapter;

  /**
   * The form delete adapters from here on all key on mobizenAdId. Each one removes rows only from
   * its own form table.
   */
  private final EntityDeletionOrUpdateAdapter<GeneralFormA> deleteGeneralFormAAdapter;

  private final EntityDeletionOrUpdateAdapter<GeneralFormB> deleteGeneralFormBAdapter;

  private final EntityDeletionOrUpdateAdapter<GeneralFormC> deleteGeneralFormCAdapter;

  private final EntityDeletionOrUpdateAdapter<BannerFormA> deleteBannerFormAAdapter;

  private final EntityDeletionOrUpdateAdapter<BannerFormB> deleteBannerFormBAdapter;

  private final EntityDeletionOrUpdateAdapter<AnimationFormA> deleteAnimationFormAAdapter;

  /**
   * Deleting a YoutubeFormA through this adapter leaves any MobizenAdEntity row with the same id
   * in place. No method in this class links the two deletes.
   */
  private final EntityDeletionOrUpdateAdapter<YoutubeFormA> deleteYoutubeFormAAdapter;

  /**
   * Shared by delete(AdImageResEntity) and delete(List<AdImageResEntity>). Both match rows by url
   * only.
   */
  private final EntityDeletionOrUpdateAdapter<AdImageResEntity> deleteAdImageResAdapter;

  /**
   * The SharedSQLiteStatement fields hold fixed DELETE statements. Each clears a whole table, except
   * clearAdLocationIndexStatement, which removes only the rows for one locationType.
   */
  private final SharedSQLiteStatement clearMobizenAdStatement;

  /**
   * The whole-table clears for the form tables are separate statements. Clearing ads with
   * deleteAllAds does not clear any of them, so each needs its own call.
   */
  private final SharedSQLiteStatement clearGeneralFormAStatement;

  private final SharedSQLiteStatement clearGeneralFormBStatement;

  private final SharedSQLiteStatement clearGeneralFormCStatement;

  private final SharedSQLiteStatement clearBannerFormAStatement;

  private final SharedSQLiteStatement clearBannerFormBStatement;

  private final SharedSQLiteStatement clearAnimationFormAStatement;

  private final SharedSQLiteStatement clearYoutubeFormAStatement;

  /**
   * Clearing this table removes every cached image blob, after which findImageRes returns null for
   * every url until insertImage runs again.
   */
  private final SharedSQLiteStatement clearAdImageResStatement;

  private final SharedSQLiteStatement clearAdLocationIndexStatement;

  /**
   * One Converters instance serves two places: the AnimationFormA insert adapter, which turns the
   * images list into a string column, and findAnimationAByMobizenAdId, which turns that string
   * back into a list.
   */
  private final Converters __converters = new Converters();

  /**
   * Only builds objects here: each adapter and SharedSQLiteStatement compiles its SQL from
   * createQuery on its first acquire, not in this constructor. An error in one of the SQL strings
   * therefore shows up on the first call that uses it, not at construction.
   */
  public AdDaoImpl(final RoomDatabase database) {
    // The same database parameter feeds this field and every adapter below, so the transactions
    // opened on this field cover the statements those adapters execute.
    this.database = database;
    // Binds 21 values in the order of the column list in createQuery, using 1-based positions:
    // position 1 is id and 21 is isConsumed. Adding, removing or moving a column means changing
    // bind, the column list and the constructor call in every MobizenAdEntity finder together.
    this.insertMobizenAdAdapter = new EntityInsertionAdapter<MobizenAdEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final MobizenAdEntity entity) {
        // Every nullable string follows the same null check, because Android's bindString throws
        // IllegalArgumentException on a null value. A null field is bound as SQL NULL instead.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getAdvertisingType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAdvertisingType());
        }
        if (entity.getFormType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFormType());
        }
        // locationType is the column that findByLocation, findActiveByLocation and the other
        // location finders filter on. A row stored with NULL here is never returned by them,
        // because "= NULL" is never true in SQL.
        if (entity.getLocationType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLocationType());
        }
        // divisionCategory is filtered only by the two category finders. Every other finder
        // ignores it.
        if (entity.getDivisionCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDivisionCategory());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPackageName());
        }
        if (entity.getAdAppId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAdAppId());
        }
        if (entity.getDfpUnitId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDfpUnitId());
        }
        if (entity.getAdStandardId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAdStandardId());
        }
        if (entity.getDfpTemplateId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDfpTemplateId());
        }
        if (entity.getDfpType() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDfpType());
        }
        if (entity.getAdType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAdType());
        }
        // startDt and endDt are stored as plain strings. None of the SQL in this class compares
        // them; the time filters use displayDateMs and expireDateMs instead.
        if (entity.getStartDt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getStartDt());
        }
        if (entity.getEndDt() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEndDt());
        }
        // sortSeq is what the typed finders ORDER BY, ascending. The finders read it back with
        // getInt.
        statement.bindLong(15, entity.getSortSeq());
        // Booleans are stored as 1 or 0. The finders read them back with != 0, so a stored 1
        // becomes true and a stored 0 becomes false.
        final int _tmp = entity.getFixedSort() ? 1 : 0;
        statement.bindLong(16, _tmp);
        // updatedDate is stored and read back but is not used in any WHERE clause in this class.
        statement.bindLong(17, entity.getUpdatedDate());
        // displayDateMs and expireDateMs are bound as integers because the finders compare them
        // numerically against the diffTime argument. Stored values and diffTime must therefore use
        // the same unit for the window check to mean anything.
        statement.bindLong(18, entity.getDisplayDateMs());
        statement.bindLong(19, entity.getExpireDateMs());
        // forceShow is bound as exactly 1 when true. That matters because the force-show finders
        // test "forceShow = 1" literally, not "!= 0".
        final int _tmp_1 = entity.getForceShow() ? 1 : 0;
        statement.bindLong(20, _tmp_1);
        // isConsumed is stored like the other flags but no query in this class filters on it. Only
        // the callers see it, through the rebuilt entity.
        final int _tmp_2 = entity.isConsumed() ? 1 : 0;
        statement.bindLong(21, _tmp_2);
      }

      @Override
      public String createQuery() {
        // The backtick-quoted column names here must be the same names the finders pass to
        // getColumnIndexOrThrow. If a column is renamed on one side only, reads fail with
        // IllegalArgumentException when the column is looked up.
        return "INSERT OR REPLACE INTO `MobizenAdEntity` (`id`,`advertisingType`,`formType`,`locationType`,`divisionCategory`,`packageName`,`adAppId`,`dfpUnitId`,`adStandardId`,`dfpTemplateId`,`dfpType`,`adType`,`startDt`,`endDt`,`sortSeq`,`fixedSort`,`updatedDate`,`displayDateMs`,`expireDateMs`,`forceShow`,`isConsumed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Three nullable strings, bound in the order mobizenAdId, imageUrl, linkUrl. This matches the
    // constructor argument order in findGeneralAByMobizenAdId.
    this.insertGeneralFormAAdapter = new EntityInsertionAdapter<GeneralFormA>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final GeneralFormA entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImageUrl());
        }
        if (entity.getLinkUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkUrl());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GeneralFormA` (`mobizenAdId`,`imageUrl`,`linkUrl`) VALUES (?,?,?)";
      }
    };
    // Adds title and content after the three columns GeneralFormA has. Positions 4 and 5 must stay
    // in step with the GeneralFormB constructor order used by findGeneralBByMobizenAdId.
    this.insertGeneralFormBAdapter = new EntityInsertionAdapter<GeneralFormB>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final GeneralFormB entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImageUrl());
        }
        if (entity.getLinkUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkUrl());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContent());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GeneralFormB` (`mobizenAdId`,`imageUrl`,`linkUrl`,`title`,`content`) VALUES (?,?,?,?,?)";
      }
    };
    // Column order differs from GeneralFormB: title comes second here and imageUrl fifth.
    // Positions follow this table's own column list, so copying bind code between form adapters
    // would put values in the wrong columns.
    this.insertGeneralFormCAdapter = new EntityInsertionAdapter<GeneralFormC>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final GeneralFormC entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getMainText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMainText());
        }
        if (entity.getSubText() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSubText());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getImageUrl());
        }
        if (entity.getLinkUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLinkUrl());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GeneralFormC` (`mobizenAdId`,`title`,`mainText`,`subText`,`imageUrl`,`linkUrl`) VALUES (?,?,?,?,?,?)";
      }
    };
    // Same bind shape as GeneralFormA, written to the BannerFormA table.
    this.insertBannerFormAAdapter = new EntityInsertionAdapter<BannerFormA>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final BannerFormA entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImageUrl());
        }
        if (entity.getLinkUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkUrl());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BannerFormA` (`mobizenAdId`,`imageUrl`,`linkUrl`) VALUES (?,?,?)";
      }
    };
    // Four strings followed by two integers. width and height have no null handling, unlike the
    // strings, and findBannerBByMobizenAdId reads them back with getInt.
    this.insertBannerFormBAdapter = new EntityInsertionAdapter<BannerFormB>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final BannerFormB entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImageUrl());
        }
        if (entity.getLinkUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLinkUrl());
        }
        if (entity.getBgColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBgColor());
        }
        // width and height are bound with bindLong and read back with getInt in
        // findBannerBByMobizenAdId.
        statement.bindLong(5, entity.getWidth());
        statement.bindLong(6, entity.getHeight());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BannerFormB` (`mobizenAdId`,`imageUrl`,`linkUrl`,`bgColor`,`width`,`height`) VALUES (?,?,?,?,?,?)";
      }
    };
    // locationIndex is bound directly. images is first turned into a single string by
    // __converters, so the whole list occupies one column.
    this.insertAnimationFormAAdapter = new EntityInsertionAdapter<AnimationFormA>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final AnimationFormA entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
        if (entity.getText() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getText());
        }
        if (entity.getIconUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIconUrl());
        }
        if (entity.getLinkUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLinkUrl());
        }
        // locationIndex is bound with bindLong and read back with getInt.
        statement.bindLong(5, entity.getLocationIndex());
        // The stored string is later fed back through __converters.jsonToList in
        // findAnimationAByMobizenAdId. The list survives a save and load only while listToJson and
        // jsonToList undo each other.
        final String _tmp = __converters.listToJson(entity.getImages());
        // If the converter returns null, the images column is stored as SQL NULL. On the way back,
        // null is what jsonToList receives.
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AnimationFormA` (`mobizenAdId`,`text`,`iconUrl`,`linkUrl`,`locationIndex`,`images`) VALUES (?,?,?,?,?,?)";
      }
    };
    // Five nullable strings. videoUrl and videoId are separate columns, and the two are stored
    // independently of each other.
    this.insertYoutubeFormAAdapter = new EntityInsertionAdapter<YoutubeFormA>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final YoutubeFormA entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getImageUrl());
        }
        if (entity.getVideoUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getVideoUrl());
        }
        if (entity.getVideoId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVideoId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getTitle());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `YoutubeFormA` (`mobizenAdId`,`imageUrl`,`videoUrl`,`videoId`,`title`) VALUES (?,?,?,?,?)";
      }
    };
    // url is the key and resource holds raw bytes. Delete and find both match on url alone.
    this.insertAdImageResAdapter = new EntityInsertionAdapter<AdImageResEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final AdImageResEntity entity) {
        if (entity.getUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUrl());
        }
        if (entity.getResource() == null) {
          statement.bindNull(2);
        } else {
          // bindBlob stores the bytes unchanged; findImageRes reads them back with getBlob. A null
          // array is stored as NULL and read back as null.
          statement.bindBlob(2, entity.getResource());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AdImageResEntity` (`url`,`resource`) VALUES (?,?)";
      }
    };
    // Two columns: a nullable locationType and a primitive index. Rows leave this table only
    // through deleteAdLocationIndex.
    this.insertAdLocationIndexAdapter = new EntityInsertionAdapter<AdLocationIndexEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AdLocationIndexEntity entity) {
        if (entity.getLocationType() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getLocationType());
        }
        // index is bound with bindLong and read back with getInt in findLocationIndex.
        statement.bindLong(2, entity.getIndex());
      }

      @Override
      public String createQuery() {
        // index is backtick-quoted because INDEX is an SQL keyword, and the unquoted name would
        // not parse here. findLocationIndex uses SELECT *, so it never has to write the name in
        // SQL.
        return "INSERT OR REPLACE INTO `AdLocationIndexEntity` (`locationType`,`index`) VALUES (?,?)";
      }
    };
    // Binds only the id. Every other field of the passed entity is ignored, so an entity with a
    // matching id but stale other fields still deletes the stored row.
    this.deleteMobizenAdAdapter = new EntityDeletionOrUpdateAdapter<MobizenAdEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final MobizenAdEntity entity) {
        // A null id is bound as NULL, and "id = NULL" matches no row, so the delete removes
        // nothing and handle reports zero rows.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }

      @Override
      public String createQuery() {
        // Matches on id only. The per-form tables keyed on mobizenAdId are untouched by this
        // statement.
        return "DELETE FROM `MobizenAdEntity` WHERE `id` = ?";
      }
    };
    // Binds only mobizenAdId. With a null mobizenAdId the WHERE clause matches nothing, and no row
    // is removed.
    this.deleteGeneralFormAAdapter = new EntityDeletionOrUpdateAdapter<GeneralFormA>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final GeneralFormA entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `GeneralFormA` WHERE `mobizenAdId` = ?";
      }
    };
    this.deleteGeneralFormBAdapter = new EntityDeletionOrUpdateAdapter<GeneralFormB>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final GeneralFormB entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `GeneralFormB` WHERE `mobizenAdId` = ?";
      }
    };
    // As with the other form delete adapters, only the key column is bound; title, texts and urls
    // on the passed object play no part.
    this.deleteGeneralFormCAdapter = new EntityDeletionOrUpdateAdapter<GeneralFormC>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final GeneralFormC entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `GeneralFormC` WHERE `mobizenAdId` = ?";
      }
    };
    this.deleteBannerFormAAdapter = new EntityDeletionOrUpdateAdapter<BannerFormA>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final BannerFormA entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `BannerFormA` WHERE `mobizenAdId` = ?";
      }
    };
    this.deleteBannerFormBAdapter = new EntityDeletionOrUpdateAdapter<BannerFormB>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final BannerFormB entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `BannerFormB` WHERE `mobizenAdId` = ?";
      }
    };
    // Matches on mobizenAdId only. The images column plays no part in the delete.
    this.deleteAnimationFormAAdapter = new EntityDeletionOrUpdateAdapter<AnimationFormA>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final AnimationFormA entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `AnimationFormA` WHERE `mobizenAdId` = ?";
      }
    };
    this.deleteYoutubeFormAAdapter = new EntityDeletionOrUpdateAdapter<YoutubeFormA>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final YoutubeFormA entity) {
        if (entity.getMobizenAdId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMobizenAdId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `YoutubeFormA` WHERE `mobizenAdId` = ?";
      }
    };
    // Keys on url. A null url deletes nothing, because "url = NULL" is never true.
    this.deleteAdImageResAdapter = new EntityDeletionOrUpdateAdapter<AdImageResEntity>(database) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final AdImageResEntity entity) {
        if (entity.getUrl() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUrl());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `AdImageResEntity` WHERE `url` = ?";
      }
    };
    // The table name is written in lower case here but with backticks and mixed case in the insert
    // adapter. SQLite table names are case-insensitive, so both refer to the same table.
    this.clearMobizenAdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the statement removes every row in the table. The row count it
        // returns is discarded by deleteAllAds.
        final String _query = "DELETE FROM mobizenadentity";
        return _query;
      }
    };
    this.clearGeneralFormAStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every GeneralFormA row, whatever ad it belongs to.
        final String _query = "DELETE FROM generalforma";
        return _query;
      }
    };
    this.clearGeneralFormBStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM generalformb";
        return _query;
      }
    };
    this.clearGeneralFormCStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM generalformc";
        return _query;
      }
    };
    this.clearBannerFormAStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every BannerFormA row. BannerFormB rows sit in a separate table and are not
        // affected.
        final String _query = "DELETE FROM bannerforma";
        return _query;
      }
    };
    this.clearBannerFormBStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bannerformb";
        return _query;
      }
    };
    this.clearAnimationFormAStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every AnimationFormA row, including each row's stored images string.
        final String _query = "DELETE FROM animationforma";
        return _query;
      }
    };
    this.clearYoutubeFormAStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM youtubeforma";
        return _query;
      }
    };
    this.clearAdImageResStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Clears every stored image, both urls and blobs.
        final String _query = "DELETE FROM adimageresentity";
        return _query;
      }
    };
    // The only shared statement with a parameter. deleteAdLocationIndex binds position 1 on each
    // use, before executing it.
    this.clearAdLocationIndexStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row with the given locationType, not just one, if several rows share it.
        final String _query = "DELETE FROM adlocationindexentity WHERE locationType = ?";
        return _query;
      }
    };
  }

  /**
   * Returns Collections.emptyList(), which is immutable, so callers cannot add converter classes
   * to the returned list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts all given entities in one transaction, so the call is all-or-nothing. For example,
   * with three entities where the second has a problem, the exception skips
   * setTransactionSuccessful and the first insert is rolled back too. An empty argument list
   * inserts nothing and commits an empty transaction.
   */
  @Override
  public void insertAds(final MobizenAdEntity... mobizenAdEntity) {
    // This is Room's check against blocking database access from a coroutine context tied to a
    // suspending transaction. It runs before any transaction is opened, so a failed check leaves
    // no transaction behind.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Each element is executed as INSERT OR REPLACE. A new row that conflicts with a uniqueness
      // constraint replaces the old row instead of failing. A null element fails inside bind with
      // NullPointerException when its getters are called.
      this.insertMobizenAdAdapter.insert(mobizenAdEntity);
      // Reached only after every element was inserted. Any exception from insert jumps straight to
      // finally without marking the transaction successful.
      this.database.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction always ends. It commits only if setTransactionSuccessful
      // ran; otherwise endTransaction rolls back.
      this.database.endTransaction();
    }
  }

  /**
   * Clears only the MobizenAdEntity table. The form tables, image table and location index table
   * keep their rows, so each needs its own clear.
   */
  @Override
  public void deleteAllAds() {
    this.database.assertNotSuspendingTransaction();
    // Acquire happens before the transaction opens. If acquire throws, there is no transaction to
    // end and no statement to release.
    final SupportSQLiteStatement _stmt = this.clearMobizenAdStatement.acquire();
    this.database.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is ignored here. An already
      // empty table is not an error.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      // The transaction ends before the statement is released, so the statement stays held until
      // the delete is committed or rolled back.
      this.database.endTransaction();
      // Release is in finally so the shared statement can be acquired again even after a failed
      // execute. Skipping it would leave this SharedSQLiteStatement locked, and later calls would
      // compile a new statement each time.
      this.clearMobizenAdStatement.release(_stmt);
    }
  }

  /**
   * Same acquire, execute and release sequence as deleteAllAds, run against the GeneralFormA
   * table.
   */
  @Override
  public void deleteAllGeneralA() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearGeneralFormAStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearGeneralFormAStatement.release(_stmt);
    }
  }

  /**
   * Clears the GeneralFormB table in its own transaction. A failure here does not undo an earlier
   * deleteAllGeneralA call, because each clear commits separately.
   */
  @Override
  public void deleteAllGeneralB() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearGeneralFormBStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearGeneralFormBStatement.release(_stmt);
    }
  }

  /**
   * Clears the GeneralFormC table. After this, findGeneralCByMobizenAdId returns null for any id.
   */
  @Override
  public void deleteAllGeneralC() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearGeneralFormCStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearGeneralFormCStatement.release(_stmt);
    }
  }

  /**
   * Clears the BannerFormA table under the same acquire, begin, execute, end and release order.
   */
  @Override
  public void deleteAllBannerA() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearBannerFormAStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearBannerFormAStatement.release(_stmt);
    }
  }

  /**
   * Clears the BannerFormB table. Its width and height values go with the rows.
   */
  @Override
  public void deleteAllBannerB() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearBannerFormBStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearBannerFormBStatement.release(_stmt);
    }
  }

  /**
   * Clears the AnimationFormA table. The per-row images strings are removed with the rows; no
   * converter runs.
   */
  @Override
  public void deleteAllAnimationA() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearAnimationFormAStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearAnimationFormAStatement.release(_stmt);
    }
  }

  /**
   * Clears the YoutubeFormA table. After this, findByMobizenAdId returns null for any id.
   */
  @Override
  public void deleteAllYoutubeA() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearYoutubeFormAStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearYoutubeFormAStatement.release(_stmt);
    }
  }

  /**
   * Clears the AdImageResEntity table. After this, findImageRes returns null for every url until
   * insertImage stores images again.
   */
  @Override
  public void deleteAllImageRes() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearAdImageResStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearAdImageResStatement.release(_stmt);
    }
  }

  /**
   * Deletes the location index rows for one locationType. A null argument is bound as NULL and
   * matches no row, so nothing is deleted.
   */
  @Override
  public void deleteAdLocationIndex(final String locationType) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearAdLocationIndexStatement.acquire();
    // Position 1 is the only parameter in the shared DELETE statement.
    int _argIndex = 1;
    if (locationType == null) {
      // Binding happens before beginTransaction. The statement is already held from acquire, so no
      // other caller can rebind it in between.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    this.database.beginTransaction();
    try {
      // Removes every row that has this locationType. For example, two rows with the same type are
      // both deleted by one call.
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // Released after endTransaction, in finally, so the shared statement is freed on both
      // success and failure.
      this.clearAdLocationIndexStatement.release(_stmt);
    }
  }

  /**
   * Inserts or replaces location index rows in one transaction. This is the only write path for
   * this table in this class; the other way to change it is deleteAdLocationIndex.
   */
  @Override
  public void insert(final AdLocationIndexEntity... indexEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Each element goes through INSERT OR REPLACE. A row that conflicts with an existing one
      // replaces it instead of raising a constraint error.
      this.insertAdLocationIndexAdapter.insert(indexEntity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Stores image rows in one transaction, with each url paired with its bytes as a BLOB. If one
   * element fails, none of the call's images are kept.
   */
  @Override
  public void insertImage(final AdImageResEntity... adImageResEntity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // INSERT OR REPLACE means storing an image whose row conflicts with an existing one replaces
      // the old row and its bytes.
      this.insertAdImageResAdapter.insert(adImageResEntity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Despite its different name, this method behaves like the other single-form inserts: each of
   * them uses INSERT OR REPLACE.
   */
  @Override
  public void insertOrReplace(final GeneralFormA formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // A null formData fails with NullPointerException inside bind. The transaction is then
      // rolled back without being marked successful.
      this.insertGeneralFormAAdapter.insert(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Writes one GeneralFormB row in its own transaction, replacing any conflicting row.
   */
  @Override
  public void insert(final GeneralFormB formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertGeneralFormBAdapter.insert(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Writes one GeneralFormC row in its own transaction. The column order follows GeneralFormC's
   * own column list, not GeneralFormB's.
   */
  @Override
  public void insert(final GeneralFormC formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertGeneralFormCAdapter.insert(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Writes one BannerFormA row in its own transaction.
   */
  @Override
  public void insert(final BannerFormA formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertBannerFormAAdapter.insert(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Writes one BannerFormB row. width and height are stored as integers alongside the string
   * columns.
   */
  @Override
  public void insert(final BannerFormB formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertBannerFormBAdapter.insert(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Writes one AnimationFormA row. Its images list is converted to a string inside bind, while the
   * transaction is already open, so a converter exception also rolls the insert back.
   */
  @Override
  public void insert(final AnimationFormA formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAnimationFormAAdapter.insert(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Writes one YoutubeFormA row in its own transaction.
   */
  @Override
  public void insert(final YoutubeFormA formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertYoutubeFormAAdapter.insert(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the MobizenAdEntity row whose id matches. The form detail rows for that id are left in
   * place.
   */
  @Override
  public void deleteAd(final MobizenAdEntity entity) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle binds the id, runs the DELETE and returns the affected row count, which is
      // discarded here. A missing row is not an error.
      this.deleteMobizenAdAdapter.handle(entity);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the GeneralFormA row whose mobizenAdId matches; the other fields of formData are not
   * compared.
   */
  @Override
  public void delete(final GeneralFormA formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteGeneralFormAAdapter.handle(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the GeneralFormB row whose mobizenAdId matches.
   */
  @Override
  public void delete(final GeneralFormB formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteGeneralFormBAdapter.handle(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the GeneralFormC row whose mobizenAdId matches.
   */
  @Override
  public void delete(final GeneralFormC formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteGeneralFormCAdapter.handle(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the BannerFormA row whose mobizenAdId matches.
   */
  @Override
  public void delete(final BannerFormA formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteBannerFormAAdapter.handle(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the BannerFormB row whose mobizenAdId matches. width and height are not compared.
   */
  @Override
  public void delete(final BannerFormB formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteBannerFormBAdapter.handle(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the AnimationFormA row whose mobizenAdId matches. The images field is not converted
   * for a delete.
   */
  @Override
  public void delete(final AnimationFormA formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteAnimationFormAAdapter.handle(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes the YoutubeFormA row whose mobizenAdId matches.
   */
  @Override
  public void delete(final YoutubeFormA formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteYoutubeFormAAdapter.handle(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes one image row by url. Other images are untouched.
   */
  @Override
  public void delete(final AdImageResEntity formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deleteAdImageResAdapter.handle(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes many image rows by url in one transaction. An empty list deletes nothing. A null
   * element throws NullPointerException in bind, which rolls back the deletes already done in this
   * call.
   */
  @Override
  public void delete(final List<AdImageResEntity> formData) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handleMultiple runs the same url-keyed DELETE once per element and sums the row counts.
      // The total is discarded here.
      this.deleteAdImageResAdapter.handleMultiple(formData);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns the ad with this id, or null when none exists. LIMIT 1 stops SQLite after the first
   * match.
   */
  @Override
  public MobizenAdEntity findById(final String id) {
    final String _sql = "SELECT * FROM mobizenadentity WHERE id = ? LIMIT 1";
    final int _argCount = 1;
    // Takes a query object from RoomSQLiteQuery's shared pool, sized for one argument. It must go
    // back with release(), which the finally block below does.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null id is bound as NULL. "id = NULL" never matches, so the method returns null.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    // The query runs without copying the cursor and without a cancellation signal, so rows are
    // read straight from this cursor inside the try block.
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      // Column positions are looked up once by name. A missing column throws
      // IllegalArgumentException here, still inside try, so the cursor is closed and the query
      // released.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      final MobizenAdEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch instead of
      // reading columns.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        // A NULL in a string column becomes a null field on the entity, not an empty string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        // Numeric columns are read without an isNull check, straight into primitives.
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        // Any non-zero stored value reads as true. For example, 1 gives true and 0 gives false.
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        // The 21 arguments follow the column order of the insert adapter. Many neighbours are
        // Strings, so swapping two of them would still compile and would silently put values into
        // the wrong fields.
        _result = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
      } else {
        // No matching row leads to null. Callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Closed in finally, so the cursor is released even when a column read or the constructor
      // throws. _stmt.release() follows on the same path.
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the first location index row for this locationType, or null. With no LIMIT or ORDER
   * BY, if several rows share the type, which one comes first is up to SQLite.
   */
  @Override
  public AdLocationIndexEntity findLocationIndex(final String locationType) {
    final String _sql = "SELECT * FROM adlocationindexentity WHERE locationType = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null locationType is bound as NULL and matches no row, so the result is null.
    if (locationType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      // The column is looked up by the name "index" with no quoting. Quoting is needed only inside
      // SQL text.
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final AdLocationIndexEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final int _tmpIndex;
        // The stored index is read with getInt, matching the bindLong write in the insert adapter.
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        // Arguments follow the insert order: locationType first, index second.
        _result = new AdLocationIndexEntity(_tmpLocationType,_tmpIndex);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns every MobizenAdEntity row. An empty table gives an empty list, never null. Without
   * ORDER BY, the row order is not defined.
   */
  @Override
  public List<MobizenAdEntity> findAll() {
    final String _sql = "SELECT * FROM mobizenadentity";
    final int _argCount = 0;
    // No placeholders, so the query is taken from the pool with an argument count of zero.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // The list is sized to the cursor's row count up front, so adding each row never has to grow
      // it.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. The loop
      // visits each row once and ends when moveToNext returns false.
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        // Same 21-argument order as the single-row mapping in findById. A change to the entity's
        // columns must be made in every such call in this class.
        _item = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item);
      }
      // Returned after the loop has read every row, so no cursor reads are pending when finally
      // closes it.
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping a row throws
      // partway through the loop.
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns every ad whose locationType matches, with no time window and no ordering. A null
   * argument matches nothing and gives an empty list.
   */
  @Override
  public List<MobizenAdEntity> findByLocation(final String locationType) {
    // Unlike findActiveByLocation, this query ignores displayDateMs and expireDateMs, so expired
    // and not-yet-shown rows are included.
    final String _sql = "SELECT * FROM mobizenadentity WHERE locationType = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (locationType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // The capacity is the cursor's row count, so an empty location gives a list sized zero that
      // is returned empty.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        _item = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        // Rows are added in cursor order, which is not defined here because the SQL has no ORDER
        // BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Builds its SQL at call time because the IN list needs one placeholder for each element of
   * targetAdTypes. Returns ads for one location whose advertisingType is in the list and whose
   * display window covers diffTime, sorted by sortSeq.
   */
  @Override
  public List<MobizenAdEntity> findByLocationAndTypes(final String locationType,
      final String[] targetAdTypes, final long diffTime) {
    // StringUtil.newStringBuilder supplies the builder the SQL text is assembled in.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM mobizenadentity WHERE locationType = ");
    _sb.append("?");
    _sb.append(" AND advertisingType IN (");
    // A null array throws NullPointerException here, before any query object is taken from the
    // pool. An empty array produces "IN ()", which SQLite evaluates as false, so no rows are
    // returned.
    final int _inputSize = targetAdTypes.length;
    // Writes n comma-separated placeholders. For example, three types give "?,?,?", which fills
    // "IN (?,?,?)".
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND displayDateMs <= ");
    _sb.append("?");
    _sb.append(" AND expireDateMs >= ");
    _sb.append("?");
    // sortSeq is sorted ascending. Rows with equal sortSeq come back in no defined order relative
    // to each other.
    _sb.append(" ORDER BY sortSeq");
    final String _sql = _sb.toString();
    // One slot for locationType, n for the types and two for the timestamps. For example, with n =
    // 2 the count is 2 + 2 + 1 = 5, so positions 1 to 5 must all be bound.
    final int _argCount = 2 + _inputSize + 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (locationType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    // The type values start at position 2, right after the single locationType slot.
    _argIndex = 2;
    for (String _item : targetAdTypes) {
      // A null element is bound as NULL. Inside IN it never produces a match, so it simply adds
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // After the loop, _argIndex equals 2 + n. The next line assigns the same value explicitly.
      _argIndex++;
    }
    _argIndex = 2 + _inputSize;
    // Position 2 + n is the "displayDateMs <= ?" slot. For example, with n = 2 it is position 4.
    _stmt.bindLong(_argIndex, diffTime);
    _argIndex = 2 + _inputSize + 1;
    // The same diffTime also fills "expireDateMs >= ?", so a row matches only if display <=
    // diffTime <= expire. For example, display 1000 and expire 5000 match diffTime 1000, 3000 and
    // 5000, but not 999 or 5001.
    _stmt.bindLong(_argIndex, diffTime);
    this.database.assertNotSuspendingTransaction();
    // The query runs only after every position up to _argCount has been bound. Leaving a slot
    // unbound would make SQLite treat it as NULL, and no row would match.
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // Sized to the row count. The list keeps the sortSeq order the SQL produced.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        // Each row is mapped with the same 21-argument constructor order as in the other
        // MobizenAdEntity finders.
        _item_1 = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item_1);
      }
      // Returns an empty list, not null, when no row falls in the window.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns ads for one location whose window covers diffTime. The SQL is fixed, so there is no
   * type filter and no ORDER BY, and the row order is not defined.
   */
  @Override
  public List<MobizenAdEntity> findActiveByLocation(final String locationType, final long diffTime) {
    final String _sql = "SELECT * FROM mobizenadentity WHERE locationType = ? AND displayDateMs <= ? AND expireDateMs >= ?";
    // Three placeholders: locationType, then diffTime twice for the two ends of the window.
    final int _argCount = 3;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (locationType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    _argIndex = 2;
    // Position 2 fills "displayDateMs <= ?", so a row whose display time is after diffTime is
    // excluded.
    _stmt.bindLong(_argIndex, diffTime);
    _argIndex = 3;
    // Position 3 fills "expireDateMs >= ?", so a row whose expiry is before diffTime is excluded.
    // A row expiring exactly at diffTime still matches.
    _stmt.bindLong(_argIndex, diffTime);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // Sized from the cursor's count before any row is read.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        _item = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item);
      }
      // Returned in whatever order SQLite produced, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Like findByLocationAndTypes, with an extra divisionCategory match. The SQL is built at call
   * time because the IN list length follows targetAdTypes. Results are sorted by sortSeq.
   */
  @Override
  public List<MobizenAdEntity> findCategoryByTypes(final String locationType,
      final String divisionCategory, final String[] targetAdTypes, final long diffTime) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM mobizenadentity WHERE locationType = ");
    _sb.append("?");
    _sb.append(" AND divisionCategory = ");
    _sb.append("?");
    _sb.append(" AND advertisingType IN (");
    // A null array fails here with NullPointerException before the query is taken from the pool.
    // An empty array gives "IN ()" and an empty result.
    final int _inputSize = targetAdTypes.length;
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND displayDateMs <= ");
    _sb.append("?");
    _sb.append(" AND expireDateMs >= ");
    _sb.append("?");
    _sb.append(" ORDER BY sortSeq");
    final String _sql = _sb.toString();
    // Two leading scalar slots, n type slots and two timestamps. For example, with n = 1 the count
    // is 5: location 1, category 2, type 3, display 4, expire 5.
    final int _argCount = 2 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (locationType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    _argIndex = 2;
    // A null divisionCategory is bound as NULL. "divisionCategory = NULL" never matches, so the
    // result is empty even if locationType matches.
    if (divisionCategory == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, divisionCategory);
    }
    // The types start at position 3 here, not 2, because divisionCategory takes position 2.
    _argIndex = 3;
    for (String _item : targetAdTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Position 3 + n is the display slot. For example, with n = 2 it is position 5, and the expire
    // slot is position 6.
    _argIndex = 3 + _inputSize;
    _stmt.bindLong(_argIndex, diffTime);
    _argIndex = 3 + _inputSize + 1;
    // The same diffTime bounds the window from both sides, giving the inclusive check display <=
    // diffTime <= expire.
    _stmt.bindLong(_argIndex, diffTime);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // Sized to the count of rows that passed all the filters.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        _item_1 = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item_1);
      }
      // Sorted by sortSeq ascending, as the SQL requested.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Filters on formType instead of locationType. Otherwise this is the typed, time-window and
   * sortSeq-ordered query from findByLocationAndTypes.
   */
  @Override
  public List<MobizenAdEntity> findByFormTypeAndTypes(final String formType,
      final String[] targetAdTypes, final long diffTime) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM mobizenadentity WHERE formType = ");
    _sb.append("?");
    _sb.append(" AND advertisingType IN (");
    // A null array throws here, and an empty array yields "IN ()", which matches nothing.
    final int _inputSize = targetAdTypes.length;
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND displayDateMs <= ");
    _sb.append("?");
    _sb.append(" AND expireDateMs >= ");
    _sb.append("?");
    _sb.append(" ORDER BY sortSeq");
    final String _sql = _sb.toString();
    // One slot for formType, n types and two timestamps. For example, with n = 3 the count is 1 +
    // 3 + 1 + 1 = 6.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null formType is bound as NULL and matches no row.
    if (formType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, formType);
    }
    _argIndex = 2;
    for (String _item : targetAdTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The display slot is at 2 + n because formType takes only position 1. For example, with n = 3
    // the display slot is position 5 and the expire slot is position 6.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, diffTime);
    _argIndex = 2 + _inputSize + 1;
    _stmt.bindLong(_argIndex, diffTime);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // Sized to the row count; the list keeps the sortSeq order from the SQL.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        _item_1 = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item_1);
      }
      // Empty list when no row matches. The method never returns null.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Same as findByFormTypeAndTypes, plus the literal "forceShow = 1" condition. That condition
   * adds no placeholder, so the argument count and positions are unchanged.
   */
  @Override
  public List<MobizenAdEntity> findForceShowByFormTypeAndTypes(final String formType,
      final String[] targetAdTypes, final long diffTime) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM mobizenadentity WHERE formType = ");
    _sb.append("?");
    _sb.append(" AND advertisingType IN (");
    // A null array throws NullPointerException before the pool is touched. An empty array gives
    // "IN ()", which matches nothing.
    final int _inputSize = targetAdTypes.length;
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND displayDateMs <= ");
    _sb.append("?");
    _sb.append(" AND expireDateMs >= ");
    _sb.append("?");
    // The literal 1 matches what the insert adapter writes for a true forceShow. A row stored with
    // some other non-zero value would be read as true by the finders but would not match here.
    _sb.append(" AND forceShow = 1 ORDER BY sortSeq");
    final String _sql = _sb.toString();
    // The count is 1 + n + 2, since "forceShow = 1" is a literal, not a parameter.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (formType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, formType);
    }
    _argIndex = 2;
    for (String _item : targetAdTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The display and expire slots come right after the types, at 2 + n and 3 + n.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, diffTime);
    _argIndex = 2 + _inputSize + 1;
    _stmt.bindLong(_argIndex, diffTime);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // Capacity is the number of forced rows in the window.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        _item_1 = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item_1);
      }
      // Sorted by sortSeq ascending. Rows with equal sortSeq have no defined relative order.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns forced ads for one location whose window covers diffTime, with no type filter and no
   * ORDER BY.
   */
  @Override
  public List<MobizenAdEntity> findForceShowByLocation(final String locationType,
      final long diffTime) {
    // A fixed SQL string with three placeholders. forceShow is compared with the literal 1.
    final String _sql = "SELECT * FROM mobizenadentity WHERE locationType = ? AND displayDateMs <= ? AND expireDateMs >= ? AND forceShow = 1";
    final int _argCount = 3;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null locationType matches no row, so the result is an empty list.
    if (locationType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    _argIndex = 2;
    // diffTime fills both window slots, positions 2 and 3. For example, with display 100 and
    // expire 200, diffTime 150 matches and diffTime 250 does not.
    _stmt.bindLong(_argIndex, diffTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, diffTime);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // Sized to the row count before the loop.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        _item = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item);
      }
      // Row order is not defined, since the SQL has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Forced ads for one location, limited to the given advertising types and the time window,
   * sorted by sortSeq.
   */
  @Override
  public List<MobizenAdEntity> findForceShowByLocationAndTypes(final String locationType,
      final String[] targetAdTypes, final long diffTime) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM mobizenadentity WHERE locationType = ");
    _sb.append("?");
    _sb.append(" AND advertisingType IN (");
    // A null array fails here before any pooled query is taken. An empty array gives "IN ()" and
    // an empty list.
    final int _inputSize = targetAdTypes.length;
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND displayDateMs <= ");
    _sb.append("?");
    _sb.append(" AND expireDateMs >= ");
    _sb.append("?");
    _sb.append(" AND forceShow = 1 ORDER BY sortSeq");
    final String _sql = _sb.toString();
    // Same count as findByLocationAndTypes, 1 + n + 2, because the forceShow test adds no
    // parameter.
    final int _argCount = 2 + _inputSize + 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (locationType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    // The type values start at position 2, right after locationType.
    _argIndex = 2;
    for (String _item : targetAdTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // For example, with n = 2 the display slot is position 4 and the expire slot is position 5.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, diffTime);
    _argIndex = 2 + _inputSize + 1;
    _stmt.bindLong(_argIndex, diffTime);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // Sized to the count of forced rows that matched.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        _item_1 = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item_1);
      }
      // Sorted by sortSeq ascending, as the SQL requested.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * The most restrictive finder: location, category, type list, time window and forceShow = 1 must
   * all hold. Results are sorted by sortSeq.
   */
  @Override
  public List<MobizenAdEntity> findCategoryForceShowByTypes(final String locationType,
      final String divisionCategory, final String[] targetAdTypes, final long diffTime) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM mobizenadentity WHERE locationType = ");
    _sb.append("?");
    _sb.append(" AND divisionCategory = ");
    _sb.append("?");
    _sb.append(" AND advertisingType IN (");
    // A null array throws NullPointerException here. An empty array gives "IN ()", which matches
    // nothing.
    final int _inputSize = targetAdTypes.length;
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND displayDateMs <= ");
    _sb.append("?");
    _sb.append(" AND expireDateMs >= ");
    _sb.append("?");
    _sb.append(" AND forceShow = 1 ORDER BY sortSeq");
    final String _sql = _sb.toString();
    // Two scalars, n types and two timestamps, with no slot for the forceShow literal. For
    // example, with n = 2 the count is 6.
    final int _argCount = 2 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (locationType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, locationType);
    }
    _argIndex = 2;
    // A null category is bound as NULL and excludes every row.
    if (divisionCategory == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, divisionCategory);
    }
    // The types start at position 3, after locationType and divisionCategory.
    _argIndex = 3;
    for (String _item : targetAdTypes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // For example, with n = 2 the display slot is position 5 and the expire slot is position 6,
    // the last one.
    _argIndex = 3 + _inputSize;
    _stmt.bindLong(_argIndex, diffTime);
    _argIndex = 3 + _inputSize + 1;
    _stmt.bindLong(_argIndex, diffTime);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdvertisingType = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisingType");
      final int _cursorIndexOfFormType = CursorUtil.getColumnIndexOrThrow(_cursor, "formType");
      final int _cursorIndexOfLocationType = CursorUtil.getColumnIndexOrThrow(_cursor, "locationType");
      final int _cursorIndexOfDivisionCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "divisionCategory");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAdAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "adAppId");
      final int _cursorIndexOfDfpUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpUnitId");
      final int _cursorIndexOfAdStandardId = CursorUtil.getColumnIndexOrThrow(_cursor, "adStandardId");
      final int _cursorIndexOfDfpTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpTemplateId");
      final int _cursorIndexOfDfpType = CursorUtil.getColumnIndexOrThrow(_cursor, "dfpType");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfStartDt = CursorUtil.getColumnIndexOrThrow(_cursor, "startDt");
      final int _cursorIndexOfEndDt = CursorUtil.getColumnIndexOrThrow(_cursor, "endDt");
      final int _cursorIndexOfSortSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "sortSeq");
      final int _cursorIndexOfFixedSort = CursorUtil.getColumnIndexOrThrow(_cursor, "fixedSort");
      final int _cursorIndexOfUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedDate");
      final int _cursorIndexOfDisplayDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "displayDateMs");
      final int _cursorIndexOfExpireDateMs = CursorUtil.getColumnIndexOrThrow(_cursor, "expireDateMs");
      final int _cursorIndexOfForceShow = CursorUtil.getColumnIndexOrThrow(_cursor, "forceShow");
      final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
      // Sized to the count of rows that passed all five conditions.
      final List<MobizenAdEntity> _result = new ArrayList<MobizenAdEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MobizenAdEntity _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpAdvertisingType;
        if (_cursor.isNull(_cursorIndexOfAdvertisingType)) {
          _tmpAdvertisingType = null;
        } else {
          _tmpAdvertisingType = _cursor.getString(_cursorIndexOfAdvertisingType);
        }
        final String _tmpFormType;
        if (_cursor.isNull(_cursorIndexOfFormType)) {
          _tmpFormType = null;
        } else {
          _tmpFormType = _cursor.getString(_cursorIndexOfFormType);
        }
        final String _tmpLocationType;
        if (_cursor.isNull(_cursorIndexOfLocationType)) {
          _tmpLocationType = null;
        } else {
          _tmpLocationType = _cursor.getString(_cursorIndexOfLocationType);
        }
        final String _tmpDivisionCategory;
        if (_cursor.isNull(_cursorIndexOfDivisionCategory)) {
          _tmpDivisionCategory = null;
        } else {
          _tmpDivisionCategory = _cursor.getString(_cursorIndexOfDivisionCategory);
        }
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
        final String _tmpDfpUnitId;
        if (_cursor.isNull(_cursorIndexOfDfpUnitId)) {
          _tmpDfpUnitId = null;
        } else {
          _tmpDfpUnitId = _cursor.getString(_cursorIndexOfDfpUnitId);
        }
        final String _tmpAdStandardId;
        if (_cursor.isNull(_cursorIndexOfAdStandardId)) {
          _tmpAdStandardId = null;
        } else {
          _tmpAdStandardId = _cursor.getString(_cursorIndexOfAdStandardId);
        }
        final String _tmpDfpTemplateId;
        if (_cursor.isNull(_cursorIndexOfDfpTemplateId)) {
          _tmpDfpTemplateId = null;
        } else {
          _tmpDfpTemplateId = _cursor.getString(_cursorIndexOfDfpTemplateId);
        }
        final String _tmpDfpType;
        if (_cursor.isNull(_cursorIndexOfDfpType)) {
          _tmpDfpType = null;
        } else {
          _tmpDfpType = _cursor.getString(_cursorIndexOfDfpType);
        }
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        final String _tmpStartDt;
        if (_cursor.isNull(_cursorIndexOfStartDt)) {
          _tmpStartDt = null;
        } else {
          _tmpStartDt = _cursor.getString(_cursorIndexOfStartDt);
        }
        final String _tmpEndDt;
        if (_cursor.isNull(_cursorIndexOfEndDt)) {
          _tmpEndDt = null;
        } else {
          _tmpEndDt = _cursor.getString(_cursorIndexOfEndDt);
        }
        final int _tmpSortSeq;
        _tmpSortSeq = _cursor.getInt(_cursorIndexOfSortSeq);
        final boolean _tmpFixedSort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFixedSort);
        _tmpFixedSort = _tmp != 0;
        final long _tmpUpdatedDate;
        _tmpUpdatedDate = _cursor.getLong(_cursorIndexOfUpdatedDate);
        final long _tmpDisplayDateMs;
        _tmpDisplayDateMs = _cursor.getLong(_cursorIndexOfDisplayDateMs);
        final long _tmpExpireDateMs;
        _tmpExpireDateMs = _cursor.getLong(_cursorIndexOfExpireDateMs);
        final boolean _tmpForceShow;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForceShow);
        _tmpForceShow = _tmp_1 != 0;
        final boolean _tmpIsConsumed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsConsumed);
        _tmpIsConsumed = _tmp_2 != 0;
        _item_1 = new MobizenAdEntity(_tmpId,_tmpAdvertisingType,_tmpFormType,_tmpLocationType,_tmpDivisionCategory,_tmpPackageName,_tmpAdAppId,_tmpDfpUnitId,_tmpAdStandardId,_tmpDfpTemplateId,_tmpDfpType,_tmpAdType,_tmpStartDt,_tmpEndDt,_tmpSortSeq,_tmpFixedSort,_tmpUpdatedDate,_tmpDisplayDateMs,_tmpExpireDateMs,_tmpForceShow,_tmpIsConsumed);
        _result.add(_item_1);
      }
      // Empty list, not null, when nothing qualifies.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the GeneralFormA row for one ad, or null. There is no LIMIT, so only the first row is
   * read; if several rows share the id, which one comes first is not defined.
   */
  @Override
  public GeneralFormA findGeneralAByMobizenAdId(final String mobizenAdId) {
    final String _sql = "SELECT * FROM generalforma WHERE mobizenAdId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null mobizenAdId is bound as NULL and matches no row, so the result is null.
    if (mobizenAdId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobizenAdId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfMobizenAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "mobizenAdId");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final GeneralFormA _result;
      // An empty cursor makes moveToFirst return false, which leads to the null result.
      if (_cursor.moveToFirst()) {
        final String _tmpMobizenAdId;
        if (_cursor.isNull(_cursorIndexOfMobizenAdId)) {
          _tmpMobizenAdId = null;
        } else {
          _tmpMobizenAdId = _cursor.getString(_cursorIndexOfMobizenAdId);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        // Constructor order is mobizenAdId, imageUrl, linkUrl, the same order the insert adapter
        // binds.
        _result = new GeneralFormA(_tmpMobizenAdId,_tmpImageUrl,_tmpLinkUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the GeneralFormB row for one ad, or null if there is none. Only the first row of the
   * cursor is used.
   */
  @Override
  public GeneralFormB findGeneralBByMobizenAdId(final String mobizenAdId) {
    final String _sql = "SELECT * FROM generalformb WHERE mobizenAdId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (mobizenAdId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobizenAdId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfMobizenAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "mobizenAdId");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final GeneralFormB _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMobizenAdId;
        if (_cursor.isNull(_cursorIndexOfMobizenAdId)) {
          _tmpMobizenAdId = null;
        } else {
          _tmpMobizenAdId = _cursor.getString(_cursorIndexOfMobizenAdId);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        // Five strings in insert order. title and content may each be null if they were stored as
        // NULL.
        _result = new GeneralFormB(_tmpMobizenAdId,_tmpImageUrl,_tmpLinkUrl,_tmpTitle,_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the GeneralFormC row for one ad, or null. The column order read here follows
   * GeneralFormC's own column list.
   */
  @Override
  public GeneralFormC findGeneralCByMobizenAdId(final String mobizenAdId) {
    final String _sql = "SELECT * FROM generalformc WHERE mobizenAdId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (mobizenAdId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobizenAdId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfMobizenAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "mobizenAdId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMainText = CursorUtil.getColumnIndexOrThrow(_cursor, "mainText");
      final int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final GeneralFormC _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMobizenAdId;
        if (_cursor.isNull(_cursorIndexOfMobizenAdId)) {
          _tmpMobizenAdId = null;
        } else {
          _tmpMobizenAdId = _cursor.getString(_cursorIndexOfMobizenAdId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpMainText;
        if (_cursor.isNull(_cursorIndexOfMainText)) {
          _tmpMainText = null;
        } else {
          _tmpMainText = _cursor.getString(_cursorIndexOfMainText);
        }
        final String _tmpSubText;
        if (_cursor.isNull(_cursorIndexOfSubText)) {
          _tmpSubText = null;
        } else {
          _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        // Order is mobizenAdId, title, mainText, subText, imageUrl, linkUrl. It differs from
        // GeneralFormB, so a constructor call copied from there would misplace values.
        _result = new GeneralFormC(_tmpMobizenAdId,_tmpTitle,_tmpMainText,_tmpSubText,_tmpImageUrl,_tmpLinkUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the BannerFormA row for one ad, or null if there is none.
   */
  @Override
  public BannerFormA findBannerAByMobizenAdId(final String mobizenAdId) {
    final String _sql = "SELECT * FROM bannerforma WHERE mobizenAdId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (mobizenAdId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobizenAdId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfMobizenAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "mobizenAdId");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final BannerFormA _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMobizenAdId;
        if (_cursor.isNull(_cursorIndexOfMobizenAdId)) {
          _tmpMobizenAdId = null;
        } else {
          _tmpMobizenAdId = _cursor.getString(_cursorIndexOfMobizenAdId);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        _result = new BannerFormA(_tmpMobizenAdId,_tmpImageUrl,_tmpLinkUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the BannerFormB row for one ad, or null. width and height are read as primitive ints.
   */
  @Override
  public BannerFormB findBannerBByMobizenAdId(final String mobizenAdId) {
    final String _sql = "SELECT * FROM bannerformb WHERE mobizenAdId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (mobizenAdId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobizenAdId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfMobizenAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "mobizenAdId");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bgColor");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final BannerFormB _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMobizenAdId;
        if (_cursor.isNull(_cursorIndexOfMobizenAdId)) {
          _tmpMobizenAdId = null;
        } else {
          _tmpMobizenAdId = _cursor.getString(_cursorIndexOfMobizenAdId);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final String _tmpBgColor;
        if (_cursor.isNull(_cursorIndexOfBgColor)) {
          _tmpBgColor = null;
        } else {
          _tmpBgColor = _cursor.getString(_cursorIndexOfBgColor);
        }
        final int _tmpWidth;
        // width and height are read with getInt and no isNull check, matching their bindLong
        // writes.
        _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        final int _tmpHeight;
        _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        _result = new BannerFormB(_tmpMobizenAdId,_tmpImageUrl,_tmpLinkUrl,_tmpBgColor,_tmpWidth,_tmpHeight);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the AnimationFormA row for one ad, or null. The images column is turned back into a
   * list through the shared converter.
   */
  @Override
  public AnimationFormA findAnimationAByMobizenAdId(final String mobizenAdId) {
    final String _sql = "SELECT * FROM animationforma WHERE mobizenAdId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (mobizenAdId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobizenAdId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfMobizenAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "mobizenAdId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
      final int _cursorIndexOfLocationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "locationIndex");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final AnimationFormA _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMobizenAdId;
        if (_cursor.isNull(_cursorIndexOfMobizenAdId)) {
          _tmpMobizenAdId = null;
        } else {
          _tmpMobizenAdId = _cursor.getString(_cursorIndexOfMobizenAdId);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpIconUrl;
        if (_cursor.isNull(_cursorIndexOfIconUrl)) {
          _tmpIconUrl = null;
        } else {
          _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        }
        final String _tmpLinkUrl;
        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
          _tmpLinkUrl = null;
        } else {
          _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
        }
        final int _tmpLocationIndex;
        // locationIndex is read with getInt, matching the bindLong write.
        _tmpLocationIndex = _cursor.getInt(_cursorIndexOfLocationIndex);
        final List<ServerImgData> _tmpImages;
        final String _tmp;
        // A NULL images column passes null to jsonToList. What comes back in that case is up to
        // Converters.
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        // The same __converters instance that serialised the list on insert parses it here. The
        // two must agree on the string format.
        _tmpImages = __converters.jsonToList(_tmp);
        _result = new AnimationFormA(_tmpMobizenAdId,_tmpText,_tmpIconUrl,_tmpLinkUrl,_tmpLocationIndex,_tmpImages);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the YoutubeFormA row for one ad, or null. Only the first row of the cursor is read.
   */
  @Override
  public YoutubeFormA findByMobizenAdId(final String mobizenAdId) {
    final String _sql = "SELECT * FROM youtubeforma WHERE mobizenAdId = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (mobizenAdId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mobizenAdId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfMobizenAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "mobizenAdId");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final YoutubeFormA _result;
      if (_cursor.moveToFirst()) {
        final String _tmpMobizenAdId;
        if (_cursor.isNull(_cursorIndexOfMobizenAdId)) {
          _tmpMobizenAdId = null;
        } else {
          _tmpMobizenAdId = _cursor.getString(_cursorIndexOfMobizenAdId);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpVideoUrl;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideoUrl = null;
        } else {
          _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        final String _tmpVideoId;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideoId = null;
        } else {
          _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        // Order is mobizenAdId, imageUrl, videoUrl, videoId, title, matching the insert adapter's
        // bind positions.
        _result = new YoutubeFormA(_tmpMobizenAdId,_tmpImageUrl,_tmpVideoUrl,_tmpVideoId,_tmpTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  /**
   * Returns the image stored for a url, or null. LIMIT 1 stops after the first match.
   */
  @Override
  public AdImageResEntity findImageRes(final String url) {
    final String _sql = "SELECT * FROM adimageresentity WHERE url = ? LIMIT 1";
    final int _argCount = 1;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null url is bound as NULL and matches nothing, so the result is null.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final AdImageResEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final byte[] _tmpResource;
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _tmpResource = null;
        } else {
          // The bytes come back through getBlob, matching the bindBlob write. A NULL column gives
          // a null array instead.
          _tmpResource = _cursor.getBlob(_cursorIndexOfResource);
        }
        // Arguments are url, then resource, the same order as the insert columns.
        _result = new AdImageResEntity(_tmpUrl,_tmpResource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // The following methods run the base class implementation inside a single transaction.

  @Override
  public void resetAll() {
    // Unlike the write methods above, these overrides do not call assertNotSuspendingTransaction
    // before opening their transaction.
    this.database.beginTransaction();
    try {
      // If the base implementation calls this class's write methods, their own begin and end pairs
      // nest inside this transaction. Under Android's nested-transaction rules, an inner one that
      // ends unsuccessfully makes this outer one roll back.
      super.resetAll();
      // Marked successful only if super.resetAll returned normally. An exception skips this line,
      // so endTransaction rolls everything back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's location lookup in one transaction, so all of its reads happen inside a
   * single transaction.
   */
  @Override
  public List<MobizenAdEntity> getLocationAds(final String locationType) {
    this.database.beginTransaction();
    try {
      // The result is captured before the transaction is marked successful. It is returned only
      // after finally has ended the transaction.
      final List<MobizenAdEntity> _result = super.getLocationAds(locationType);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      // If ending the transaction throws, the exception propagates and the captured result is not
      // returned.
      this.database.endTransaction();
    }
  }

  /**
   * Wraps the base class's forced-location lookup in one transaction, following the same
   * capture-then-commit order as getLocationAds.
   */
  @Override
  public List<MobizenAdEntity> getForceShowLocationAds(final String locationType) {
    this.database.beginTransaction();
    try {
      final List<MobizenAdEntity> _result = super.getForceShowLocationAds(locationType);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Wraps the base class's single-ad lookup. A null result from super is passed through unchanged.
   */
  @Override
  public MobizenAdEntity getAdById(final String id) {
    this.database.beginTransaction();
    try {
      final MobizenAdEntity _result = super.getAdById(id);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Wraps the base class's full-list lookup in one transaction.
   */
  @Override
  public List<MobizenAdEntity> getAllAds() {
    this.database.beginTransaction();
    try {
      final List<MobizenAdEntity> _result = super.getAllAds();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's category pick in one transaction. Any reads and writes it makes through
   * this database are committed together or rolled back together.
   */
  @Override
  public MobizenAdEntity pickCategoryAd(final Context context, final String locationType,
      final String divisionCategory, final String[] targetAdTypes) {
    this.database.beginTransaction();
    try {
      // context and every argument are passed through unchanged. This wrapper adds only the
      // transaction around the call.
      final MobizenAdEntity _result = super.pickCategoryAd(context, locationType, divisionCategory, targetAdTypes);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's location and type pick in one transaction. An exception from super rolls
   * back whatever it wrote.
   */
  @Override
  public MobizenAdEntity pickAd(final Context context, final String locationType,
      final String[] targetAdTypes) {
    this.database.beginTransaction();
    try {
      final MobizenAdEntity _result = super.pickAd(context, locationType, targetAdTypes);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's pick by form type in one transaction.
   */
  @Override
  public MobizenAdEntity pickAdByForm(final Context context, final String formType,
      final String[] targetAdTypes) {
    this.database.beginTransaction();
    try {
      final MobizenAdEntity _result = super.pickAdByForm(context, formType, targetAdTypes);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's pick by location alone in one transaction.
   */
  @Override
  public MobizenAdEntity pickAdByLocation(final Context context, final String locationType) {
    this.database.beginTransaction();
    try {
      final MobizenAdEntity _result = super.pickAdByLocation(context, locationType);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's forced category pick in one transaction, passing all four arguments
   * through.
   */
  @Override
  public MobizenAdEntity pickCategoryForceShowAd(final Context context, final String locationType,
      final String divisionCategory, final String[] targetAdTypes) {
    this.database.beginTransaction();
    try {
      final MobizenAdEntity _result = super.pickCategoryForceShowAd(context, locationType, divisionCategory, targetAdTypes);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's forced pick by location and types in one transaction.
   */
  @Override
  public MobizenAdEntity pickForceShowAd(final Context context, final String locationType,
      final String[] targetAdTypes) {
    this.database.beginTransaction();
    try {
      final MobizenAdEntity _result = super.pickForceShowAd(context, locationType, targetAdTypes);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's forced pick by form type in one transaction.
   */
  @Override
  public MobizenAdEntity pickForceShowAdByForm(final Context context, final String formType,
      final String[] targetAdTypes) {
    this.database.beginTransaction();
    try {
      final MobizenAdEntity _result = super.pickForceShowAdByForm(context, formType, targetAdTypes);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Runs the base class's save in one transaction. Every write it makes through this database
   * commits together, or none does if it throws.
   */
  @Override
  public void saveAd(final MobizenAdEntity mobizenAdEntity) {
    this.database.beginTransaction();
    try {
      super.saveAd(mobizenAdEntity);
      // Reached only when super.saveAd returns normally. Otherwise endTransaction rolls back the
      // whole save.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
