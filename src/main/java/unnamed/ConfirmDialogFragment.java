package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * A notice with one OK button; its title and message come in the extras
 * common_confirm_title_key and common_confirm_message_key.
 */
public class ConfirmDialogFragment extends ActivityDialogBuilder {

    public ConfirmDialogFragment(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        Bundle extras = getIntent().getExtras();
        return new AlertDialog.Builder(getActivity())
                .setTitle(extras == null ? null : extras.getString("common_confirm_title_key"))
                .setMessage(extras == null ? null : extras.getString("common_confirm_message_key"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
