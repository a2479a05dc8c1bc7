package unnamed;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * A message with an OK button, over TranslucentActivity; its title and message come in the
 * launch extras.
 */
public class ConfirmDialogFragment extends ActivityDialogBuilder {

    public static final String KEY_TITLE = "common_confirm_title_key";
    public static final String KEY_MESSAGE = "common_confirm_message_key";

    public ConfirmDialogFragment(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        return new AlertDialog.Builder(getActivity(), R.style.k)
                .setTitle(getIntent().getStringExtra(KEY_TITLE))
                .setMessage(getIntent().getStringExtra(KEY_MESSAGE))
                .setPositiveButton(R.string.b2, null)
                .create();
    }
}
