/*
 * Robolectric tests of the premium licence path: the launcher's licence setup, the store check in
 * GoogleUserChecker, the SubscriptionModule purchase flow and its screens, the premium hub and
 * popups, and the expiry alarm and notification. Store answers come from
 * StoreBillingClient.factory. Tests that need a paid subscription install paidStore, and
 * unpaidStore puts the default factory back after each test. Flows that reach the server call
 * useBackend, which starts one BackendServer, keeps it in the static AppLauncher.backend and
 * points AppSettings at its URL. Asynchronous answers are collected in atomic holders and waited
 * on with PushTest.await, and main-thread work runs when the main looper is idled.
 */
package com.raltetix.mvagent;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.vending.billing.StoreBillingClient;
import com.raltetix.mobizen.premium.notification.UserEndNotiBroadcastReceiver;
import com.raltetix.mobizen.ui.advertise.activity.AdOptionActivity;
import com.raltetix.mobizen.ui.more.setting.detailpages.share.PremiumInformationActivity;
import com.raltetix.mobizen.ui.more.setting.detailpages.share.VideoViewActivity;
import com.raltetix.mobizen.premium.user.UsedTerm;
import com.raltetix.mobizen.premium.user.db.MobiUserData;
import com.raltetix.mobizen.premium.user.license.MobiLicense;
import com.raltetix.mobizen.ui.premium.PremiumCompletedActivity;
import com.raltetix.mobizen.ui.premium.PremiumEndActivity;
import com.raltetix.mobizen.ui.premium.SubscribePaymentPopup;
import com.raltetix.mobizen.ui.premium.SubscribePremiumActivity;
import com.raltetix.mobizen.web.api.PurchaseTokenAPI;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AdSettings;
import unnamed.AdStatus;
import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.AudioDeviceChecker;
import unnamed.DeviceInfo;
import unnamed.GoogleUserChecker;
import unnamed.ModuleInterface;
import unnamed.PremiumChecker;
import unnamed.PremiumNotificationHelper;
import unnamed.PurchaseData;
import unnamed.ServiceLocator;
import unnamed.SubscriptionModule;
import unnamed.UserPreference;

