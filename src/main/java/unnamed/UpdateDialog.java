/*
 * Builds the optional update prompt as an AlertDialog. Each build records a screen view. Later
 * records its event and closes. Update records its event, opens the app's own store page and
 * closes.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * Optional update prompt with Later and Update buttons (ForceUpdateDialog is the forced one).
 */
public class UpdateDialog extends ActivityDialogBuilder {

    public UpdateDialog(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        // Counted each time the dialog is built, not each time a button is pressed.
        Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendScreen("Update_pop");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.j);
        builder.setNegativeButton(R.string.Th, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int d) {
                Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Update_pop", "Later", "");
                close();
            }
        });
        builder.setPositiveButton(R.string.Xh, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int d) {
                Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Update_pop", "Update", "");
                // The app's own package name is passed, so the store opens this app's page; the
                // other arguments stay null.
                AdActionHelper.openMarket(getActivity(), null, getActivity().getPackageName(), null, null);
                close();
            }
        });

        // The layout is inflated without a parent because the builder hosts it as the dialog's
        // custom view.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.S3, null, false);
        ((TextView) layout.findViewById(R.id.tv_title)).setText(R.string.Xh);
        ((TextView) layout.findViewById(R.id.ur)).setText(R.string.Vh);
        builder.setView(layout);

        // The created dialog is passed through resizeDialog with a pixel size taken from a
        // dimension resource.
        return resizeDialog(builder.create(), getActivity().getResources().getDimensionPixelSize(R.dimen.D9));
    }
}
