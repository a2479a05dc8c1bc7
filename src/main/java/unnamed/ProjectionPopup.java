/*
 * Builds an alert whose message is the projection_alert_type_key string of the launching intent,
 * with one button that dismisses it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * Tells that screen capture (MediaProjection) could not start; the message comes with the intent
 * (projection_alert_type_key).
 */
public class ProjectionPopup extends ActivityDialogBuilder {

    public ProjectionPopup(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        // With the extra missing, getStringExtra gives null and the dialog shows its title alone.
        return new AlertDialog.Builder(getActivity(), R.style.j)
                .setTitle(R.string.projection_popup_title)
                .setMessage(getIntent().getStringExtra("projection_alert_type_key"))
                .setPositiveButton(R.string.b2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }
}
