/*
 * Builds an alert dialog from extras on the hosting activity's intent. The title and message come
 * from those extras. The positive button fires a supplied PendingIntent. When the report flag
 * extra is present, a negative button is added that broadcasts the error code and then uploads
 * pending crash reports on a background thread.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.raltetix.mvagent.R;

public class ErrorReportDialog extends ConfirmDialogFragment{

    /**
     * Read with a default of 1 when absent.
     */
    public static final String ERROR_CODE_KEY = "error_report_error_code";
    /**
     * Only the presence of this extra matters; its value is never read.
     */
    public static final String USE_REPORT_BUTTON_KEY = "error_report_use_report_btn";
    /**
     * Sent as the "message" extra of the report broadcast.
     */
    private static final String REPORT_MESSAGE = "RecordError";

    public ErrorReportDialog(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog createDialog() {

        // A missing extra yields null here, which leaves that part of the dialog empty.
        final String message = getActivity().getIntent().getStringExtra("common_confirm_message_key");
        final String title = getActivity().getIntent().getStringExtra("common_confirm_title_key");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.k);
        builder.setMessage(message);
        builder.setTitle(title);

        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Without the extra the button does nothing beyond the dialog's normal dismissal.
                if (!getActivity().getIntent().hasExtra("common_pending_intent_positive")) return;
                PendingIntent pendingIntent = getActivity().getIntent().getParcelableExtra("common_pending_intent_positive");
                try {
                    // A cancelled PendingIntent only prints a stack trace; the click is otherwise
                    // ignored.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        };
        builder.setPositiveButton(getActivity().getResources().getString(R.string.b2), confirmListener);

        if(getActivity().getIntent().hasExtra(USE_REPORT_BUTTON_KEY)){
            DialogInterface.OnClickListener reportListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If no error code was supplied, the broadcast carries 1.
                    int errorCode = getActivity().getIntent().getIntExtra(ERROR_CODE_KEY, 1);
                    Intent i = new Intent();
                    i.setAction("com.raltetix.action.communication.sendreport.widget");
                    i.putExtra("message", REPORT_MESSAGE);
                    i.putExtra("code", errorCode);
                    getActivity().sendBroadcast(i);
                    // Runs after the broadcast is sent, so both happen on one click.
                    sendErrorReport();
                }

            };
            builder.setNegativeButton(getActivity().getResources().getString(R.string.G2), reportListener);
        }

        return builder.create();
    }

    private void sendErrorReport() {
        // The upload blocks on the network, and the dialog's activity closes meanwhile.
        final Context context = getActivity().getApplicationContext();
        // The thread holds only the application context, which outlives the activity, and its name
        // makes it easy to spot in thread dumps.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new CrashReporter().sendPendingReports(context);
            }
        }, "ErrorReport").start();
    }

}
