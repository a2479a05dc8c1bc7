/*
 * Robolectric tests for UsedTerm's usable check and for MobiLicense.changeUserFuction, which
 * applies a licence to app-wide state. Each licence test builds a MobiLicense from an id, a sub
 * type and a term, applies it to the application, and reads the outcome back through AdStatus from
 * ServiceLocator, a new AdSettings and the AppSettings2 singleton. These stores persist between
 * calls, so the order of calls within a test matters, as in the test that applies the same premium
 * licence twice.
 */
package com.raltetix.mvagent;

import android.app.Application;

import com.raltetix.mobizen.premium.user.UsedTerm;
import com.raltetix.mobizen.premium.user.license.MobiLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdSettings;
import unnamed.AdStatus;
import unnamed.AppSettings2;
import unnamed.PremiumChecker;
import unnamed.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void termIsUsableUntilTheEndOfItsLastDay() {
        long now = System.currentTimeMillis();
        // An open-ended term that started a day ago is usable.
        assertTrue(new UsedTerm(now - DAY, UsedTerm.TERM_END_TIME_INFINITY).isUseAble());
        // A term that ends one minute (60,000 ms) from now is still usable.
        assertTrue(new UsedTerm(now - DAY, now + 60_000).isUseAble());
        // A term that ended two days ago is not usable.
        assertFalse(new UsedTerm(now - 3 * DAY, now - 2 * DAY).isUseAble());
    }

    @Test
    public void generalLicenceTurnsAdsOnAndAppliesThePendingMiniMode() {
        // Queued before the licence is applied; the general licence moves the 2 into the widget
        // mode and resets the pending value to 0.
        AppSettings2.getInstance().setPendingMiniMode(2);

        new MobiLicense("GENERAL", "ORIGINAL", new UsedTerm()).changeUserFuction(app);

        assertEquals("GENERAL", ServiceLocator.get(app, AdStatus.class).getCurrentLicenseId());
        assertTrue(new AdSettings(app).isBannerEnabled());
        assertEquals(2, AppSettings2.getInstance().getWidgetMode());
        assertEquals(0, AppSettings2.getInstance().getPendingMiniMode());
    }

    @Test
    public void usablePremiumHidesAdsAndIsAppliedOnlyOnce() {
        long now = System.currentTimeMillis();
        new MobiLicense("PREMIUM", "ONE_MONTH", new UsedTerm(now - DAY, now + 30 * DAY)).changeUserFuction(app);

        AdStatus adStatus = ServiceLocator.get(app, AdStatus.class);
        assertEquals("PREMIUM", adStatus.getCurrentLicenseId());
        assertFalse(new AdSettings(app).isBannerEnabled());
        assertFalse(adStatus.isBannerVisible());

        // The banner is turned back on, then the same premium licence is applied again; the banner
        // stays on, so the second call did not repeat the premium changes.
        adStatus.setBannerVisible(true);
        new MobiLicense("PREMIUM", "ONE_MONTH", new UsedTerm(now - DAY, now + 30 * DAY)).changeUserFuction(app);
        assertTrue(adStatus.isBannerVisible());
    }

    @Test
    public void expiredPremiumTurnsAdKindsOffButLeavesThemVisible() {
        long now = System.currentTimeMillis();
        // The term ran from 40 days ago to 2 days ago, so this licence has expired.
        new MobiLicense("PREMIUM", "SUBSCRIBE_1", new UsedTerm(now - 40 * DAY, now - 2 * DAY)).changeUserFuction(app);

        AdStatus adStatus = ServiceLocator.get(app, AdStatus.class);
        assertFalse(new AdSettings(app).isRewardEnabled());
        assertTrue(adStatus.isBannerVisible());
        assertTrue(adStatus.isAdEnabled());
    }

    @Test
    public void trialChangesNothingAndGeneralKeepsSettingsOfAnUnlockedReward() {
        new MobiLicense("TRIAL", "NOT_USED", new UsedTerm()).changeUserFuction(app);
        // A trial licence sets no current licence id, so the id stays empty.
        assertEquals("", ServiceLocator.get(app, AdStatus.class).getCurrentLicenseId());

        // The reward state set here governs what the general licence keeps: auto start stays off
        // and the check flag stays on.
        new PremiumChecker(app).setRewardState(3);
        new MobiLicense("GENERAL", "ORIGINAL", new UsedTerm()).changeUserFuction(app);
        assertFalse(AppSettings2.getInstance().isAutoStart());
        assertTrue(AppSettings2.getInstance().isNeedCheck());
    }
}
