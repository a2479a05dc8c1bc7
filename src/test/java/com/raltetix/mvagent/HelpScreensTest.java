/*
 * Robolectric tests for three screens: the support pager opened with a support type, the
 * open-source licence text, and the privacy dialog hosted in TranslucentActivity. Each test builds
 * its activity, drives it with clicks or page changes, and then checks views, SharedPreferences or
 * the next started activity. In the privacy test the dialog's show call must come first, because
 * the intent it starts is what builds the host activity.
 */
package com.raltetix.mvagent;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.raltetix.mobizen.ui.more.setting.detailpages.license.OpensourceActivity;
import com.raltetix.mobizen.ui.support.SupportActivity;
import com.raltetix.mobizen.ui.support.common.SupportViewPager;
import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mvagent.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityDialogBuilder;
import unnamed.ChinaPrivacyDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void recordErrorHelpPagesTurnWithTheirDotAndCloseFinishes() {
        // as WidgetService opens it for a recording that failed to start
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class)
                .putExtra("support_type_key", 3);
        // setup() takes the activity through create, start and resume, so the pager and the dot
        // row exist before the lookups below.
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        SupportViewPager pager = activity.findViewById(R.id.vp_support);
        LinearLayout dots = activity.findViewById(R.id.ll_support_index_layer);
        String[] pages = activity.getResources().getStringArray(R.array.support_record_error_pages);

        // The adapter's page count, the first page's text and the number of dots all come from the
        // same string array, so a page added to that array keeps these checks in step.
        assertEquals(pages.length, pager.getAdapter().getCount());
        assertEquals(pages[0], ((TextView) pager.getChildAt(0)).getText().toString());
        assertEquals(pages.length, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // Moving to page 1 must also move the dot selection: dot 0 is cleared and dot 1 is set.
        pager.setCurrentItem(1);
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(1).isSelected());

        activity.findViewById(R.id.tv_support_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openSourceScreenShowsTheLicenceFile() throws Exception {
        ActivityController<OpensourceActivity> controller = Robolectric.buildActivity(OpensourceActivity.class).setup();
        TextView text = controller.get().findViewById(R.id.ep);
        // The text is still empty when setup returns, so the loop idles the main looper every 20
        // ms until text appears, for at most 100 rounds (about 2 s).
        for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(text.getText().toString().startsWith("Open source licences"));
        assertTrue(text.getText().toString().contains("mp3agic\nMIT License"));
    }

    @Test
    public void acceptingThePrivacyPolicyStoresConsentAndRestartsSplash() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // show() starts TranslucentActivity instead of opening a window itself; the test builds
        // that activity from the started intent so the dialog has a host.
        ActivityDialogBuilder.create(app, ChinaPrivacyDialog.class, null).show();
        TranslucentActivity host = Robolectric.buildActivity(TranslucentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_accept).performClick();
        // Runs the work the accept click posted to the main thread before the checks below.
        ShadowLooper.idleMainLooper();

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = app.getSharedPreferences("china_properties", 0);
        assertTrue(prefs.getBoolean("privacy_agreed", false));
        Intent splash = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent must carry FLAG_ACTIVITY_CLEAR_TASK, checked by masking the flags.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(dialog.isShowing());
        assertTrue(host.isFinishing());
    }
}
