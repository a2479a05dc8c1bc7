package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.raltetix.mobizen.ui.widget.rec.notification.TranslucentActivity;

/**
 * A dialog shown over its own translucent activity, so that services and other screens can open
 * it. A subclass builds the dialog in onCreateDialog(); the static factories return a launcher
 * that starts TranslucentActivity, which creates the subclass by name and shows it. Closing the
 * dialog finishes its activity.
 */
public class ActivityDialogBuilder {

    private final Activity activity;
    private Dialog dialog;
    private boolean cancelable = true;

    /** Set on a launcher: the intent that opens the dialog's activity. */
    private Context launchContext;
    private Intent launchIntent;

    public ActivityDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    private ActivityDialogBuilder(Context context, Class<?> dialogClass, Bundle extras) {
        this.activity = null;
        this.launchContext = context;
        this.launchIntent = new Intent(context, TranslucentActivity.class)
                .setAction(TranslucentActivity.ACTION_OPEN_POPUP)
                .putExtra(TranslucentActivity.EXTRA_STRING_CLASS_PATH, dialogClass.getName());
        if (extras != null) {
            launchIntent.putExtras(extras);
        }
    }

    public static ActivityDialogBuilder create(Context context, Class<?> dialogClass) {
        return new ActivityDialogBuilder(context, dialogClass, null);
    }

    public static ActivityDialogBuilder create(Context context, Class<?> dialogClass, Bundle extras) {
        return new ActivityDialogBuilder(context, dialogClass, extras);
    }

    public static ActivityDialogBuilder createWithExtras(Context context, Class<?> dialogClass, Bundle extras) {
        return new ActivityDialogBuilder(context, dialogClass, extras);
    }

    public static ActivityDialogBuilder newDialog(Context context, Class<?> dialogClass, Bundle extras) {
        return new ActivityDialogBuilder(context, dialogClass, extras);
    }

    public static ActivityDialogBuilder createDialog(Activity activity, Class<?> dialogClass, Bundle extras) {
        return new ActivityDialogBuilder(activity, dialogClass, extras);
    }

    public static ActivityDialogBuilder open(Activity activity, Class<?> dialogClass, Bundle extras) {
        return new ActivityDialogBuilder(activity, dialogClass, extras);
    }

    /**
     * The dialog named by its class, made for the activity that shows it; null for an unknown
     * name.
     */
    public static ActivityDialogBuilder create(Activity activity, String className) {
        try {
            return (ActivityDialogBuilder) Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException | ClassCastException e) {
            Logger2.logException(e);
            return null;
        }
    }

    /** Starts the dialog's activity (a launcher), or shows the dialog (over its activity). */
    public void show() {
        if (launchIntent != null) {
            if (!(launchContext instanceof Activity)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            launchContext.startActivity(launchIntent);
            return;
        }
        dialog = onCreateDialog();
        if (dialog == null) {
            close();
            return;
        }
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ActivityDialogBuilder.this.onDismiss();
                ActivityDialogBuilder.this.onDestroy();
                activity.finish();
            }
        });
        dialog.show();
    }

    public void start() {
        show();
    }

    public void startForResult(int requestCode) {
        ((Activity) launchContext).startActivityForResult(launchIntent, requestCode);
    }

    /** Gives the dialog's window this width once it is shown. */
    public Dialog resizeDialog(final Dialog dialog, final int width) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        return dialog;
    }

    public Dialog onCreateDialog() {
        return null;
    }

    /** Gives the dialog's window this width (px) when it shows; returns the dialog. */
    public Dialog applyDialogWidth(final Dialog dialog, final int width) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        return dialog;
    }

    public void onDismiss() {
    }

    public void onDestroy() {
        release();
    }

    /** Frees what the dialog holds when its activity goes. */
    public void release() {
    }

    public Activity getActivity() {
        return activity;
    }

    public Intent getIntent() {
        return activity.getIntent();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the dialog and its activity. */
    public void close() {
        dismiss();
        activity.finish();
    }

    public void showMessage(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    public void setResult(int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }
}
