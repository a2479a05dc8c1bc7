/*
 * Builds a rating prompt with a custom title view, a negative button and a positive button, and
 * reports each outcome both as a tracker event under the Rec_rate_pop screen and as a logged rate
 * event. The positive path marks the app as rated in RatePreferences and then opens market details
 * for this app's own package name. The backPressed field is shared between the key listener and
 * the cancel listener, so that a cancel following a back press is not reported a second time.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.mvagent.R;

public class RateDialog extends ActivityDialogBuilder {

    /**
     * Set by the key listener when the back key is released, and read and then cleared by the
     * cancel listener.
     */
    private boolean backPressed = false;

    public RateDialog(Activity context) {
        super(context);
    }

    private void logRateAnswer(boolean rate) {
        Bundle bundle = new Bundle();
        // The answer is stored under the key "rate" as "yes" or "no"; the Later button, the back
        // key and the cancel path all pass false, and only the Rate button passes true.
        bundle.putString("rate", rate ? "yes" : "no");
        Analytics.getLogger(getActivity(), AnalyticsKeys.DEFAULT_KEY).logEvent("rate", bundle);
    }

    @Override
    public Dialog onCreateDialog() {
        // The screen view is sent each time the dialog is built, before any button is pressed.
        Analytics.getTracker(getActivity(), "UA-00000000-0").sendScreen("Rec_rate_pop");

        AlertDialog.Builder elDialogBuilder =
                new AlertDialog.Builder(getActivity(), R.style.k);
        elDialogBuilder.setNegativeButton(
                R.string.p8,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        Analytics.getTracker(getActivity(), "UA-00000000-0")
                                .sendEvent("Rec_rate_pop", "Later", "Later");
                        logRateAnswer(false);
                    }
                });

        elDialogBuilder.setPositiveButton(
                R.string.r8,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateApp();
                        Analytics.getTracker(getActivity(), "UA-00000000-0")
                                .sendEvent("Rec_rate_pop", "Rate", "");
                        logRateAnswer(true);
                    }
                });

        elDialogBuilder
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // The Dim event is sent only when no back-key release was seen
                                // first; the flag is reset afterwards either way, so the next
                                // cancel is judged on its own.
                                if (!backPressed) {
                                    Analytics.getTracker(getActivity(), "UA-00000000-0")
                                            .sendEvent("Rec_rate_pop", "Later", "Dim");

                                    logRateAnswer(false);
                                }

                                backPressed = false;
                            }
                        })
                .setOnKeyListener(
                        new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Only ACTION_UP of the back key is handled, so one press logs
                                // once rather than on both key down and key up.
                                if (event.getAction() == KeyEvent.ACTION_UP
                                        && keyCode == KeyEvent.KEYCODE_BACK) {
                                    Analytics.getTracker(getActivity(), "UA-00000000-0")
                                            .sendEvent("Rec_rate_pop", "Later", "Back_hardkey");
                                    backPressed = true;
                                    logRateAnswer(false);
                                }
                                // Returning false leaves the key event unconsumed, so the dialog's
                                // own key handling still runs afterwards.
                                return false;
                            }
                        });

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The custom layout supplies the icon, title and content views; it is inflated with no
        // parent, so its root layout params are not applied.
        View customTitle = inflater.inflate(R.layout.S3, null, false);
        ImageView icThumb = (ImageView) customTitle.findViewById(R.id.N8);
        icThumb.setBackgroundResource(R.drawable.Yc);

        TextView tvTitle = (TextView) customTitle.findViewById(com.raltetix.mvagent.cn.R.id.tv_title);
        tvTitle.setText(R.string.r8);

        TextView tvContent = (TextView) customTitle.findViewById(R.id.ur);
        tvContent.setText(R.string.q8);

        elDialogBuilder.setView(customTitle);
        elDialogBuilder.setCancelable(false);

        // The created dialog is passed through applyDialogWidth with a width read in pixels from a
        // dimension resource.
        return applyDialogWidth(elDialogBuilder.create(), getActivity().getResources().getDimensionPixelSize(R.dimen.D9));
    }

    public void rateApp() {
        // The rated flag is saved before the market page is opened, so it stays set even if
        // opening the page throws.
        ServiceLocator.get(getActivity(), RatePreferences.class)
                .setRated(true);
        PushIntentHelper.openMarketDetails(getActivity(), getActivity().getPackageName());
    }
}
