/*
 * Drives the permission and audio-intro screens under Robolectric. Activities are built with
 * intents, and permission results are delivered by calling onRequestPermissionsResult directly.
 * The tests then read the started activities and broadcasts that the shadow application recorded.
 * The main looper is idled after setup so that work posted during creation has run before anything
 * is asserted. Timed steps are checked by advancing the looper clock in fixed increments.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mobizen.ui.common.activity.RequestPermissionActivity;
import com.raltetix.mobizen.ui.common.activity.RuntimePermissionActivity;
import com.raltetix.mobizen.ui.record.AudioAnimationDummyActivity;
import com.raltetix.mobizen.ui.record.AudioStartFirstActivity;
import com.raltetix.mobizen.ui.tutorial.WidgetTutorialCoachActivity;
import com.raltetix.mvagent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runtime permissions asked before a widget action: granted runs the action, denied shows the guide. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RecordSessionTest.registerServices(app);
    }

    /**
     * Asks for RECORD_AUDIO with "action_start_recording" and checks that this permission was
     * actually requested. The tests then deliver the result with request code 100.
     */
    private RuntimePermissionActivity ask() {
        Intent intent = new Intent(app, RuntimePermissionActivity.class)
                .putStringArrayListExtra(RuntimePermissionActivity.EXTRA_PERMISSIONS, new ArrayList<>(List.of(Manifest.permission.RECORD_AUDIO)))
                .putExtra(RuntimePermissionActivity.EXTRA_ACTION, "action_start_recording");
        RuntimePermissionActivity activity = Robolectric.buildActivity(RuntimePermissionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        return activity;
    }

    @Test
    public void deniedPermissionLeadsToTheGuide() {
        RuntimePermissionActivity activity = ask();
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});

        // The guide receives the same action extra, and the asking activity finishes.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("action_start_recording", guide.getStringExtra(RuntimePermissionActivity.EXTRA_ACTION));
        assertTrue(activity.isFinishing());

        RequestPermissionActivity screen = Robolectric.buildActivity(RequestPermissionActivity.class, guide).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.requestSettingButton.getVisibility());
    }

    @Test
    public void tutorialStepsThroughItsCoachmarksAndADeniedPermissionAtItsEndLeadsToTheGuide() {
        WidgetTutorialCoachActivity tutorial = Robolectric.buildActivity(WidgetTutorialCoachActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> shown = new ArrayList<>();
        // Each of three taps on K5 advances the stored coachmark step. Before each tap the view
        // for the current step, dp, oc or gp in order, must be visible.
        for (int step = 0; step < 3; step++) {
            shown.add(AppSettings2.getInstance().getCoachmarkStep());
            assertEquals(View.VISIBLE, tutorial.findViewById(new int[]{R.id.dp, R.id.oc, R.id.gp}[step]).getVisibility());
            tutorial.findViewById(R.id.K5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        assertEquals(List.of(0, 1, 2), shown);
        // After the third tap, Ob is shown and the coachmark is no longer active.
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.Ob).getVisibility());
        assertFalse(AppSettings2.getInstance().isCoachmarkActive());

        // Without the permissions the last tap offers to ask for them; asked and denied, the guide opens.
        tutorial.findViewById(R.id.K5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the permission request that the negative button posted; code 102 separates it from
        // the 100 used by the permission activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(102, shadowOf(tutorial).getLastRequestedPermission().requestCode);
        tutorial.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void grantedPermissionSendsTheAction() {
        RuntimePermissionActivity activity = ask();
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The action goes out as the last broadcast. The category is the package name, so only
        // intent filters that declare that category match it.
        Intent action = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("action_start_recording", action.getAction());
        assertTrue(action.hasCategory(app.getPackageName()));
    }

    @Test
    public void audioIntroPlaysItsTimelineThenAsksForTheAudioSetup() {
        // The dummy activity only passes the orientation on and starts the intro, which is read
        // from the next started activity.
        Robolectric.buildActivity(AudioAnimationDummyActivity.class, new Intent()
                .putExtra(AudioStartFirstActivity.EXTRA_PRE_ACTIVITY_ORIENTATION, Configuration.ORIENTATION_PORTRAIT)).setup();
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioStartFirstActivity.class.getName(), intro.getComponent().getClassName());

        ActivityController<AudioStartFirstActivity> controller = Robolectric.buildActivity(AudioStartFirstActivity.class, intro).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowChoreographer.setPaused(true);
        controller.get().onEnterAnimationComplete();
        // Steps the clock 50 ms at a time, with a 3 s cap. The intro is expected to finish on its
        // own between 1450 and 1500 ms, that is after about 29 or 30 steps.
        int elapsed = 0;
        while (!controller.get().isFinishing() && elapsed < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            elapsed += 50;
        }
        assertTrue(elapsed >= 1450 && elapsed <= 1500);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ia).getVisibility());

        // The setup broadcast only appears once the intro is destroyed, and it is the last one
        // sent.
        controller.pause().stop().destroy();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent setup = sent.get(sent.size() - 1);
        assertEquals("action_init_audio_after_start", setup.getAction());
        assertTrue(setup.hasCategory(app.getPackageName()));
    }

    @Test
    public void audioIntroClosedEarlyRunsNoStepAfterDestroy() {
        Intent intro = new Intent(app, AudioStartFirstActivity.class)
                .putExtra(AudioStartFirstActivity.EXTRA_PRE_ACTIVITY_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
        ActivityController<AudioStartFirstActivity> controller = Robolectric.buildActivity(AudioStartFirstActivity.class, intro).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying right after the timeline starts must cancel its pending steps, so idling 2 s
        // sends no setup broadcast.
        controller.get().onEnterAnimationComplete();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the 600 ms step must not run
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action_init_audio_after_start".equals(i.getAction())));
    }
}
