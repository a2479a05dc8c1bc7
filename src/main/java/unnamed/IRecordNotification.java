package unnamed;

import android.app.PendingIntent;
import android.app.Service;
import android.graphics.Bitmap;

/**
 * The record service's notifications: the ready/recording notification under 4400 and the
 * completed-recording and completed-capture ones under their own ids.
 */
public interface IRecordNotification {

    int ID_COMPLETE_REC = 4401;
    int ID_COMPLETE_CAPTURE = 4402;
    int REQUEST_CODE_RECORD = 4410;

    void startForegroundNotification(Service service);

    String getStringResource(int resourceId);

    Bitmap createVideoThumbnail(String videoFile);

    Bitmap createImageThumbnail(String imageFile);

    void cancel();

    void showReadyNotification(int tickerMessageResourceId);

    int showVideoCompletedNotification(String videoFile);

    void showCaptureCompletedNotification(String imageFile);

    PendingIntent createActionIntent(String action);
}
