package unnamed;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * Tells the user that the record engine's permission is needed before recording (use type 0) or
 * taking a screenshot or GIF (use type 1). Extras: rec_permission_use_type_key,
 * rec_permission_install_type_key.
 */
public class RecPermissionDialogFragment extends ActivityDialogBuilder {

    public RecPermissionDialogFragment(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        int useType = getIntent().getIntExtra("rec_permission_use_type_key", 0);
        return new AlertDialog.Builder(getActivity(), R.style.k)
                .setTitle(R.string.rec_permission_title)
                .setMessage(useType == 0 ? R.string.rec_permission_record : R.string.rec_permission_capture)
                .setPositiveButton(R.string.b2, null)
                .create();
    }
}
