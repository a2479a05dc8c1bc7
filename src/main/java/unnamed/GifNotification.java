package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import com.raltetix.mvagent.R;

import java.io.File;

/**
 * The GIF service's notification: while it runs (ready, recording, paused) it keeps the service in
 * the foreground, and a finished GIF gets a notification of its own that opens it. Its taps send
 * GIF commands back to the service that owns it.
 */
public class GifNotification {
    static final int ID_ONGOING = 4500;
    static final int ID_COMPLETED = 4501;
    private static final String CHANNEL_ID = "gif";

    private final Service service;
    private final NotificationManager manager;
    private String filePath = null;

    public GifNotification(Service service) {
        this.service = service;
        this.manager = (NotificationManager) service.getSystemService(Service.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, service.getString(R.string.gif_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void update(boolean isCamera) {
        showOngoing(R.string.gif_notification_ready, isCamera);
    }

    public void showRecording(boolean isCamera) {
        showOngoing(R.string.gif_notification_recording, isCamera);
    }

    public void showPaused(boolean isCamera) {
        showOngoing(R.string.gif_notification_paused, isCamera);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Posts the finished GIF set by setFilePath; the service stays in the foreground.
     */
    public void showCompleted(int progress, boolean isCamera) {
        if (filePath == null) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(MediaFileUtils.getFileUri(service, new File(filePath)), "image/gif")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Notification notification = builder(R.string.gif_notification_completed)
                .setContentText(new File(filePath).getName())
                .setContentIntent(PendingIntent.getActivity(service, ID_COMPLETED, view, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        manager.notify(ID_COMPLETED, notification);
    }

    public void cancel() {
        service.stopForeground(true);
        manager.cancel(ID_ONGOING);
    }

    private void showOngoing(int textId, boolean isCamera) {
        // A tap brings back the camera screen or the screen GIF window; the action stops the service.
        Notification notification = builder(textId)
                .setOngoing(true)
                .setContentIntent(command(isCamera ? "COMMAND_ATTACH_GIF_CAMERA_WINDOW" : "COMMAND_SHOW_GIF_WINDOW", 1))
                .addAction(new Notification.Action.Builder(null, service.getString(R.string.gif_notification_stop), command("COMMAND_STOP_GIF_SERVICE", 2)).build())
                .build();
        service.startForeground(ID_ONGOING, notification);
    }

    private Notification.Builder builder(int textId) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(service, CHANNEL_ID) : new Notification.Builder(service);
        return builder.setSmallIcon(R.drawable.loading_eye)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(service.getString(textId));
    }

    private PendingIntent command(String command, int requestCode) {
        Intent intent = new Intent(service, service.getClass()).putExtra("EXTRA_GIF_COMMAND", command);
        return PendingIntent.getService(service, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