import static com.raltetix.mvagent.PushTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The premium jobs: the launcher's licence check, the store check, the subscribe flow, expiry.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * The product id the paid store reports; the subscribe test checks the bought sku against it.
     */
    private static final String SKU = "premium_1month_dc";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A store where the user has paid for SKU with the given payload: test code only. */
    private static StoreBillingClient.Factory paidStore(String payload) {
        // The factory builds a StoreBillingClient subclass bound to the given context and
        // listener, overriding only the purchase list and the purchase call.
        return (context, listener) -> new StoreBillingClient(context, listener) {
            private Purchase paid() {
                try {
                    return new Purchase(new JSONObject().put("orderId", "GPA.0").put("productId", SKU)
                            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                            .put("purchaseToken", "token").put("autoRenewing", true)
                            .put("obfuscatedAccountId", payload).toString(), "");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            protected List<Purchase> purchases(String skuType) {
                // Only subscription queries see the purchase; every other sku type gets an empty
                // list.
                return BillingClient.SkuType.SUBS.equals(skuType) ? Collections.singletonList(paid()) : Collections.emptyList();
            }

            @Override
            protected void purchase(Activity activity, BillingFlowParams params) {
                // The answer is posted to the main handler, so the listener hears it only when the
                // main looper runs, after purchase has returned.
                mainHandler.post(() -> listener.onPurchasesUpdated(OK, Collections.singletonList(paid())));
            }
        };
    }

    @After
    public void unpaidStore() {
        // factory is static, so it is restored after every test to keep a paid store from carrying
        // into the next one.
        StoreBillingClient.factory = StoreBillingClient::new;
    }

    @Test
    public void newInstallStartsGeneralWithAdsOnWhenTheLicenceServerRefuses() throws Exception {
        // With no purchase in the store, the user ends up GENERAL with the trial unused and ads
        // on.
        AppLauncher.start(AppLauncher.launcherIntent());

        MobiUserData user = AudioDeviceChecker.getInstance(app).getUserData();
        assertEquals("GENERAL", user.getCurrentLicenseId());
        assertEquals("NOT_USED", user.getLicense("TRIAL").getLicenseSubType());
        assertFalse(AudioDeviceChecker.getInstance(app).isPremium());
        assertEquals("GENERAL", ServiceLocator.get(app, AdStatus.class).getCurrentLicenseId());
        assertTrue(ServiceLocator.get(app, AdStatus.class).isAdEnabled());
        assertTrue(new AdSettings(app).isBannerEnabled());
    }

    private MobiUserData checkWithStore() throws Exception {
        // answer holds the callback's data, which may be null, while answers counts the calls, so
        // the wait ends even when the data is null.
        AtomicReference<MobiUserData> answer = new AtomicReference<>();
        AtomicInteger answers = new AtomicInteger();
        new GoogleUserChecker(app, data -> {
            answer.set(data);
            answers.incrementAndGet();
        }).checkUser(new MobiUserData());
        await(() -> answers.get() > 0);
        return answer.get();
    }

    @Test
    public void storeWithoutPurchaseGivesNoLicence() throws Exception {
        // With the default factory, the callback receives null.
        assertNull(checkWithStore());
    }

    @Test
    public void paidSubscriptionBecomesAPremiumLicenceThatSuppressesAds() throws Exception {
        StoreBillingClient.factory = paidStore("pay-1");

        MobiLicense license = checkWithStore().getCurrentLicense();
        assertEquals("PREMIUM", license.getLicenseId());
        // A paid subscription becomes PREMIUM, SUBSCRIBE_1, with an end time of
        // TERM_END_TIME_INFINITY.
        assertEquals("SUBSCRIBE_1", license.getLicenseSubType());
        assertEquals(UsedTerm.TERM_END_TIME_INFINITY, license.getTerm().getEndTime());

        // checkWithStore only returns the licence; saving it is what turns premium on and the ads
        // off.
        AudioDeviceChecker.getInstance(app).saveLicense(license);
        assertTrue(AudioDeviceChecker.getInstance(app).isPremium());
        assertFalse(new AdSettings(app).isBannerEnabled());
        assertFalse(ServiceLocator.get(app, AdStatus.class).isBannerVisible());
    }

    private void useBackend() throws Exception {
        // Started only once and kept in a static field, so later tests reuse the same server.
        if (AppLauncher.backend == null) {
            AppLauncher.backend = backend.BackendServer.start();
        }
        ServiceLocator.get(app, AppSettings.class).setCustomServerUrl(AppLauncher.backend.url());
    }

    /** Runs the subscribe flow against the backend stand-in; returns the error code, or 0 on success. */
    private int subscribe(String payloadToken, AtomicReference<PurchaseData> bought) throws Exception {
        useBackend();
        // Starts at -1, so the wait below ends only when onError or onPurchaseSuccess sets a code;
        // success sets 0.
        AtomicInteger error = new AtomicInteger(-1);
        AtomicInteger ready = new AtomicInteger();
        SubscriptionModule module = new SubscriptionModule(app, payloadToken, new ModuleInterface.ModuleListener() {
            public void onError(int errorCode) { error.set(errorCode); }
            public void onStartPurchase() { ready.incrementAndGet(); }
            public void onPurchaseSuccess(PurchaseData purchaseData) { bought.set(purchaseData); error.set(0); }
        });
        // onStartPurchase marks the module ready, and the wait below holds the popup back until
        // then.
        module.connectBilling();
        await(() -> ready.get() > 0);
        // the payment popup, with the choices its host (SubscribeParentActivity) makes
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener routes clicks to the module: the view with id Of selects the one-month key,
        // Nf the twelve-month key, and Gb launches the subscription in the host.
        SubscribePaymentPopup popup = new SubscribePaymentPopup(host, v -> {
            if (v.getId() == R.id.Of) {
                module.selectSku("subs_1_month_discount_key");
            } else if (v.getId() == R.id.Nf) {
                module.selectSku("subs_12_months_discount_key");
            } else if (v.getId() == R.id.Gb) {
                module.launchSubscription(host);
            }
        });
        popup.show();
        // Clicks twelve months, then one month, then launch, so the later choice is the one in
        // effect when the subscription starts.
        for (int id : new int[]{R.id.Nf, R.id.Of, R.id.Gb}) {
            popup.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // clicks are debounced until the next frame
        }
        // After the two choices, only the one-month button is marked selected.
        assertTrue(popup.btn1Month.isSelected() && !popup.btn12Months.isSelected());
        await(() -> error.get() >= 0);
        // The module is released after every flow; the paid test runs the flow twice in a row.
        module.release();
        return error.get();
    }

    @Test
    public void subscribeFlowAnswersUnpaidAndTheLicenceStaysGeneral() throws Exception {
        AtomicReference<PurchaseData> bought = new AtomicReference<>();
        // An empty payload token gives error 1110 and no purchase, and the licence stays GENERAL.
        assertEquals(1110, subscribe("", bought));
        assertNull(bought.get());
        assertEquals("GENERAL", AudioDeviceChecker.getInstance(app).getLicenseInfo().getCurrentLicenseId());
    }

    @Test
    public void paidSubscribeFlowIsVerifiedByItsPayment() throws Exception {
        AtomicReference<PurchaseData> bought = new AtomicReference<>();
        useBackend();
        String paymentId = ApiClient.create(app, PurchaseTokenAPI.class)
                .postPaymentId(new PurchaseTokenAPI.PurchaseTokenRequest(DeviceInfo.getDeviceKey(app))).execute().body().paymentId;
        StoreBillingClient.factory = paidStore(paymentId);

        // In the first run the token differs from the store's account id and the flow returns
        // 1110; the second run uses the matching id and returns 0.
        assertEquals(1110, subscribe("another payment", bought));
        assertEquals(0, subscribe(paymentId, bought));
        assertEquals(SKU, bought.get().sku());
    }

    /** Opens the subscribe screen, taps subscribe, picks one month and buys it. */
    private SubscribePremiumActivity buyOnSubscribeScreen() throws Exception {
        useBackend();
        SubscribePremiumActivity screen = Robolectric.buildActivity(SubscribePremiumActivity.class).setup().get();
        screen.findViewById(R.id.subscribe_button).performClick();
        // The popup is created after the click, so this waits until the field is set and the popup
        // is showing.
        await(() -> screen.paymentPopup != null && screen.paymentPopup.isShowing());
        screen.paymentPopup.findViewById(R.id.Gb).performClick();
        // Idles so the debounced click on the view with id Gb runs.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void subscribeButtonRunsTheBillingFlowWhichAnswersUnpaid() throws Exception {
        // The launcher runs first, so the user already has a GENERAL licence before the flow.
        AppLauncher.start(AppLauncher.launcherIntent());
        SubscribePremiumActivity screen = buyOnSubscribeScreen();
        // the popup marks the year with the backend's discount rate
        assertEquals("40" + app.getString(R.string.Fe), screen.paymentPopup.tvPaymentMark12.getText().toString());
        // the purchase's progress, ended by the store's answer
        await(() -> ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        // With the default store, which reports no purchase, the licence stays GENERAL and the
        // screen stays open.
        assertEquals("GENERAL", AudioDeviceChecker.getInstance(app).getLicenseInfo().getCurrentLicenseId());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void subscribePopupShowsNoDiscountWhenTheRatesFailToLoad() throws Exception {
        useBackend();
        // The outage lasts until the finally block sets it back to 0; the backend is shared across
        // tests, so leaving it set would affect later tests.
        AppLauncher.backend.setOutage(500);
        try {
            AppLauncher.start(AppLauncher.launcherIntent());
            SubscribePremiumActivity screen = buyOnSubscribeScreen();
            // When the rates fail to load, the one-month mark shows R.string.Ce and the year mark
            // is empty.
            assertEquals(app.getString(R.string.Ce), screen.paymentPopup.tvPaymentMark1.getText().toString());
            assertEquals("", screen.paymentPopup.tvPaymentMark12.getText().toString());
        } finally {
            AppLauncher.backend.setOutage(0);
        }
    }

    @Test
    public void paidSubscribeButtonMakesAPremiumLicenceAndOpensTheHub() throws Exception {
        MobiUserData user = new MobiUserData();
        // A GENERAL licence carrying payload pay-1, the same value paidStore reports, is saved
        // before the screen opens.
        MobiLicense general = new MobiLicense("GENERAL", "ORIGINAL", new UsedTerm(0, 0));
        general.setPayload("pay-1");
        user.updateCurrentLicense(general);
        ServiceLocator.get(app, UserPreference.class).saveUserData(user);
        StoreBillingClient.factory = paidStore("pay-1");

        SubscribePremiumActivity screen = buyOnSubscribeScreen();
        // The screen finishes once it has handled the paid answer.
        await(screen::isFinishing);
        MobiLicense license = AudioDeviceChecker.getInstance(app).getUserData().getCurrentLicense();
        assertEquals("PREMIUM", license.getLicenseId());
        assertEquals("SUBSCRIBE_1", license.getLicenseSubType());
        assertFalse(new AdSettings(app).isBannerEnabled());
        Intent next;
        // Drains started intents until it reaches PremiumCompletedActivity or runs out, since
        // other activities may have been started first.
        do {
            next = shadowOf(screen).getNextStartedActivity();
        } while (next != null && !PremiumCompletedActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("the premium hub opens", next != null);
    }

    /** The premium hub with a licence ending in the given days; returns its remaining-days row text, null when hidden. */
    private String hubRemainRow(int days) {
        // Saves a PREMIUM licence that began a day ago and ends the given number of days from now,
        // then opens the hub; with days 3 the end is 259,200,000 ms ahead.
        long now = System.currentTimeMillis();
        MobiUserData user = new MobiUserData();
        user.updateCurrentLicense(new MobiLicense("PREMIUM", "SUBSCRIBE_1", new UsedTerm(now - DAY, now + days * DAY)));
        ServiceLocator.get(app, UserPreference.class).saveUserData(user);
        PremiumCompletedActivity hub = Robolectric.buildActivity(PremiumCompletedActivity.class).setup().get();
        // Returns the text only when the remain layout is VISIBLE; any other visibility gives
        // null.
        return hub.llRemainLayout.getVisibility() == android.view.View.VISIBLE ? hub.remainPeriod.getText().toString() : null;
    }

    @Test
    public void premiumHubShowsTheDaysLeftOnlyInTheLastWeek() {
        // The expected day count comes from getRemainDay itself, so the check follows that
        // method's rounding.
        long left = new UsedTerm(0, System.currentTimeMillis() + 3 * DAY).getRemainDay();
        // '#' is stripped from the expected string before it is compared with the row text.
        assertEquals(app.getString(R.string.premium_remain_days, left).replace("#", ""), hubRemainRow(3));
        // A term ending now shows R.string.Ee, and ten days left hides the row.
        assertEquals(app.getString(R.string.Ee).replace("#", ""), hubRemainRow(0));
        assertNull(hubRemainRow(10));
    }

    @Test
    public void watermarkPopupGrantsNoRewardWithoutAnAdAndLinksToSubscribe() throws Exception {
        AppLauncher.start(AppLauncher.launcherIntent());
        PremiumInformationActivity popup = Robolectric.buildActivity(PremiumInformationActivity.class,
                new Intent(app, PremiumInformationActivity.class).putExtra(PremiumInformationActivity.EXTRA_PURPOSE, 401)).setup().get();
        popup.findViewById(R.id.To).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a click on the view with id To, the premium state is still 0 and the popup is
        // still open.
        assertEquals(0, new PremiumChecker(app).getPremiumState());
        assertFalse(popup.isFinishing());

        popup.findViewById(R.id.I2).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the debounced clicks come back on
        // A click on the view with id I2 starts SubscribePremiumActivity.
        assertEquals(SubscribePremiumActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareStampPopupCountsNoShareWithoutAnAdAndLinksPremiumUsersToTheHub() throws Exception {
        long now = System.currentTimeMillis();
        AppLauncher.start(AppLauncher.launcherIntent());
        // Saves a PREMIUM licence whose term starts now and has end 0, before the popup opens.
        AudioDeviceChecker.getInstance(app).saveLicense(new MobiLicense("PREMIUM", "SUBSCRIBE_1", new UsedTerm(now, 0)));
        VideoViewActivity popup = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
        popup.shareButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share click leaves the share count at 0.
        assertEquals(0, new PremiumChecker(app).getShareCount());

        popup.tvFriendShareNot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For this premium user, the friend-share link opens PremiumCompletedActivity.
        assertEquals(PremiumCompletedActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void endingPremiumIsArmedAtBootAndNotifiedAtExpiry() throws Exception {
        long now = System.currentTimeMillis();
        MobiUserData user = new MobiUserData();
        user.updateCurrentLicense(new MobiLicense("PREMIUM", "SUBSCRIBE_1", new UsedTerm(now - DAY, now + 2 * DAY)));
        ServiceLocator.get(app, UserPreference.class).saveUserData(user);
        // The boot broadcast reads the saved licence and schedules an alarm for its end.
        new UserEndNotiBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long at = shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
        // The licence ends at now + 2 days; the alarm must fall after now + 1 day and no later
        // than now + 3 days.
        assertTrue(at > now + 2 * DAY - DAY && at <= now + 3 * DAY);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent expiry = new Intent(UserEndNotiBroadcastReceiver.ACTION_USER_END_NOTI);
        // While the licence still has two days left, the expiry broadcast posts no notification.
        new UserEndNotiBroadcastReceiver().onReceive(app, expiry);
        assertNull(shadowOf(notifications).getNotification(PremiumNotificationHelper.NOTIFICATION_ID));

        // Saves a licence that ended two days ago; the next expiry broadcast clears the alarm and
        // posts the notification read below.
        AudioDeviceChecker.getInstance(app).saveLicense(new MobiLicense("PREMIUM", "SUBSCRIBE_1", new UsedTerm(now - 40 * DAY, now - 2 * DAY)));
        new UserEndNotiBroadcastReceiver().onReceive(app, expiry);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // the notification opens the premium-end screen, which goes back to the general licence
        useBackend();
        // The notification's content intent is a PendingIntent; its saved intent is what opens
        // PremiumEndActivity.
        Intent open = shadowOf(shadowOf(notifications).getNotification(PremiumNotificationHelper.NOTIFICATION_ID).contentIntent).getSavedIntent();
        Activity end = Robolectric.buildActivity(PremiumEndActivity.class, open).setup().get();
        // Opening the end screen sets the licence back to GENERAL and turns the banner back on.
        assertEquals("GENERAL", AudioDeviceChecker.getInstance(app).getLicenseInfo().getCurrentLicenseId());
        assertTrue(new AdSettings(app).isBannerEnabled());
        end.findViewById(R.id.tv_cancel).performClick();
        // Cancel starts SplashActivity, which is read from the application's started intents.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adOptionsKeepTheAdsTheUserSwitchesOff() {
        AdOptionActivity options = Robolectric.buildActivity(AdOptionActivity.class,
                new Intent(app, AdOptionActivity.class).putExtra(AdOptionActivity.firstRunExtraKey, true)).setup().get();
        RecyclerView switches = options.findViewById(R.id.Xc);
        // Measures and lays out the list so its rows exist before the second row's switch is
        // looked up.
        switches.measure(0, 0);
        switches.layout(0, 0, 720, 1000);

        ((CompoundButton) switches.getChildAt(1).findViewById(R.id.yh)).setChecked(false);

        // Unchecking the second row's switch turns push ads off and leaves etc ads on, and the
        // pager then shows page 1.
        assertFalse(new AdSettings(app).isPushAdEnabled());
        assertTrue(new AdSettings(app).isEtcAdEnabled());
        assertEquals(1, ((ViewPager) options.findViewById(R.id.js)).getCurrentItem());
    }
}
