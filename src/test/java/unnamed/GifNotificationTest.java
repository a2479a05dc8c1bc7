/*
 * Tests GifNotification inside a bare service: the ongoing notification while a GIF is recorded,
 * and the completed notification once a file exists. The recording notification must put the
 * service in the foreground, and its tap and first action each send a command extra back to that
 * service. The completed notification is posted only after setFilePath, and cancel takes the
 * service out of the foreground.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GifNotificationTest {

    /**
     * Minimal started service with no binding; the notification's pending intents are built to
     * target it.
     */
    public static class HostService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void keepsTheServiceInFrontAndSendsItsCommandsBack() {
        HostService service = Robolectric.setupService(HostService.class);
        GifNotification notification = new GifNotification(service);
        // Posting the recording notification must make this service a foreground service, read
        // back through its shadow.
        notification.showRecording(true);

        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Recording a GIF", ongoing.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent goes back to the host service with the command that attaches the camera
        // window.
        Intent tap = shadowOf(ongoing.contentIntent).getSavedIntent();
        assertEquals(HostService.class.getName(), tap.getComponent().getClassName());
        assertEquals("COMMAND_ATTACH_GIF_CAMERA_WINDOW", tap.getStringExtra("EXTRA_GIF_COMMAND"));
        // The first notification action sends the command that stops the GIF service.
        assertEquals("COMMAND_STOP_GIF_SERVICE", shadowOf(ongoing.actions[0].actionIntent).getSavedIntent().getStringExtra("EXTRA_GIF_COMMAND"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notification.showCompleted(-1, true); // no file yet: nothing
        assertNull(shadowOf(manager).getNotification(GifNotification.ID_COMPLETED));
        // Once a path is set, the completed notification shows the file name without its folder
        // and opens it through a content URI.
        notification.setFilePath("/sdcard/Pictures/GIF_2024-01-02-03-04-05.gif");
        notification.showCompleted(-1, true);
        Notification completed = shadowOf(manager).getNotification(GifNotification.ID_COMPLETED);
        assertEquals("GIF_2024-01-02-03-04-05.gif", completed.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("content", shadowOf(completed.contentIntent).getSavedIntent().getData().getScheme());

        notification.cancel();
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
