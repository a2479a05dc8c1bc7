/*
 * Builds the update prompt logged as the Force_update_pop screen, with a close button and an
 * update button that passes this app's package name to AdActionHelper.openMarket. Each way the
 * dialog ends is sent to Analytics as an End or Update event under that category. The key listener
 * and cancel listener share the backPressed flag so that a back-key cancel is reported once as
 * Back_hardkey rather than also as Dim.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.mvagent.R;

public class ForceUpdateDialog extends ActivityDialogBuilder {
    /**
     * Set on back-key release, which fires before the dialog's own back handling cancels it; the
     * cancel listener reads it and then clears it.
     */
    private boolean backPressed = false;
    public ForceUpdateDialog(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendScreen("Force_update_pop");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.j);
        builder.setNegativeButton(R.string.h2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int d) {
                Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Force_update_pop", "End", "End");
                close();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                // Any cancel not flagged by the key listener is logged as Dim; the flag is reset
                // either way so the next cancel is judged afresh.
                if (!backPressed) Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Force_update_pop", "End", "Dim");
                backPressed = false;
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                     public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                         // Only key-up is handled, so one back press logs one event. Returning
                         // false keeps the dialog's default back handling, which then cancels it
                         // and runs the cancel listener above.
                         if ((event.getAction() == KeyEvent.ACTION_UP)) {

                             switch (keyCode) {
                                 case KeyEvent.KEYCODE_BACK:
                                     Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Force_update_pop", "End", "Back_hardkey");
                                     backPressed = true;
                                     break;
                             }
                         }

                         return false;
                     }
                 });
        builder.setPositiveButton(R.string.Xh, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int d) {
                // Unlike the negative button, this handler does not call close() itself.
                Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Force_update_pop", "Update", "");
                AdActionHelper.openMarket(getActivity(), null, getActivity().getPackageName(), null, null);
            }
        });


        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.S3,null, false);
        ImageView elfinder_mobizen_icon = layout.findViewById(R.id.N8);
        elfinder_mobizen_icon.setBackgroundResource(R.drawable.cd);
        // tv_title is looked up through a different R class than the other views in this layout.
        TextView textView = (TextView) layout.findViewById(com.raltetix.mvagent.cn.R.id.tv_title);
        textView.setText(R.string.Wh);
        TextView tv_contents = (TextView)layout.findViewById(R.id.ur);
        tv_contents.setText(R.string.Uh);

        builder.setView(layout);

        Dialog dialog = builder.create();

        // The base class's resizeDialog receives the built dialog and the D9 dimension in pixels.
        return resizeDialog(dialog, getActivity().getResources().getDimensionPixelSize(R.dimen.D9));
    }
}
