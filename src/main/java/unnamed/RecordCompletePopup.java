package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * The record-complete popup armed at the record start while ads are on: its native ads load during
 * the recording, and update() opens it with the recorded file (VideoCompleteDialog).
 */
public class RecordCompletePopup {

    private final Context context;
    private boolean showing = false;

    public RecordCompletePopup(Context context) {
        this.context = context;
    }

    public void show() {
        NativeAdManager.getInstance().preloadAds();
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void update(String file, int notificationId) {
        showing = false;
        Bundle extras = new Bundle();
        extras.putString(VideoCompleteDialog.extraVideoFileKey, file);
        extras.putInt(VideoCompleteDialog.extraNotificationIdKey, notificationId);
        ActivityDialogBuilder.create(context, VideoCompleteDialog.class, extras).show();
    }
}
