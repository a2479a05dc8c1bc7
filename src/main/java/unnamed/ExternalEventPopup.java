/*
 * Builds an information dialog saying that an outside event stopped the recording. Its title adds
 * the event code from the intent in square brackets, and its message is the video file string
 * extra.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * Tells that an outside event ended the recording (extras: EXTERNAL_EVENT_CODE and the video
 * file, extra_key_string_video_file).
 */
public class ExternalEventPopup extends ActivityDialogBuilder {

    public static final String EXTERNAL_EVENT_CODE = "external_event_code";

    public ExternalEventPopup(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        // A missing code extra shows as [0]; the single button only closes the dialog.
        return new AlertDialog.Builder(getActivity(), R.style.k)
                .setTitle(getActivity().getString(R.string.external_event_stopped) + "[" + getIntent().getIntExtra(EXTERNAL_EVENT_CODE, 0) + "]")
                .setMessage(getIntent().getStringExtra("extra_key_string_video_file"))
                .setPositiveButton(R.string.b2, null)
                .create();
    }
}
