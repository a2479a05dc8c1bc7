/*
 * Builds a confirmation dialog whose title and message come from the launching intent's extras,
 * with a checkbox in a custom layout. Pressing OK broadcasts an OK action with the intent's notice
 * key and the checkbox state. Any dismissal without OK broadcasts a cancel action instead. The
 * answered flag ties the button handler to onDismiss, so a dismissal that follows OK does not also
 * send a cancel.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * Asks before recordings go to the SD card, with a "don't show again" box; the answer goes back
 * to the storage page as a broadcast.
 */
public class ExternalDialogFragment extends ActivityDialogBuilder {

    /**
     * Only the OK handler sets this, and nothing clears it, so after OK no later dismissal of this
     * builder sends the cancel answer.
     */
    private boolean answered = false;

    public ExternalDialogFragment(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.external_dialog, null, false);
        final CheckBox noSeeNever = view.findViewById(R.id.external_no_see_never);
        return new AlertDialog.Builder(getActivity(), R.style.k)
                .setTitle(getIntent().getStringExtra("confirm_external_title_key"))
                .setMessage(getIntent().getStringExtra("confirm_external_message_key"))
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered = true;
                        // The notice key is passed through unchanged from the launching intent, so
                        // the receiver knows which notice the checkbox is for; it is null if that
                        // extra was absent.
                        answer(new Intent(StorageFragment.ACTION_EXTERNAL_DIALOG_OK)
                                .putExtra("external_no_see_never_key", getIntent().getStringExtra("external_no_see_never_key"))
                                .putExtra("external_no_see_never_boolean", noSeeNever.isChecked()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss() {
        if (!answered) {
            answer(new Intent(StorageFragment.ACTION_EXTERNAL_DIALOG_CANCEL));
        }
    }

    private void answer(Intent intent) {
        // setPackage limits delivery to receivers in this app's own package.
        getActivity().sendBroadcast(intent.setPackage(getActivity().getPackageName()));
    }
}
