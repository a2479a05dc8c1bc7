package unnamed;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * How to connect the external audio device, over the setting page that opened it. Unlike the
 * dialogs hosted by TranslucentActivity, closing it leaves the page's activity open.
 */
public class DeviceConnectDialog extends ActivityDialogBuilder {

    private Dialog dialog;
    /** The user's country; the guide is the same for every country. */
    private String countryCode;

    public DeviceConnectDialog(Activity activity) {
        super(activity);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public Dialog onCreateDialog() {
        return new AlertDialog.Builder(getActivity(), R.style.j)
                .setTitle(R.string.device_connect_title)
                .setMessage(R.string.device_connect_message)
                .setPositiveButton(R.string.b2, null)
                .create();
    }

    @Override
    public void show() {
        dialog = onCreateDialog();
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
