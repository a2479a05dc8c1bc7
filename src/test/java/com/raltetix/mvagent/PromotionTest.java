/*
 * Checks the promotion popup against stored promotions. Before each test the store is cleared and
 * refilled with two current promotions. Each test then opens DFPPromotionActivity through
 * Robolectric with an intent naming a promotion and the promotion ad unit, or drives
 * PromotionViewModel directly. It then reads back the stored next display time to see what closing
 * did. The shared native ad manager is reset after every test so one test's ad state does not
 * carry into the next.
 */
package com.raltetix.mvagent;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.dao.PromotionDao;
import com.raltetix.mobizen.database.entity.PromotionEntity;
import com.raltetix.mobizen.ui.promotion.DFPPromotionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import unnamed.AdUnitIds;
import unnamed.NativeAdManager;
import unnamed.PromotionViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The promotion popup over the promotions kept in Room.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * One day in milliseconds (86,400,000). It places each promotion's times around now and bounds
     * the expected next display time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The database singleton's DAO is shared by every test in the process, which is why each test
     * begins by clearing it.
     */
    private final PromotionDao promotions = MobizenDB.INSTANCE.getPromotionDao();
    /**
     * JUnit builds a new instance per test, so each test reads one fixed instant for both its
     * stored promotions and its assertions.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void keepOnePromotion() {
        // Clearing first keeps rows from an earlier test from changing counts such as the 2
        // asserted below.
        promotions.clear();
        // promo-7's 3 matches the three-day gap asserted after closing it; promo-0, with 0, is the
        // one the never-again test uses.
        promotions.insertAll(promotion("promo-7", 3), promotion("promo-0", 0));
    }

    @After
    public void resetAds() {
        NativeAdManager.getInstance().reset();
    }

    private PromotionEntity promotion(String id, int displayterms) {
        // The three times passed are now, one day on and one day back, so both promotions count as
        // current at now.
        return new PromotionEntity(id, "New season", displayterms, 0, now, now + DAY, now - DAY, null, null,
                null, "70", null, false, "LINK", AdUnitIds.getPromotionId(), "template-7", "ALL");
    }

    private DFPPromotionActivity open(String id) {
        Intent intent = new Intent(app, DFPPromotionActivity.class)
                .putExtra(DFPPromotionActivity.EXTRA_KEY_PROMOTIONS_ID, id)
                .putExtra(DFPPromotionActivity.EXTRA_KEY_DFP_UNIT_ID, AdUnitIds.getPromotionId());
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(DFPPromotionActivity.class, intent).setup().get();
    }

    @Test
    public void duePromotionOpensItsPopupAndClosingItStoresTheNextTime() {
        assertEquals(2, promotions.getDatas(now).size());
        NativeAdManager.getInstance().reset(); // its ad not answered yet
        DFPPromotionActivity popup = open("promo-7");
        // With no ad answer yet, the popup stays open and waits.
        assertFalse(popup.isFinishing());
        // Closing both finishes the popup and writes promo-7's next display time.
        popup.dismissClose.performClick();
        assertTrue(popup.isFinishing());

        // Back at the start of an hour, three days on (less the hours already gone today).
        long next = promotions.getData("promo-7").getNextDisplayTime();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next);
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        // Worked case: if now is 15:00, next is midnight three calendar days on, 2 days 9 hours
        // ahead. That is more than 2 days and at most 3.
        assertTrue(next > now + 2 * DAY && next <= now + 3 * DAY);
        // Only promo-0 is still due once promo-7 has been pushed forward.
        assertEquals(1, promotions.getDatas(now).size());
    }

    @Test
    public void popupClosesUnchangedWhenNoAdIsServed() {
        DFPPromotionActivity popup = open("promo-7");
        // Idling lets the ad load finish with no ad served, which the test expects to close the
        // popup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isFinishing());
        // The stored time stays at 0, so a popup that closes without an ad does not delay the next
        // showing.
        assertEquals(0, promotions.getData("promo-7").getNextDisplayTime());
    }

    @Test
    public void neverAgainKeepsAPromotionWithoutTermsHidden() throws Exception {
        PromotionViewModel model = new PromotionViewModel();
        model.loadPromotionEntity("promo-0");
        // The lambda idles the main looper itself, so LiveData values posted to the main thread
        // are delivered between checks.
        BackendTest.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return model.getPromotionEntityLiveData().getValue() != null;
        });
        // The close has to come after the entity has loaded, since the wait above guards the value
        // it acts on.
        model.onCloseNeverNoSee();
        assertTrue(model.getOnCloseNeverNoSee().getValue());
        // The write lands later than the call, so this waits until the stored time becomes
        // Long.MAX_VALUE instead of asserting at once.
        BackendTest.await(() -> promotions.getData("promo-0").getNextDisplayTime() == Long.MAX_VALUE);
    }
}
