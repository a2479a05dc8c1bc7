/*
 * Room tests for AppDatabase. One test opens a named file to check the schema version, Room's
 * stored identity hash, and that a row survives a reopen. The other tests use a fresh in-memory
 * database per test to round-trip each DAO's rows. They also check the ad DAO's rules: forms and
 * images are joined to their ad, animation frames come back intact, and picks by location follow
 * sortSeq, skip ads without an image or outside their display period, and wrap back to the first
 * ad.
 */
package com.raltetix.mobizen.database;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.raltetix.mobizen.database.dao.ExternalStorageMediaDao;
import com.raltetix.mobizen.database.dao.PromotionDao;
import com.raltetix.mobizen.database.entity.AppInstallEntity;
import com.raltetix.mobizen.database.entity.ExternalStorageMediaEntity;
import com.raltetix.mobizen.database.entity.PromotionEntity;
import com.raltetix.mobizen.database.entity.ad.AdImageResEntity;
import com.raltetix.mobizen.database.entity.ad.AnimationFormA;
import com.raltetix.mobizen.database.entity.ad.GeneralFormA;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mobizen.database.entity.ad.ServerImgData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.MobizenAdDao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before each test and closed after it, so each test starts with an empty in-memory
     * database.
     */
    private AppDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries lets DAO calls run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void fileOpensAtVersion2WithTheGeneratedIdentityHashAndReopens() {
        // A file-backed database, unlike db, so the second open below can read what this one
        // wrote.
        AppDatabase first = Room.databaseBuilder(context, AppDatabase.class, "hash-test.db").allowMainThreadQueries().build();
        SupportSQLiteDatabase sql = first.getOpenHelper().getWritableDatabase();
        assertEquals(2, sql.getVersion());
        // Room keeps its schema identity hash in room_master_table under id 42. Pinning the value
        // here makes any change to the entity schema fail this test until the expected hash is
        // updated.
        try (Cursor c = sql.query("SELECT identity_hash FROM room_master_table WHERE id = 42")) {
            assertTrue(c.moveToFirst());
            assertEquals("cf9cf63cafcc92978d887da65241ef68", c.getString(0));
        }
        // The instance is closed after this insert, so the row must be on disk for the second open
        // to find it.
        first.appInstallDao().insertAll(new AppInstallEntity("com.example.game", "app-1", "CLICK"));
        first.close();

        // A second open checks the stored hash and finds the row written by the first.
        AppDatabase second = Room.databaseBuilder(context, AppDatabase.class, "hash-test.db").allowMainThreadQueries().build();
        assertEquals("app-1", second.appInstallDao().get("com.example.game").getAdAppId());
        second.close();
    }

    @Test
    public void externalStorageMediaRowsRoundTrip() {
        ExternalStorageMediaDao dao = db.externalStorageMediaDao();
        // Positional arguments: id 7, path, mime type and name first, then an orientation of
        // (short) 90 and a two-byte thumbnail last.
        ExternalStorageMediaEntity media = new ExternalStorageMediaEntity(7, "/sd/a.mp4", "video/mp4", "a.mp4",
                1234L, 100L, 200L, 1280, 720, 0L, 0L, 5000, 0, (short) 90, "", new byte[]{1, 2});
        dao.insert(media);
        ExternalStorageMediaEntity read = dao.selectById(7);
        assertEquals("/sd/a.mp4", read.getPath());
        assertEquals(90, read.getOrientation());
        assertArrayEquals(new byte[]{1, 2}, read.getThumbnailImage());

        // Changes one field on the row that was read back, and then writes the whole row.
        read.setDate_modify(300L);
        dao.update(read);
        assertEquals(300L, dao.selectAll().get(0).getDate_modify());
        dao.delete(read);
        // After the delete, the id lookup returns null rather than throwing.
        assertNull(dao.selectById(7));
    }

    @Test
    public void appInstallAndPromotionRowsRoundTrip() {
        db.appInstallDao().insertAll(new AppInstallEntity("com.example.game", "app-1", "CLICK"));
        assertEquals("CLICK", db.appInstallDao().get("com.example.game").getLogType());
        db.appInstallDao().delete("com.example.game");
        assertNull(db.appInstallDao().get("com.example.game"));

        PromotionDao dao = db.promotionDao();
        // Each promotion runs from display to expire. now falls inside the window for the first
        // three, and "expired" ended before now.
        long now = 1_000_000L;
        dao.insertAll(promotion("shown", now - 10, now + 10, 0, false),
                promotion("forced", now - 10, now + 10, 0, true),
                promotion("later", now - 10, now + 10, now + 5, true),
                promotion("expired", now - 20, now - 10, 0, true));
        assertEquals(3, dao.getData("shown").getDisplayterms());
        // Two rows come back: "expired" is outside its window, which leaves the two with a next
        // time of 0.
        assertEquals(2, dao.getDatas(now).size());
        // Only "forced" has the force flag, is within its window and has a next time of 0. "later"
        // is due at now + 5.
        assertEquals("forced", dao.getForceShowDatas(now).get(0).getId());
        assertEquals(1, dao.getForceShowDatas(now).size());
        dao.clear();
        assertTrue(dao.getAllData().isEmpty());
    }

    @Test
    public void adIsSavedWithItsFormAndLoadedWithItsImages() {
        MobizenAdDao dao = db.mobizenAdDao();
        MobizenAdEntity ad = ad("ad-1", "GENERAL_A", 1);
        dao.saveAd(ad);
        // The image is stored on its own, keyed by the URL that ad() put in the general form.
        dao.insertImage(new AdImageResEntity("http://img/ad-1", new byte[]{9}));

        MobizenAdEntity read = dao.getAdById("ad-1");
        assertEquals("http://link/ad-1", read.getGeneralAForm().getLinkUrl());
        // Loading the ad joins the general form to its image bytes through that URL.
        assertArrayEquals(new byte[]{9}, read.getGeneralAForm().getImageRes().getResource());

        dao.markConsumed("ad-1");
        assertTrue(dao.findById("ad-1").isConsumed());

        // Refreshing the id removes the ad, its general form and its image row.
        dao.refreshByIds("ad-1");
        assertNull(dao.findById("ad-1"));
        assertNull(dao.findGeneralAByMobizenAdId("ad-1"));
        assertNull(dao.findImageRes("http://img/ad-1"));
    }

    @Test
    public void animationImagesAreStoredAsJson() {
        MobizenAdDao dao = db.mobizenAdDao();
        MobizenAdEntity ad = ad("ad-2", "ANIMATION_A", 1);
        // Removes the general form that ad() added, so only the animation form is saved.
        ad.setGeneralAForm(null);
        ad.setAnimationAForm(new AnimationFormA("", "text", "http://icon", null, 0,
                Arrays.asList(new ServerImgData("http://f1"), new ServerImgData("http://f2"))));
        dao.saveAd(ad);

        AnimationFormA form = dao.getAllAds().get(0).getAnimationAForm();
        // The form was built with an empty ad id, so saving must fill it in from the ad.
        assertEquals("ad-2", form.getMobizenAdId());
        // The frame list comes back in its original order.
        assertEquals("http://f2", form.getImages().get(1).getLink());
    }

    @Test
    public void animationWithoutImagesLoadsBack() {
        MobizenAdDao dao = db.mobizenAdDao();
        MobizenAdEntity ad = ad("ad-3", "ANIMATION_A", 1);
        ad.setGeneralAForm(null);
        ad.setAnimationAForm(new AnimationFormA("", "text", "http://icon", null, 0, null));
        dao.saveAd(ad);

        // A null frame list loads back as null, not as an empty list.
        assertNull(dao.getAllAds().get(0).getAnimationAForm().getImages());
    }

    @Test
    public void picksRotateThroughTheLocationBySortSeq() {
        MobizenAdDao dao = db.mobizenAdDao();
        // sortSeq 1, 2 and 3 set the pick order. "noimage" never gets an image row, so picks skip
        // it.
        for (MobizenAdEntity ad : Arrays.asList(ad("first", "GENERAL_A", 1), ad("second", "GENERAL_A", 2), ad("noimage", "GENERAL_A", 3))) {
            dao.saveAd(ad);
        }
        dao.insertImage(new AdImageResEntity("http://img/first", new byte[]{1}),
                new AdImageResEntity("http://img/second", new byte[]{2}));

        MobizenAdEntity pick = dao.pickAdByLocation(context, "IMAGE");
        assertEquals("first", pick.getId());
        // Saves the picked ad's position, so the next pick moves on to the next ad.
        dao.saveLocationIndex(pick);
        pick = dao.pickAdByLocation(context, "IMAGE");
        assertEquals("second", pick.getId());
        dao.saveLocationIndex(pick);
        // Past the last ad with an image, the index starts over.
        assertEquals("first", dao.pickAdByLocation(context, "IMAGE").getId());
        // After wrapping back to the start, the stored index for the location is -1.
        assertEquals(-1, dao.findLocationIndex("IMAGE").getIndex());

        // Clears the ads and their image rows together.
        dao.resetAll();
        assertTrue(dao.getAllAds().isEmpty());
        assertNull(dao.findImageRes("http://img/second"));
    }

    @Test
    public void picksSkipAdsOutsideTheirDisplayPeriod() {
        MobizenAdDao dao = db.mobizenAdDao();
        MobizenAdEntity expired = ad("expired", "GENERAL_A", 1);
        // An expire time of 1 ms is long past, so this ad is out of its period even though it
        // sorts first.
        expired.setExpireDateMs(1L);
        dao.saveAd(expired);
        dao.saveAd(ad("current", "GENERAL_A", 2));
        dao.insertImage(new AdImageResEntity("http://img/expired", new byte[]{1}),
                new AdImageResEntity("http://img/current", new byte[]{2}));

        assertEquals("current", dao.pickAdByLocation(context, "IMAGE").getId());
    }

    /**
     * Positional arguments: id, title, displayterms 3, next time, then expire, display and force,
     * with the other arguments null or 0.
     */
    private static PromotionEntity promotion(String id, long display, long expire, long next, boolean force) {
        return new PromotionEntity(id, "title", 3, next, 0L, expire, display, null, null, null, null, null, force, null, null, null, null);
    }

    /**
     * Each ad has type BANNER, the given form, location IMAGE and the given sortSeq. The
     * Long.MAX_VALUE argument is the expire time that the expired test overrides.
     */
    private static MobizenAdEntity ad(String id, String form, int sortSeq) {
        MobizenAdEntity ad = new MobizenAdEntity(id, "BANNER", form, "IMAGE", null, null, null, null, null, null, null, null,
                null, null, sortSeq, false, 0L, 0L, Long.MAX_VALUE, false, false);
        // The image and link URLs end in the id, so each ad's image row can be matched to it.
        ad.setGeneralAForm(new GeneralFormA("", "http://img/" + id, "http://link/" + id));
        return ad;
    }
}
