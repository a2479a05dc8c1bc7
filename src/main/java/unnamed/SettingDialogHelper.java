/*
 * Shows the setting pages' dialogs and reports each answer to an ActionCallback. confirm is a
 * plain OK/cancel question. showNotice and showGuidePopup share checkCleanMode, which loads the
 * clean mode through the record API and then either runs the change at once or asks first; the two
 * differ only in which callback method is the change. showNoticePopup and showWarningPopup share
 * askOnWidgetConflict, which reads the widget settings from the same record API and asks only in
 * one state. Every dialog is built on the context passed in, so that context must be able to show
 * dialogs.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mobizen.ui.usermode.CleanMode;
import com.raltetix.mvagent.R;

/**
 * The dialogs of the setting pages; the answer goes to an ActionCallback. A change that clean mode
 * hides (the camera, the widget) first asks to turn clean mode off.
 */
public class SettingDialogHelper {

    private final Context context;
    /**
     * May be null. checkCleanMode then finds no clean mode and runs the change without asking.
     */
    private final RecordApi recordApi;

    public SettingDialogHelper(Context context, RecordApi recordApi) {
        this.context = context;
        this.recordApi = recordApi;
    }

    /** OK confirms, cancel or back cancels. */
    public void confirm(String title, String message, final ActionCallback callback) {
        // Back or a tap outside cancels the dialog, and the cancel listener maps that to onCancel
        // like the negative button. Every way of closing it other than OK therefore ends in
        // onCancel.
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

    /**
     * Runs the change to the feature named by label (callback.onConfirm) at once, or, while clean
     * mode is on, once the user agreed to turn clean mode off. True when it asked.
     */
    public boolean showNotice(String label, String title, String message, final ActionCallback callback) {
        return checkCleanMode(label, title, message, callback, new Runnable() {
            @Override
            public void run() {
                callback.onConfirm();
            }
        });
    }

    /** As showNotice; the change is callback.onPositive. */
    public boolean showGuidePopup(String label, String title, String message, final ActionCallback callback) {
        return checkCleanMode(label, title, message, callback, new Runnable() {
            @Override
            public void run() {
                callback.onPositive();
            }
        });
    }

    private boolean checkCleanMode(String label, String title, String message, final ActionCallback callback, final Runnable change) {
        // Null when there is no record API or when the load returns nothing; either way the next
        // check runs the change directly.
        final CleanMode cleanMode = recordApi == null ? null : UserModeManager.load(context, recordApi.getUserModeSource(), CleanMode.class);
        // Only mode 0 leads to the dialog. Any other value, for example the 2 set below, runs the
        // change at once and returns false.
        if (cleanMode == null || cleanMode.getMode() != 0) {
            change.run();
            return false;
        }
        // A null title falls back to the R.string.E1 format filled with the label, or with an
        // empty string when the label is null. A null message falls back to R.string.D1.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.k)
                .setTitle(title != null ? title : context.getString(R.string.E1, label != null ? label : ""))
                .setMessage(message != null ? message : context.getString(R.string.D1))
                .setPositiveButton(R.string.b2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The mode is changed first, so it is already changed when the change
                        // runs.
                        cleanMode.setMode(2);
                        change.run();
                    }
                })
                .setNegativeButton(R.string.Y1, null);
        // The neutral button exists only when the callback supplies a guide URL. Declining with
        // the negative button or back only closes the dialog: nothing runs and no callback method
        // is called.
        if (callback.getGuideUrl() != null) {
            builder.setNeutralButton(R.string.V8, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                        // activity. When no app can view the URL, the exception is swallowed and
                        // the tap only closes the dialog.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(callback.getGuideUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
        }
        builder.show();
        // True means the change now waits on the user's answer, so the caller can't assume it has
        // run.
        return true;
    }

    /**
     * The widget can't be hidden while mini mode is on: when both are now set, asks which to keep;
     * positive and negative each turn one off.
     */
    public void showNoticePopup(String title, String message, ActionCallback callback) {
        askOnWidgetConflict(title, message, callback);
    }

    public void showWarningPopup(String title, String message, ActionCallback callback) {
        askOnWidgetConflict(title, message, callback);
    }

    private void askOnWidgetConflict(String title, String message, final ActionCallback callback) {
        AppSettings2 settings = recordApi.getWidgetSettings();
        // Asks only when the widget is hidden and its mode is not 0. A visible widget, or a hidden
        // one with mode 0, returns with no dialog and no callback.
        if (settings.isWidgetVisible() || settings.getWidgetMode() == 0) {
            return;
        }
        // Not cancelable, so the dialog ends only through one of its two buttons, and the callback
        // always hears onPositive or onNegative.
        new AlertDialog.Builder(context, R.style.k)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.b2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPositive();
                    }
                })
                .setNegativeButton(R.string.Y1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onNegative();
                    }
                })
                .show();
    }
}
