/*
 * Exercises push handling end to end under Robolectric. FCM messages go to the messaging service
 * as intents, the resulting notifications are read from the shadow notification manager, and their
 * saved click intents are handed to the receivers that act on them. Further tests cover intents
 * built for push actions, the rate dialog, receivers registered at run time, and the record
 * service's binding to a companion app whose signature it checks. Tests that need the server share
 * one backend on AppLauncher.backend, started on first use and reached through AppSettings' custom
 * server URL. Background results are awaited by polling while idling the main looper, because
 * anything posted to the main thread runs only when the test runs that looper.
 */
package com.raltetix.mvagent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.raltetix.knox.mgmt.FocusChangeReceiver;
import com.raltetix.knox.permission.KnoxLicenseReceiver;
import com.raltetix.mobizen.common.receiver.CommunicationReceiver;
import com.raltetix.mobizen.common.receiver.MobizenAdReceiver;
import com.raltetix.mobizen.iab.google.utils.IabBroadcastReceiver;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.premium.FreeTrialStartGuideActivity;
import com.raltetix.mobizen.ui.push.event.PushEventBroadcastReceiver;
import com.raltetix.mobizen.ui.push.firebase.FCMMessagingService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import unnamed.ActivityDialogBuilder;
import unnamed.AppSettings;
import unnamed.PushHandler;
import unnamed.PushIntentHelper;
import unnamed.RateDialog;
import unnamed.RecordApi;
import unnamed.ServiceLocator;
import unnamed.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages and their clicks, the receivers, the companion-app link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the condition holds, at most 20 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each sleep, so one that already holds returns at once.
        // Otherwise each pass sleeps 20 ms and then runs the tasks queued on the main thread.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check makes a timeout fail with "timed out" instead of returning as if the wait
        // had succeeded.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void freeTrialPushOpensTheGuideWhoseStartEndsUnpaid() throws Exception {
        // An unknown subscription id yields no intent at all, not one that opens a default screen.
        assertNull(PushIntentHelper.buildActionIntent(app, "PREMIUM_FREE", bundle(PushIntentHelper.KEY_PUSH_SUBSCRIBE_ID, "no such id")));
        Intent open = PushIntentHelper.buildActionIntent(app, "PREMIUM_FREE", bundle(PushIntentHelper.KEY_PUSH_SUBSCRIBE_ID, "subs_free_trial_key"));
        assertEquals(FreeTrialStartGuideActivity.class.getName(), open.getComponent().getClassName());

        // The backend is started once per process and then reused by every later test that needs
        // it.
        if (AppLauncher.backend == null) {
            AppLauncher.backend = backend.BackendServer.start();
        }
        // Pointing the custom server URL at the local backend sends the guide's start request
        // there.
        ServiceLocator.get(app, AppSettings.class).setCustomServerUrl(AppLauncher.backend.url());
        Activity guide = Robolectric.buildActivity(FreeTrialStartGuideActivity.class, open).setup().get();
        guide.findViewById(R.id.tv_support_content_nextbtn).performClick();
        // The guide finishes only after the server has answered, so the test polls instead of
        // idling once.
        await(guide::isFinishing);
        // After the guide finishes, nothing else is started, matching "ends unpaid" in the test
        // name.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rateDialogMarksRatedAndOpensTheStorePage() {
        // The builder starts a host activity instead of showing the dialog on the application. The
        // next line builds that started intent into a real activity.
        ActivityDialogBuilder.create(app, RateDialog.class, null).show();
        Activity host = Robolectric.buildActivity(com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts, which stores the flag and starts the store
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSharedPreferences("rate_preferences", Context.MODE_PRIVATE).getBoolean("rated", false));
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void linkPushGoesToTheMarketThroughTheAdReceiver() {
        Intent link = PushIntentHelper.buildActionIntent(app, "LINK", bundle(PushIntentHelper.KEY_PUSH_LINK, "https://shop.example/app"));
        // A link push is routed through MobizenAdReceiver's market action instead of opening the
        // URL directly.
        assertEquals(MobizenAdReceiver.goToMarketAction, link.getAction());
        // Text that is not a link yields no intent.
        assertNull(PushIntentHelper.buildActionIntent(app, "LINK", bundle(PushIntentHelper.KEY_PUSH_LINK, "not a link")));

        // Calling the receiver directly stands in for the broadcast the push click would send; it
        // opens the link's URL.
        new MobizenAdReceiver().onReceive(app, link);
        assertEquals("https://shop.example/app", shadowOf(app).getNextStartedActivity().getDataString());
    }

    private void useBackend() throws Exception {
        if (AppLauncher.backend == null) {
            AppLauncher.backend = backend.BackendServer.start();
        }
        ServiceLocator.get(app, AppSettings.class).setCustomServerUrl(AppLauncher.backend.url());
    }

    /** Delivers an FCM message to the app's messaging service. */
    private void deliver(int payload, long sendTime, String msg) {
        // Payload and send time travel as strings, as in a real FCM message. The "/topics/event"
        // sender marks it as a topic message.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/event")
                .putExtra("payload", String.valueOf(payload)).putExtra("sendTimestamp", String.valueOf(sendTime)).putExtra("msg", msg);
        // startCommand hands the intent to the service the way the system would.
        Robolectric.buildService(FCMMessagingService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void eventPushMakesItsNotificationWhoseClickOpensTheTargetAndStartsRecording() throws Exception {
        // an image server for the message's picture
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 4 PNG kept in memory is enough to stand for the event picture.
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 asks for any free loopback port, so parallel runs do not collide.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same PNG, so the file name in the URL does not matter.
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        // The URL is built from the port actually bound.
        String imageUrl = "http://" + images.getAddress().getHostString() + ":" + images.getAddress().getPort() + "/event.png";
        try {
            // Of these three messages only two may notify. The one limited to country "ZZ" is the
            // one the assertions below never find.
            deliver(PushHandler.PAYLOAD_MOBIZEN_EVENT, 1000, "{\"title\":\"Other land\",\"content\":\"x\",\"action\":\"VIDEO_LIST\",\"countries\":[\"ZZ\"]}");
            deliver(PushHandler.PAYLOAD_MOBIZEN_EVENT, 1001, "{\"title\":\"Event\",\"content\":\"<b>New</b> stickers\",\"imageUrl\":\"" + imageUrl + "\",\"action\":\"VIDEO_LIST\"}");
            deliver(PushHandler.PAYLOAD_MOBIZEN_EVENT, 1002, "{\"title\":\"Notice\",\"content\":\"Text only\"}");
            // Notifications appear after the picture download, so the server must stay up until
            // both exist.
            await(() -> notifications().size() == 2);
        } finally {
            // The image server is stopped in finally so a timeout does not leave it listening.
            images.stop(0);
        }
        Notification picture = notifications().stream().filter(n -> "Event".equals(n.extras.getString(NotificationCompat.EXTRA_TITLE))).findFirst().get();
        // A picture extra means the image was fetched and shown in the big-picture style.
        assertTrue(picture.extras.containsKey(NotificationCompat.EXTRA_PICTURE));
        Notification text = notifications().stream().filter(n -> "Notice".equals(n.extras.getString(NotificationCompat.EXTRA_TITLE))).findFirst().get();
        assertEquals("Text only", text.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());
        // A message with no action gets a notification that does nothing when tapped.
        assertNull(text.contentIntent);

        // the click: the target screen opens, and recording starts (overlay permission held, nothing records)
        unnamed.RecordSessionTest.registerServices(app);
        RecordApi[] api = new RecordApi[1];
        // The listener hands over the RecordApi only once the bind completes, hence the one-slot
        // array filled from the callback.
        unnamed.ServiceRegistry.bind(app, new unnamed.RecordApiListener() {
            public void onBind(RecordApi bound) { api[0] = bound; }
            public void onUnbind() { }
            public void onError() { }
        });
        // The bind callback is delivered only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // A thread-safe list, since the state callback may add to it while the loop below reads
        // it.
        java.util.List<String> session = new java.util.concurrent.CopyOnWriteArrayList<>();
        api[0].setStateCallback(new RecordApi.StateCallback.Adapter() {
            public void onStarted(String videoFile) { session.add("started"); }
            public void onError(int errorCode) { session.add("error"); }
        });
        ShadowSettings.setCanDrawOverlays(true);
        // The saved intent is the one a tap on the notification would broadcast.
        Intent click = shadowOf(picture.contentIntent).getSavedIntent();
        new PushEventBroadcastReceiver().onReceive(app, click);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), opened.getComponent().getClassName());
        // The VIDEO_LIST action maps to MoreActivity's video page.
        assertEquals("more_index_video_page", opened.getStringExtra("extra_key_page_index"));
        // the click started a record session (this host has no screen encoder, so it then reports an error)
        long start = System.currentTimeMillis();
        // Either callback, started or error, proves that a session began; the test gives it 10
        // seconds.
        while (session.isEmpty()) {
            assertTrue(System.currentTimeMillis() - start < 10000);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void premiumUsersGetOnlyForcedEventPushes() throws Exception {
        // Turning all four ad types off is how this test puts the app in the premium state its
        // name refers to.
        new unnamed.AdSettings(app).setBannerEnabled(false);
        new unnamed.AdSettings(app).setInterstitialEnabled(false);
        new unnamed.AdSettings(app).setNativeEnabled(false);
        new unnamed.AdSettings(app).setRewardEnabled(false);
        deliver(PushHandler.PAYLOAD_MOBIZEN_EVENT, 0, "{\"title\":\"Ad\",\"content\":\"x\"}");
        deliver(PushHandler.PAYLOAD_MOBIZEN_EVENT, 0, "{\"title\":\"Forced\",\"content\":\"x\",\"forceShow\":true,\"userSegments\":\"GENERAL|PREMIUM\"}");
        // After one notification appears, the 200 ms pause gives a late second one time to show
        // before the count is checked.
        await(() -> notifications().size() == 1);
        Thread.sleep(200);
        assertEquals(1, notifications().size());
        assertEquals("Forced", notifications().get(0).extras.getString(NotificationCompat.EXTRA_TITLE));
    }

    @Test
    public void renewalPushSetsItsFlagsOncePerMessage() throws Exception {
        android.content.SharedPreferences flags = app.getSharedPreferences("pref_renewal", Context.MODE_PRIVATE);
        // An ADVERTISING target is expected to set the pending flag and the advertising flag, and
        // leave the other flag unset.
        deliver(PushHandler.PAYLOAD_RENEWAL, 2000, "{\"renewal\":{\"renewalTarget\":\"ADVERTISING\"}}");
        await(() -> flags.getBoolean("renewal_pending", false));
        assertTrue(flags.getBoolean("advertising_renewal", false));
        assertFalse(flags.contains("mobizen_star_renewal"));

        // the same message again (same send time) is a repeat
        PushHandler.getInstance().send(app, PushHandler.PAYLOAD_RENEWAL, 2000,
                java.util.Collections.singletonMap("msg", "{\"renewal\":{\"renewalTarget\":\"ALL\"}}"), 0, "etc_channel");
        // The second call repeats send time 2000 with a different target. The flag staying absent
        // shows the repeat was dropped.
        assertFalse(flags.contains("mobizen_star_renewal"));
    }

    @Test
    public void newTokenSubscribesTheBackendsTopicsAndNoneOnAServerError() throws Exception {
        useBackend();
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1");
        android.content.SharedPreferences topics = app.getSharedPreferences("pref_push_topics", Context.MODE_PRIVATE);
        // While outage is 500 the backend fails its calls, so the first token must store no
        // topics.
        AppLauncher.backend.setOutage(500);
        Robolectric.buildService(FCMMessagingService.class, token).create().startCommand(0, 1);
        // A fixed wait, because what is checked is that nothing appears, and there is no event to
        // poll for.
        Thread.sleep(500);
        assertFalse(topics.contains("push_topics"));
        AppLauncher.backend.setOutage(0);
        Robolectric.buildService(FCMMessagingService.class, token).create().startCommand(0, 1);
        await(() -> topics.contains("push_topics"));
        // The stored set is exactly what the backend returned once it answers normally.
        assertEquals(new HashSet<>(Arrays.asList("notice", "notice_zh_CN", "event")), topics.getStringSet("push_topics", null));
    }

    @Test
    public void dynamicReceiversDoWhatTheirCodeSays() {
        // Built with the ui suffix, this receiver is expected to act on the ".ui" report and
        // ignore the ".widget" one.
        CommunicationReceiver reports = new CommunicationReceiver(CommunicationReceiver.uiSuffix);
        app.registerReceiver(reports, reports.createIntentFilter());
        app.sendBroadcast(new Intent(CommunicationReceiver.sendReportAction + ".widget").putExtra("message", "lost"));
        app.sendBroadcast(new Intent(CommunicationReceiver.sendReportAction + ".ui").putExtra("message", "ready").putExtra("code", 7));
        // The lambda can only change a captured holder, so the count lives in an AtomicReference.
        AtomicReference<Integer> updates = new AtomicReference<>(0);
        app.registerReceiver(new IabBroadcastReceiver(() -> updates.set(updates.get() + 1)), new android.content.IntentFilter(IabBroadcastReceiver.ACTION_PURCHASES_UPDATED));
        app.sendBroadcast(new Intent(IabBroadcastReceiver.ACTION_PURCHASES_UPDATED));
        // Broadcasts to receivers registered at run time are delivered only when the main looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The log line joins the message and the code, here "ready" and 7.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("OnReceive message: ready , 7")));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("lost")));
        assertEquals(Integer.valueOf(1), updates.get());
    }

    @Test
    public void knoxReceiversReadOnlyWhatTheirHiddenNamesGive() {
        // the hidden action names can't be recovered: no Knox broadcast reaches the callback
        KnoxLicenseReceiver license = new KnoxLicenseReceiver();
        AtomicReference<String> status = new AtomicReference<>();
        // The callback records which outcome, if any, the receiver reports.
        license.setKnoxStatusCallback(new KnoxLicenseReceiver.KnoxStatusCallback() {
            public void onFail() { status.set("fail"); }
            public void onSuccess() { status.set("success"); }
        });
        license.onReceive(app, new Intent("knox.license.status").putExtra("", 0));
        // Neither callback ran for this intent.
        assertNull(status.get());

        // the focus extras are read under the hidden names' argument ("")
        FocusChangeReceiver focus = new FocusChangeReceiver();
        AtomicReference<String> focused = new AtomicReference<>();
        // The callback joins the name with its match flag, so one string shows both.
        focus.setCallback((name, matches) -> focused.set(name + " " + matches));
        focus.onReceive(app, new Intent("focus").putExtra("", "window"));
        assertEquals("window true", focused.get());
    }
    /** A companion app signed with a certificate of this JDK's trust store; its service answers on the main thread. */
    private android.content.pm.Signature installCompanion(List<android.os.Message> received) throws Exception {
        // The default keystore type, loaded from the JDK's cacerts. A null password loads it
        // without checking its integrity.
        java.security.KeyStore trusted = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
        try (java.io.InputStream in = new java.io.FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            trusted.load(in, null);
        }
        android.content.pm.PackageInfo companion = new android.content.pm.PackageInfo();
        companion.packageName = "com.example.companion";
        companion.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(
                trusted.getCertificate(trusted.aliases().nextElement()).getEncoded())};
        // Installing the package lets the service look up the companion's signatures through the
        // package manager.
        shadowOf(app.getPackageManager()).installPackage(companion);
        ComponentName link = new ComponentName("com.example.companion", "com.example.companion.Link");
        // Binding to the link component returns a Messenger binder. Its handler copies each
        // message, since a message is recycled once it has been handled.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(link), link,
                new android.os.Messenger(new android.os.Handler(Looper.getMainLooper(), message -> received.add(android.os.Message.obtain(message)))).getBinder());
        // started directly, so the connection is made only when the test runs the main looper
        Robolectric.buildService(com.raltetix.mobizen.core.service.MobizenServcie.class).create().get().onStartCommand(
                new Intent().putExtra("BIND_SERVICE", "com.example.companion/com.example.companion.Link"), 0, 1);
        // Tests get the signature back so they can fingerprint it as the service does.
        return companion.signatures[0];
    }

    @Test
    public void recordServiceRefusesACompanionSignedByAnotherKey() throws Exception {
        // other apps reach the record service; its own check decides whom it serves
        assertTrue(app.getPackageManager().getServiceInfo(new ComponentName(app, com.raltetix.mobizen.core.service.MobizenServcie.class), 0).exported);
        List<android.os.Message> received = new java.util.ArrayList<>();
        installCompanion(received);
        // Runs the bind and the signature check that follows it.
        shadowOf(Looper.getMainLooper()).idle();

        // bound, checked, and unbound again without a register message
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // Matching the class name is how the test picks out the service's own connection.
        assertTrue(shadowOf(app).getUnboundServiceConnections().get(0).getClass().getName().contains("ExternalServiceBinder"));
        // A rejected companion never gets the register message.
        assertTrue(received.isEmpty());
    }

    @Test
    public void recordServiceRegistersACompanionWithTheKnownSignatureUntilItUnregisters() throws Exception {
        List<android.os.Message> received = new java.util.ArrayList<>();
        android.content.pm.Signature signature = installCompanion(received);
        // the companion's certificate stands in the connection's list of known signatures, hashed by its own code
        android.content.ServiceConnection connection = shadowOf(app).getBoundServiceConnections().stream()
                .filter(bound -> bound.getClass().getName().contains("ExternalServiceBinder")).findFirst().get();
        java.lang.reflect.Method fingerprint = connection.getClass().getDeclaredMethod("sha512Fingerprint", android.content.pm.Signature.class);
        java.lang.reflect.Method rearrange = connection.getClass().getDeclaredMethod("rearrangeHash", String.class);
        java.lang.reflect.Field known = connection.getClass().getDeclaredField("knownSignatures");
        fingerprint.setAccessible(true);
        rearrange.setAccessible(true);
        known.setAccessible(true);
        // This must happen before the looper runs, or the check would use the original list and
        // refuse the companion.
        known.set(connection, new String[]{(String) rearrange.invoke(connection, fingerprint.invoke(connection, signature))});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // 200 is the register message, and its arg1 carries the id the companion must send back.
        assertEquals(200, received.get(0).what);
        // An accepted companion stays bound.
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());

        // the companion unregisters the id it was given: the link is unbound and says so
        received.get(0).replyTo.send(android.os.Message.obtain(null, 999, received.get(0).arg1, 0));
        long end = System.currentTimeMillis() + 5000;
        // The answer comes through the main looper, so the test polls for up to 5 seconds.
        while (received.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(999, received.get(1).what);
        // After unregistering, the service reports 999 back and drops its connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
