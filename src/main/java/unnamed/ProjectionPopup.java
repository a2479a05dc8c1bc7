package unnamed;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * Tells that the screen could not be captured (extra projection_alert_type_key: what failed,
 * recording or screenshot).
 */
public class ProjectionPopup extends ActivityDialogBuilder {

    public ProjectionPopup(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        return new AlertDialog.Builder(getActivity(), R.style.k)
                .setTitle(getIntent().getStringExtra("projection_alert_type_key"))
                .setMessage(R.string.projection_denied)
                .setPositiveButton(R.string.b2, null)
                .create();
    }
}
