/*
 * Builds an alert asking the user to let the app draw over other apps. The positive button opens
 * the system overlay-permission page for this package. The negative button only dismisses the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * Asks for the permission to draw over other apps; its button opens the system page that grants it.
 */
public class OverlayPermissionDialog extends ActivityDialogBuilder {

    public OverlayPermissionDialog(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        return new AlertDialog.Builder(getActivity(), R.style.k)
                .setMessage(R.string.overlay_permission_message)
                .setNegativeButton(R.string.a2, null)
                .setPositiveButton(R.string.overlay_permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI sends the settings page straight to this app's entry
                        // rather than to the list of all apps.
                        getActivity().startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getActivity().getPackageName())));
                    }
                })
                .create();
    }
}
