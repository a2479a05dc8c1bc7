package com.raltetix.mvagent;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import unnamed.AppSettings;
import unnamed.ChinaPrivacyDialog;
import unnamed.ServiceLocator;
import unnamed.ServiceStub;

import com.raltetix.mobizen.core.service.MobizenServcie;
import com.raltetix.mobizen.ui.tutorial.WidgetTutorialCoachActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;
import com.raltetix.mobizen.ui.widget.rec.service.WidgetService;
import com.raltetix.srn30.ScreenService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start with Robolectric as the Android host: starts the manifest's launcher activity,
 * follows the activities it starts, prints each one's class and visible texts, and saves the
 * last screen as target/screenshots/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The backend stand-in (stubs/backend) that the app's custom-server setting points at. */
    public static BackendServer backend;

    /** Starts the launcher and follows the activities it opens; returns them in order. */
    public static List<Activity> start(Intent launchIntent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (backend == null) {
            backend = BackendServer.start();
        }
        ServiceLocator.get(app, AppSettings.class).setCustomServerUrl(backend.url());
        // The user has let the app at the storage, camera and microphone, and the record service answers binds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        bindServices(app);
        List<Activity> started = new ArrayList<>();
        Intent intent = launchIntent;
        while (intent != null && started.size() < 10) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            started.add(activity);
            if (ChinaPrivacyDialog.class.getName().equals(intent.getStringExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH))) {
                // The first run's privacy policy: the user agrees.
                shadowOf(Looper.getMainLooper()).idle();
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_accept).performClick();
            }
            if (activity instanceof WidgetTutorialCoachActivity) {
                // The first run's tutorial: the user taps through its steps.
                tapThrough((WidgetTutorialCoachActivity) activity);
            }
            if (activity instanceof SplashActivity) {
                // The launcher moves on once its licence check (on a worker thread) is finished.
                for (long end = System.currentTimeMillis() + 20_000; !activity.isFinishing() && System.currentTimeMillis() < end; ) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    /** Taps the tutorial's screen until it closes; returns the taps it took. */
    public static int tapThrough(WidgetTutorialCoachActivity tutorial) {
        shadowOf(Looper.getMainLooper()).idle();
        int taps = 0;
        while (!tutorial.isFinishing() && taps < 10) {
            tutorial.findViewById(R.id.K5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            taps++;
        }
        return taps;
    }

    /**
     * Robolectric binds no service by itself: as Android would, the app's bound services hand
     * their binders to the clients that bind them by name. The record service's binder is its
     * ServiceStub's (MobizenServcie.onBind); the screen engine is created and asked for its own.
     */
    private static void bindServices(Application app) {
        ComponentName screen = new ComponentName(app, ScreenService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(screen), screen,
                Robolectric.buildService(ScreenService.class).create().get().onBind(null));
        ComponentName record = new ComponentName(app, MobizenServcie.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(record), record,
                Robolectric.buildService(MobizenServcie.class).create().get().onBind(new Intent().setComponent(record)));
        // The widget host binds the record service as it is created; its binder carries that API's widget.
        ComponentName widget = new ComponentName(app, WidgetService.class);
        WidgetService widgetService = Robolectric.buildService(WidgetService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(widget), widget,
                widgetService.onBind(new Intent().setComponent(widget)));
    }

    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launch() throws Exception {
        List<Activity> started = start(launcherIntent());
        // The pages load their lists on workers; their first load is done within a second.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("backend stand-in: " + backend.url());
        for (Activity activity : started) {
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println(activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : "") + ": " + texts);
        }
        File png = new File("target/screenshots/last-screen.png");
        save(started.get(started.size() - 1), png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void save(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
