/*
 * End-to-end start tests that launch the app through AppLauncher, which returns the activities
 * started in order, and check that order. A first launch must pass through the splash screen, the
 * privacy consent and the tutorial before reaching the main screen, while a page-index extra given
 * at launch must reach the page shown. Two more tests check that the record service runs in the
 * foreground and hands out the record API, and that a start puts the floating widget on screen
 * with its notification.
 */
package com.raltetix.mvagent;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.tutorial.WidgetTutorialCoachActivity;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings2;
import unnamed.ChinaPrivacyDialog;
import unnamed.ChinaProperties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksThePrivacyConsentThenShowsTheTutorialThenTheMainScreenOnTheVideoPage() throws Exception {
        // The order expected: index 0 is a splash that finishes, index 2 a splash again, index 3
        // the tutorial and index 4 another splash; index 1 is not checked.
        List<Activity> started = AppLauncher.start(AppLauncher.launcherIntent());

        assertTrue(started.get(0) instanceof SplashActivity);
        assertTrue(started.get(0).isFinishing());
        assertTrue(started.get(2) instanceof SplashActivity);
        // The list's text is the failure message, so a wrong order shows every activity started.
        assertTrue(started.toString(), started.get(3) instanceof WidgetTutorialCoachActivity);
        assertTrue(started.get(4) instanceof SplashActivity);
        // the one dialog is the privacy policy's; the served version is the app's own: no update prompt
        List<String> dialogs = new ArrayList<>();
        // Dialogs run as activities whose intent names the dialog class in this extra; only the
        // privacy dialog may appear.
        for (Activity activity : started) {
            if (activity.getIntent().hasExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH)) {
                dialogs.add(activity.getIntent().getStringExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH));
            }
        }
        assertEquals(List.of(ChinaPrivacyDialog.class.getName()), dialogs);
        assertEquals(MoreActivity.class, started.get(started.size() - 1).getClass());
        // Page 0 of the main screen's pager is the video page.
        assertEquals(0, currentPage(started.get(started.size() - 1)));
    }

    @Test
    public void pageIndexExtraPassesThroughSplashToThePageShown() throws Exception {
        // Tutorial step and privacy consent are marked done, unlike the first-launch test.
        AppSettings2.getInstance().setCoachmarkStep(4);
        new ChinaProperties(RuntimeEnvironment.getApplication()).setPrivacyAgreed(true);
        Intent intent = AppLauncher.launcherIntent()
                .putExtra("extra_key_page_index", "more_index_setting_page");

        List<Activity> started = AppLauncher.start(intent);

        Activity more = started.get(started.size() - 1);
        // The setting page is pager index 2, and child 2 of the R.id.Qc tab bar is selected to
        // match.
        assertEquals(2, currentPage(more));
        assertTrue(((MoreActivity) more).findViewById(R.id.Qc) != null);
        assertTrue(((android.view.ViewGroup) more.findViewById(R.id.Qc)).getChildAt(2).isSelected());
    }

    @Test
    public void recordServiceRunsInTheForegroundAndHandsOutTheRecordApi() {
        // The service is created directly, with no binding, and the shadow records its foreground
        // notification.
        com.raltetix.mobizen.core.service.MobizenServcie service =
                org.robolectric.Robolectric.buildService(com.raltetix.mobizen.core.service.MobizenServcie.class).create().get();

        assertEquals(4400, org.robolectric.Shadows.shadowOf(service).getLastForegroundNotificationId());
        // onBind returns the stub's ApiBinder; the state of a newly created API is expected to be
        // 301.
        assertEquals(301, ((unnamed.ServiceStub.ApiBinder) service.onBind(new Intent())).getApi().getState());
    }

    @Test
    public void startPutsTheFloatingWidgetOnTheScreenAndPostsTheReadyNotification() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.view.WindowManager windowManager = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);

        AppLauncher.start(AppLauncher.launcherIntent());

        boolean widgetShown = false;
        for (android.view.View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews()) {
            // The widget counts as shown only if some window view holds R.id.l8 and is attached to
            // its window.
            widgetShown |= view.findViewById(R.id.l8) != null && view.isAttachedToWindow();
        }
        assertTrue(widgetShown);
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The ready notification uses the same id, 4400, as the service's foreground notification.
        assertEquals(app.getString(R.string.ij), org.robolectric.Shadows.shadowOf(notifications).getNotification(4400).tickerText.toString());
    }

    private static int currentPage(Activity activity) {
        // Reads the current item of the R.id.oj pager, which holds the main screen's pages.
        return ((ViewPager) activity.findViewById(R.id.oj)).getCurrentItem();
    }
}
