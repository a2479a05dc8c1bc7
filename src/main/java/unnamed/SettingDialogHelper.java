package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * The dialogs of the setting pages; the answer goes to an ActionCallback.
 */
public class SettingDialogHelper {

    private final Context context;

    public SettingDialogHelper(Context context) {
        this.context = context;
    }

    /** OK confirms, cancel or back cancels. */
    public void confirm(String title, String message, final ActionCallback callback) {
        new AlertDialog.Builder(context, R.style.j)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.b2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(R.string.Y1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /** A notice with one button (OK when buttonText is null); closing it otherwise cancels. */
    public void showNotice(String message, String title, String buttonText, final ActionCallback callback) {
        new AlertDialog.Builder(context, R.style.j)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText != null ? buttonText : context.getString(R.string.b2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
