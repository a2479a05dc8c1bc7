/*
 * Takes one notification object from the factory through the ready, recording, clean-mode and
 * completed states, and after each call reads back what Robolectric's notification-manager shadow
 * holds. For the first three states the test checks the expanded layout id and the tap action of
 * notification 4400. The completed notification is read under the id its show call returns. The
 * second test checks the title and second button of the factory's other variant while it is
 * recording.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;
import com.raltetix.mvagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The record service's notification in each state of a session. */
@RunWith(RobolectricTestRunner.class)
public class RecordNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's notification manager: it records the notify and cancel calls made
     * through the real manager, so the tests can read posted notifications by id.
     */
    private final ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private String tapAction() {
        // Reads the action of the intent saved in notification 4400's tap PendingIntent. The
        // notification changes with each state, so each step re-reads it instead of holding an old
        // one.
        return shadowOf(manager.getNotification(4400).contentIntent).getSavedIntent().getAction();
    }

    @Test
    public void readyRecordingPausedAndCompletedEachShowTheirNotification() {
        RecordNotificationBase notification = NotificationFactory.INSTANCE.create(true, app);

        notification.showReadyNotification(R.string.ij);
        assertEquals(R.layout.E0, manager.getNotification(4400).bigContentView.getLayoutId());
        assertEquals("action_start_recording_noti", tapAction());

        notification.updateRecordingState(false);
        assertEquals(R.layout.H0, manager.getNotification(4400).bigContentView.getLayoutId());
        assertEquals("action_stop_recording_noti", tapAction());

        notification.setCleanMode(true);
        assertEquals(R.layout.G0, manager.getNotification(4400).bigContentView.getLayoutId());
        assertEquals("action_resume_recording_noti", tapAction());

        int id = notification.showVideoCompletedNotification("/sdcard/Movies/a.mp4");
        Notification completed = manager.getNotification(id);
        assertEquals("Recording saved", completed.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, completed.actions.length);
        Intent play = shadowOf(completed.contentIntent).getSavedIntent();
        assertEquals(TranslucentActivity.class.getName(), play.getComponent().getClassName());

        notification.cancel();
        // After cancel exactly one notification remains in the manager, so cancel does not remove
        // everything this object posted.
        assertEquals(1, manager.size());
    }

    @Test
    public void plainNotificationOffersStopAndPauseWhileRecording() {
        RecordNotificationBase notification = NotificationFactory.INSTANCE.create(false, app);
        notification.updateRecordingState(false);
        Notification recording = manager.getNotification(4400);
        assertEquals("Recording", recording.extras.getString(Notification.EXTRA_TITLE));
        // actions[1] is the second button, and in this variant it sends the pause action while
        // recording.
        assertEquals("action_pause_recording", shadowOf(recording.actions[1].actionIntent).getSavedIntent().getAction());
    }
}
