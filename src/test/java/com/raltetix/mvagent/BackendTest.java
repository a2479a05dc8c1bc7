/*
 * Runs the app's server-facing jobs under Robolectric against a local BackendServer that is
 * started before each test, set as the custom-server URL and stopped after it. The tests drive
 * real code paths: device info reporting, update checks, the subscription and promotion APIs,
 * crash log upload, ad clicks, installs and launches, ad and promotion syncing, and dialogs hosted
 * by TranslucentActivity. Each then reads what the server received per path. Server failures come
 * from setOutage, offline states come from clearing the active network, and serve swaps the
 * server's data. AppLauncher.backend is kept in step with the field, so launches through
 * AppLauncher.start reuse this server instead of starting their own.
 */
package com.raltetix.mvagent;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltetix.mobizen.common.receiver.MobizenAdReceiver;
import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.dao.PromotionDao;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mobizen.ui.common.activity.MobizenAdProcessActivity;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.promotion.DFPPromotionActivity;
import com.raltetix.mobizen.ui.tutorial.WidgetTutorialCoachActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mobizen.web.api.DiscountRateAPI;
import com.raltetix.mobizen.web.api.PromotionAPI;
import com.raltetix.mobizen.web.api.SubscribeDiscountRateAPI;
import com.raltetix.mobizen.web.api.SubscribeTopicsAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;
import unnamed.ActivityDialogBuilder;
import unnamed.AdSettings;
import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.ConfirmDialogFragment;
import unnamed.CrashLogger;
import unnamed.CrashReporter2;
import unnamed.ErrorReportDialog;
import unnamed.CrashReporter;
import unnamed.DeviceInfo;
import unnamed.DeviceInfoReporter;
import unnamed.ErrorReportDialog;
import unnamed.ForceUpdateDialog;
import unnamed.MobizenAdDao;
import unnamed.MobizenAdSyncTask;
import unnamed.PromotionSyncTask;
import unnamed.ServiceLocator;
import unnamed.TextFilter;
import unnamed.UpdateInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend jobs against the stand-in, which the custom-server setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * The Robolectric application of the current test; the settings, service locator and shadows
     * below all act on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server the app is pointed at right now; serve and the promotion test replace it during a
     * test, so it is always read from this field.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        // AppLauncher.start starts a server only when this shared field is null, so setting it
        // makes launches reuse this one.
        AppLauncher.backend = backend;
        // The app reads its server address from this setting, so every API call in the test
        // reaches this server.
        ServiceLocator.get(app, AppSettings.class).setCustomServerUrl(backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Clearing the shared field leaves no stopped server for a later AppLauncher.start to
        // reuse.
        AppLauncher.backend = null;
    }

    /** Restarts the stand-in over other data; the app points at it. */
    private void serve(String data) throws Exception {
        // The data goes to a temporary JSON file because a BackendServer is built over a file
        // path.
        Path file = Files.createTempFile("backend", ".json");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        // The old server stops before the new one listens, and the setting and the shared field
        // are both pointed at the new server only after it is listening.
        backend.stop();
        backend = new BackendServer(file);
        backend.listen();
        AppLauncher.backend = backend;
        ServiceLocator.get(app, AppSettings.class).setCustomServerUrl(backend.url());
    }

    /** The stand-in over its data with a latest and minimum version above the app's own (1.0.3.4). */
    private void serveAForcedUpdate() throws Exception {
        serve(new String(Files.readAllBytes(Paths.get(BackendServer.DATA_FILE)), StandardCharsets.UTF_8).replace("1.0.3.4", "1.0.4.0"));
    }

    /**
     * Registers one H.264 video encoder in Robolectric's codec list so the device info has a codec
     * to report; the device info test expects this name and the colour format 21 as the selected
     * values.
     */
    private static void addAvcEncoder() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("OMX.vendor.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true).setColorFormats(new int[]{2130708361, 21}).build())
                .build());
    }

    @Test
    public void deviceInfoIsPostedOncePerInstall() throws Exception {
        // The encoder must be registered before the launch so the device info gathered at start
        // includes it.
        addAvcEncoder();
        AppLauncher.start(AppLauncher.launcherIntent());
        // await polls until the first launch's post has arrived before the app is started a second
        // time.
        await(() -> backend.received("/record/device").size() == 1);
        AppLauncher.start(AppLauncher.launcherIntent());
        // A fixed pause gives any second post time to arrive, so the count of one below shows the
        // second start sent none.
        Thread.sleep(300);
        List<JsonObject> posts = backend.received("/record/device");
        assertEquals(1, posts.size());
        // The key sent must equal the device key computed locally for the same application.
        assertEquals(DeviceInfo.getDeviceKey(app), posts.get(0).get("devicekey").getAsString());
        assertEquals("OMX.vendor.avc.encoder", posts.get(0).get("selectCodec").getAsString());
        assertEquals("21", posts.get(0).get("selectColorFormat").getAsString());
    }

    @Test
    public void deviceInfoIsSentAgainAfterServerErrorAndNotOffline() throws Exception {
        addAvcEncoder();
        DeviceInfoReporter reporter = new DeviceInfoReporter(app);
        // A 500 answer fails the send but leaves the info marked as still to be sent.
        backend.setOutage(500);
        assertFalse(reporter.sendDeviceInfo());
        assertTrue(reporter.shouldUpdateDeviceInfo());
        // With the server stopped the send fails on the connection itself.
        backend.stop();
        assertFalse(reporter.sendDeviceInfo());
        // Once offline, shouldUpdateDeviceInfo returns false even though the info was never sent.
        setOffline();
        assertFalse(reporter.shouldUpdateDeviceInfo());
    }

    /**
     * Polls the condition up to 100 times with 50 ms pauses, about five seconds in all, then
     * asserts it once more so a timeout fails the test instead of returning quietly.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /**
     * Clearing the active network info is how these tests make the app see no connection.
     */
    private void setOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Opens the ad landing activity for the given ad id, lets its WebView client handle a store
     * link, and returns the intent started in response, which callers check is the store view.
     */
    private Intent clickAdLink(String adAppId) {
        Intent intent = new Intent(app, MobizenAdProcessActivity.class)
                .putExtra("linkurl", "https://example.org/ad-page")
                .putExtra("packageName", "com.example.game.two")
                .putExtra("adAppId", adAppId)
                .putExtra("logType", "ADVERTISING_APP");
        // Building through create, start and resume puts the WebView and its client in place.
        MobizenAdProcessActivity activity = Robolectric.buildActivity(MobizenAdProcessActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.Js);
        String store = "https://play.google.com/store/apps/details?id=com.example.game.two";
        // The client must claim the store URL by returning true instead of letting the WebView
        // load it, and the activity must finish right after.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, store));
        assertTrue(activity.isFinishing());
        // The store intent is whatever Robolectric recorded as the next started activity when the
        // link was handled.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newerForcedVersionSetsTheForcedUpdateStateAndFailuresKeepIt() throws Exception {
        serveAForcedUpdate();
        UpdateInfo updateInfo = ServiceLocator.get(app, UpdateInfo.class);
        // The check returns true once it reached the server, and the newer forced version sets the
        // forced state.
        assertTrue(updateInfo.checkLatestVersion());
        assertEquals(UpdateInfo.STATE_FORCED, updateInfo.getUpdateState());
        // Both a 503 answer and a stopped server make the check return false, and neither clears
        // the forced state set before.
        backend.setOutage(503);
        assertFalse(updateInfo.checkLatestVersion());
        backend.stop();
        assertFalse(updateInfo.checkLatestVersion());
        assertEquals(UpdateInfo.STATE_FORCED, updateInfo.getUpdateState());
    }

    @Test
    public void discountRatesTopicsAndRunningPromotionsComeFromTheDataFile() throws Exception {
        // Each API is built by ApiClient against the custom server and called synchronously with
        // execute, so the bodies come straight from the served data.
        SubscribeDiscountRateAPI.Response rates = ApiClient.create(app, SubscribeDiscountRateAPI.class)
                .postInappDiscountRate(new SubscribeDiscountRateAPI.SubscribeDiscountRateRequest("com.raltetix.mvagent.cn")).execute().body();
        // The third entry is expected to be the one-year plan at rate 40, so this depends on the
        // order of the rate list in the data.
        assertEquals(SubscribeDiscountRateAPI.oneYearPeriod, rates.discountRateList.get(2).paymentPeriodType);
        assertEquals("40", rates.discountRateList.get(2).discountRate);
        assertEquals("20", ApiClient.create(app, DiscountRateAPI.class)
                .postDiscountRate(new DiscountRateAPI.DiscountRateRequest("com.raltetix.mvagent.cn")).execute().body().discountRate);
        assertEquals(3, ApiClient.create(app, SubscribeTopicsAPI.class)
                .postRecordTopic(new SubscribeTopicsAPI.SubscribeTopicsRequest("com.raltetix.mvagent.cn")).execute().body().topics.size());
        // The request is built with a locale, and the package name is set afterwards as a field.
        PromotionAPI.PromotionRequest request = new PromotionAPI.PromotionRequest("zh_CN");
        request.packageName = "com.raltetix.mvagent.cn";
        List<PromotionAPI.PromotionRecord> promotions = ApiClient.create(app, PromotionAPI.class).recordPromotion(request).execute().body().promotionRecords;
        assertEquals(1, promotions.size());
        assertEquals(3, promotions.get(0).displayterms);

        // With an outage set the call still completes and exposes HTTP code 500 instead of
        // throwing.
        backend.setOutage(500);
        assertEquals(500, ApiClient.create(app, SubscribeTopicsAPI.class)
                .postRecordTopic(new SubscribeTopicsAPI.SubscribeTopicsRequest("com.raltetix.mvagent.cn")).execute().code());
    }

    @Test
    public void crashCaughtByTheHandlerIsSavedAndItsReportDialogUploadsItAndDeletesTheCopy() throws Exception {
        // An uncaught exception on a separate thread goes to the app's default handler, which
        // saves the crash and starts the report dialog.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("widget lost");
        });
        crashing.start();
        // join makes sure the handler has finished before the started intents are read.
        crashing.join();

        // the report dialog, over the tutorial offered again as it was not gone through
        Intent open = shadowOf(app).getNextStartedActivity();
        // The dialog class is named through the class-path extra that TranslucentActivity reads.
        assertEquals(ErrorReportDialog.class.getName(), open.getStringExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH));
        assertEquals(WidgetTutorialCoachActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The intent carries the crash folder path, and that folder must hold the saved exception
        // log before anything is uploaded.
        File folder = new File(open.getStringExtra(CrashReporter2.LOG_FOLDER_PATH_KEY));
        assertTrue(new File(folder, "log_exception_firebase").isFile());
        // Building TranslucentActivity from the intent shows the dialog; its negative button is
        // the one that starts the upload.
        Robolectric.buildActivity(TranslucentActivity.class, open).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test waits for the crash folder to be gone and then expects exactly one crash log
        // post.
        await(() -> !folder.exists());

        List<JsonObject> reports = backend.received("/crashlog");
        assertEquals(1, reports.size());
        // The report carries the product code, the exception text in its description, and the two
        // extra log files as named fields.
        assertEquals("SAMPLE_REC", reports.get(0).get("productCode").getAsString());
        assertTrue(reports.get(0).get("description").getAsString().contains("IllegalStateException: widget lost"));
        assertTrue(reports.get(0).has("log_adb.log"));
        assertTrue(reports.get(0).has("log_mlog.log"));
    }

    @Test
    public void crashReportWaitsOfflineAndIsDroppedOnServerError() throws Exception {
        // saveLog returns the folder the crash was written to; whether that folder exists tracks
        // whether the report is still pending.
        File folder = new File(new CrashLogger(app).saveLog(app, new RuntimeException("x")));
        setOffline();
        // While offline, sending leaves the folder in place for a later try.
        new CrashReporter().sendPendingReports(app);
        assertTrue(folder.exists());
        // A connected Wi-Fi network is restored so the next send reaches the server.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        backend.setOutage(500);
        // A 500 answer drops the report: the folder is deleted and the server records no crash
        // log.
        new CrashReporter().sendPendingReports(app);
        assertFalse(folder.exists());
        assertTrue(backend.received("/crashlog").isEmpty());
    }

    @Test
    public void adLinkClickPostsItsLogAndOpensTheStore() throws Exception {
        // Ad id 62 goes in with the click, and both the click log and the later install log must
        // carry it.
        Intent store = clickAdLink("62");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game.two", store.getDataString());
        await(() -> backend.received("/mobizenStar/adAppOpenMarketClick").size() == 1);
        JsonObject log = backend.received("/mobizenStar/adAppOpenMarketClick").get(0);
        assertEquals("62", log.get("adAppId").getAsString());
        assertEquals("ADVERTISING_APP", log.get("logType").getAsString());

        // The app it sent the user to arrives: its install is logged, once.
        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.game.two"));
        // The same install broadcast is sent twice; the pause and the final count show only one
        // install is logged.
        app.sendBroadcast(installed);
        app.sendBroadcast(installed);
        // The broadcasts are delivered on the main looper, so it is idled before waiting for the
        // post.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> backend.received("/mobizenStar/adAppInstall").size() == 1);
        Thread.sleep(300);
        assertEquals(1, backend.received("/mobizenStar/adAppInstall").size());
        assertEquals("62", backend.received("/mobizenStar/adAppInstall").get(0).get("adAppId").getAsString());
    }

    @Test
    public void adAppLaunchPostsItsLogOpensTheAppAndClearsItsNotification() throws Exception {
        // A launchable activity is registered for the ad app's package so the receiver has
        // something to start.
        android.content.ComponentName game = new android.content.ComponentName("com.example.game.two", "com.example.game.two.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        // A notification posted under id 31 is the one the receiver is asked to clear through the
        // notificationId extra.
        notifications.notify(31, new android.app.Notification());
        assertEquals(1, notifications.getActiveNotifications().length);

        // The receiver is called directly rather than through a broadcast, so the launch and the
        // cancel have happened by the time this call returns.
        new MobizenAdReceiver().onReceive(app, new Intent(MobizenAdReceiver.appLaunchAction)
                .putExtra("packageName", "com.example.game.two").putExtra("adAppId", "62")
                .putExtra("logType", "PUSH_APP").putExtra("notificationId", 31));
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(0, notifications.getActiveNotifications().length);
        await(() -> backend.received("/mobizenStar/adAppLaunch").size() == 1);
        assertEquals("PUSH_APP", backend.received("/mobizenStar/adAppLaunch").get(0).get("logType").getAsString());
    }

    @Test
    public void adLinkOpensTheStoreOnServerErrorAndOffline() throws Exception {
        // With a 500 answer, and then offline, the link still opens the store, so navigation does
        // not wait on the click log.
        backend.setOutage(500);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game.two", clickAdLink("62").getDataString());
        setOffline();
        assertEquals(Intent.ACTION_VIEW, clickAdLink("62").getAction());
        // Clearing the outage and pausing shows that no failed click log is sent afterwards.
        backend.setOutage(0);
        Thread.sleep(300);
        assertTrue(backend.received("/mobizenStar/adAppOpenMarketClick").isEmpty());
    }

    /**
     * Collects the ad ids in the order the DAO returns them, which the assertions compare with a
     * fixed list.
     */
    private static List<String> adIds(MobizenAdDao ads) {
        List<String> ids = new ArrayList<>();
        for (MobizenAdEntity ad : ads.getAllAds()) {
            ids.add(ad.getId());
        }
        return ids;
    }

    @Test
    public void startSyncsTheHouseAdsAndTheirImages() throws Exception {
        // The shared database's ads are reset so only this launch's sync fills them.
        MobizenAdDao ads = MobizenDB.INSTANCE.getMobizenAdDao();
        ads.resetAll();
        AppLauncher.start(AppLauncher.launcherIntent());
        // The test waits until the second ad's image record exists before it checks what the sync
        // stored.
        await(() -> ads.findImageRes("/images/ad-102.png") != null);
        // The DFP ad is not kept; the others are, with their forms, dates and images.
        assertEquals(Arrays.asList("ad-101", "ad-102"), adIds(ads));
        // The stored expiry is the data file's date text turned into milliseconds the same way
        // TextFilter.parseDateMs does.
        assertEquals(TextFilter.parseDateMs("2099-12-31 23:59:59"), ads.findById("ad-101").getExpireDateMs());
        // Asking for an ad at the IMAGE location must pick the second ad.
        assertEquals("ad-102", ads.pickAdByLocation(app, "IMAGE").getId());
    }

    @Test
    public void adSyncDropsRemovedAdsWaitsItsIntervalSurvivesAServerErrorAndAResetAnswerWipesTheCache() throws Exception {
        MobizenAdDao ads = MobizenDB.INSTANCE.getMobizenAdDao();
        ads.resetAll();
        // An ad absent from the server data is stored first so the sync has something to remove.
        ads.saveAd(new Gson().fromJson("{id: 'ad-90', advertisingType: 'GENERAL', formType: 'GENERAL_A', locationType: 'VIDEO',"
                + " updatedDate: 1, generalAForm: {imageUrl: '/images/ad-90.png'}}", MobizenAdEntity.class));
        MobizenAdSyncTask task = new MobizenAdSyncTask(app);
        // The first sync returns true, and one run straight after returns false because its
        // interval has not passed.
        assertTrue(task.sync());
        assertTrue(task.fetchAdvertisings());
        assertEquals(Arrays.asList("ad-101", "ad-102"), adIds(ads));
        // The removed ad's general-A form goes with it, not only its ad row.
        assertNull(ads.findGeneralAByMobizenAdId("ad-90"));
        assertFalse(task.sync());
        // A server error leaves the cache as it is.
        backend.setOutage(500);
        assertFalse(task.fetchAdvertisings());
        assertEquals(Arrays.asList("ad-101", "ad-102"), adIds(ads));

        // A server with no ads for this app answers "624".
        serve("{packages: {}}");
        // Fetching from data with an empty package map succeeds and clears every cached ad.
        assertTrue(task.fetchAdvertisings());
        assertTrue(ads.getAllAds().isEmpty());
    }

    /** Opens the dialog the way the app's services do and returns it shown over its activity. */
    private AlertDialog openDialog(Class<?> type, Bundle extras) {
        // The builder starts a TranslucentActivity carrying the dialog class and extras; building
        // that activity from the started intent is what shows the dialog.
        ActivityDialogBuilder.create(app, type, extras).show();
        Robolectric.buildActivity(TranslucentActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void errorReportButtonUploadsTheSavedCrashOffTheMainThread() throws Exception {
        File folder = new File(new CrashLogger(app).saveLog(app, new IllegalStateException("encoder lost")));
        Bundle extras = new Bundle();
        // These keys are the ones the dialog reads, and the error code set here is expected back
        // in the broadcast sent when the button is pressed.
        extras.putString("common_confirm_title_key", "Error[2700]");
        extras.putBoolean(ErrorReportDialog.USE_REPORT_BUTTON_KEY, true);
        extras.putInt(ErrorReportDialog.ERROR_CODE_KEY, 2700);
        AlertDialog dialog = openDialog(ErrorReportDialog.class, extras);
        assertEquals(app.getString(R.string.G2), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first broadcast the app sent must carry the error code 2700.
        assertEquals(2700, shadowOf(app).getBroadcastIntents().get(0).getIntExtra("code", 0));
        // The upload is expected to run off the main thread, so the test polls for the folder to
        // vanish instead of checking at once.
        await(() -> !folder.exists());
        assertTrue(backend.received("/crashlog").get(0).get("description").getAsString().contains("encoder lost"));
    }

    @Test
    public void confirmDialogShowsTheGivenButtonsAndSendsTheirIntents() {
        Intent page = new Intent(Intent.ACTION_VIEW).setData(android.net.Uri.parse("https://example.org/support"));
        Bundle extras = new Bundle();
        extras.putString("common_confirm_message_key", "No space left");
        extras.putInt("common_neutral_text_id", R.string.Th);
        // The neutral button gets a label id and a PendingIntent, and pressing it must send that
        // intent, which opens the support page.
        extras.putParcelable("common_pending_intent_neutral", PendingIntent.getActivity(app, 866, page, PendingIntent.FLAG_IMMUTABLE));
        AlertDialog dialog = openDialog(ConfirmDialogFragment.class, extras);
        // No negative text is passed, and the negative button is expected to be hidden.
        assertEquals(app.getString(R.string.b2), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/support", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void startAfterAForcedUpdateCheckPromptsTheUpdateOverTheMainScreen() throws Exception {
        serveAForcedUpdate();
        // The first launch ends on MoreActivity; the update check finishes in the background, so
        // the test waits for the forced state.
        List<Activity> first = AppLauncher.start(AppLauncher.launcherIntent());
        assertEquals(MoreActivity.class, first.get(first.size() - 1).getClass());
        await(() -> ServiceLocator.get(app, UpdateInfo.class).getUpdateState() == UpdateInfo.STATE_FORCED);

        List<String> second = new ArrayList<>();
        // Dialogs are hosted by TranslucentActivity, so each started activity is recorded by its
        // dialog class when it has one, and by its own class otherwise.
        for (Activity activity : AppLauncher.start(AppLauncher.launcherIntent())) {
            String dialogClass = activity.getIntent().getStringExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH);
            second.add(dialogClass != null ? dialogClass : activity.getClass().getName());
        }
        assertTrue(second.contains(MoreActivity.class.getName()));
        assertTrue(second.contains(ForceUpdateDialog.class.getName()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shown last is the update prompt, identified by its positive button label.
        assertEquals(app.getString(R.string.Xh), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void startOpensTheServedPromotionWhenItIsDue() throws Exception {
        // The promotions are cleared, then one fetch fills them from the served data before the
        // outage begins.
        MobizenDB.INSTANCE.getPromotionDao().clear();
        assertTrue(new PromotionSyncTask(app).fetchAdvertisings());
        // The server fails on this start (no update check, no fetch): the kept promotion shows over
        // the main screen, after the first run's tutorial.
        backend.setOutage(503);
        List<Activity> started = AppLauncher.start(AppLauncher.launcherIntent());
        // The promotion activity is the one started just before the final MoreActivity.
        Activity popup = started.get(started.size() - 2);
        assertEquals(DFPPromotionActivity.class, popup.getClass());
        assertEquals(MoreActivity.class, started.get(started.size() - 1).getClass());
        assertEquals("promo-7", popup.getIntent().getStringExtra(DFPPromotionActivity.EXTRA_KEY_PROMOTIONS_ID));
        assertEquals("PROMOTION", popup.getIntent().getStringExtra(DFPPromotionActivity.EXTRA_KEY_DFP_UNIT_ID));
    }

    @Test
    public void promotionsStayOfflineAndAreHeldBackByTheSettingAndAnInstalledApp() throws Exception {
        PromotionDao promotions = MobizenDB.INSTANCE.getPromotionDao();
        promotions.clear();
        PromotionSyncTask task = new PromotionSyncTask(app);
        assertTrue(task.fetchAdvertisings());
        // The ended promotion is not served.
        assertEquals(1, promotions.getAllData().size());
        backend.stop();
        // With the server down the fetch fails, yet the kept promotion is still found as due.
        assertFalse(task.fetchAdvertisings());
        assertEquals("promo-7", task.findDue().getId());

        // With promotion popups off only a forced one shows.
        new AdSettings(app).setPromotionPopupAdEnabled(false);
        assertNull(task.findDue());

        // A fresh server is started and set as the custom server; the field now holds it, so
        // stopBackend stops this one.
        backend = BackendServer.start();
        ServiceLocator.get(app, AppSettings.class).setCustomServerUrl(backend.url());
        // With this package installed, the next fetch succeeds and leaves no promotion stored.
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.game.one";
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertTrue(task.fetchAdvertisings());
        assertTrue(promotions.getAllData().isEmpty());
    }
}
