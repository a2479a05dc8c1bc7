package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.raltetix.mvagent.R;

/**
 * A notice over its own activity (ActivityDialogBuilder). Its extras: the title and message
 * (common_confirm_title_key, common_confirm_message_key), button texts as string ids
 * (common_positive/negative/neutral_text_id; positive defaults to OK, the others show only when
 * given) and what the positive and neutral buttons send (common_pending_intent_positive/neutral).
 * Subclasses build their own dialog in createDialog().
 */
public class ConfirmDialogFragment extends ActivityDialogBuilder {

    public ConfirmDialogFragment(Activity activity) {
        super(activity);
    }

    @Override
    public Dialog onCreateDialog() {
        return createDialog();
    }

    public Dialog createDialog() {
        Intent intent = getIntent();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.k);
        builder.setTitle(intent.getStringExtra("common_confirm_title_key"));
        builder.setMessage(intent.getStringExtra("common_confirm_message_key"));
        builder.setPositiveButton(intent.getIntExtra("common_positive_text_id", R.string.b2),
                sender((PendingIntent) intent.getParcelableExtra("common_pending_intent_positive")));
        int negative = intent.getIntExtra("common_negative_text_id", 0);
        if (negative != 0) {
            builder.setNegativeButton(negative, null);
        }
        int neutral = intent.getIntExtra("common_neutral_text_id", 0);
        if (neutral != 0) {
            builder.setNeutralButton(neutral, sender((PendingIntent) intent.getParcelableExtra("common_pending_intent_neutral")));
        }
        return builder.create();
    }

    /** A button that sends the intent; null (just closing) without one. */
    private DialogInterface.OnClickListener sender(final PendingIntent pendingIntent) {
        if (pendingIntent == null) {
            return null;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Logger2.logException(e);
                }
            }
        };
    }
}
