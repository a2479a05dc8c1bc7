/*
 * Builds an alert dialog with a confirm and a cancel button. Confirming saves, through
 * MiniModeHelper, that the audio confirmation was shown and then calls the listener; cancelling
 * only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * Asks once whether to record the internal sound the way this device allows; the listener hears
 * the confirmation.
 */
public class AudioConfirmDialog {

    private final Activity activity;
    private final OnConfirmListener listener;

    public AudioConfirmDialog(Activity activity, OnConfirmListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returns the created dialog without showing it, so the caller must call show.
     */
    public Dialog setTitleAndMessage(String title, String message) {
        return new AlertDialog.Builder(activity, R.style.j)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.b2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the listener runs, so the listener already
                        // finds the confirmation stored.
                        new MiniModeHelper(activity).setAudioConfirmShown(true);
                        listener.onClick();
                    }
                })
                .setNegativeButton(R.string.Y1, null)
                .create();
    }
}
