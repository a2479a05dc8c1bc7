/*
 * Builds the alert logged as the Rec_complt_pop screen. It reads a video path and notification id
 * from the hosting activity's intent, offers delete, close and play buttons, and embeds a native
 * ad in its custom view. loadAd must fill contentView before setView uses it. The ad is added
 * later from a load callback sized by calculateAdSize. The click handlers dismiss through the
 * dialog field that onCreateDialog sets. onDestroy releases the ad held in adContent.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.nativeads.NativeAd;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.receiver.FileActionReceiver;
import com.raltetix.mvagent.R;

public class VideoCompleteDialog extends ActivityDialogBuilder implements AdClickCallback {


    /**
     * Intent extra keys read in onCreateDialog; a sender must use the same keys.
     */
    public static String extraVideoFileKey = "extra_key_string_video_file";
    public static String extraNotificationIdKey = "extra_key_integer_notification_id";
    private boolean backPressed = false;

    private String videoFile = null;
    /**
     * -1 means no id was passed; the delete handlers then skip sending the delete intent.
     */
    private int notificationId = -1;
    private ViewGroup contentView = null;
    /**
     * Assigned in onCreateDialog; the delete and close handlers dismiss through this field, not
     * through the DialogInterface they receive.
     */
    private Dialog dialog = null;
    /**
     * Null until onAdLoaded runs; onDestroy uses it to destroy the native ad.
     */
    private NativeAdManager.AdRequest2 adContent = null;

    public VideoCompleteDialog(Activity activity) {
        super(activity);
    }

    /**
     * Caps the ad at 90% of the screen on each axis, starting from the y2 dimension wide and 250dp
     * tall, then raises it to at least 280×250dp and converts back to pixels; every cast
     * truncates. E.g. a 1080×1920 screen at density 3 with y2 = 1200px, if pxToDp divides by
     * density: width 972px gives 324dp; height 750px gives 250dp; result 972×750px. The minimum is
     * applied after the screen cap, so on a small screen the ad can exceed 90%.
     */
    private Point calculateAdSize()
    {
        int widthPixels = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        int heightPixels = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.9);

        int adWidthPixels = getActivity().getResources().getDimensionPixelSize(R.dimen.y2);
        int adHeightPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getActivity().getResources().getDisplayMetrics());

        int adWidthDp = (int)DisplayUtil.pxToDp(getActivity(), adWidthPixels > widthPixels ? widthPixels : adWidthPixels);
        int adHeightDp = (int)DisplayUtil.pxToDp(getActivity(), adHeightPixels > heightPixels ? heightPixels : adHeightPixels);
        adWidthDp = adWidthDp < 280 ? 280 : adWidthDp;
        adHeightDp = adHeightDp < 250 ? 250 : adHeightDp;
        Logger2.v("widthPixels : "+ widthPixels + ",  adWidthPixels : " + adWidthPixels + ", adWidthDP : " + adWidthDp);
        Logger2.v("heightPixels : "+ heightPixels + ",  adHeightPixels : " + adHeightPixels + ", adHeightDP : " + adHeightDp);
        adWidthPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidthDp, getActivity().getResources().getDisplayMetrics());
        adHeightPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeightDp, getActivity().getResources().getDisplayMetrics());

        return new Point(adWidthPixels, adHeightPixels);
    }

    @Override
    public boolean onAdClick(View view) {
        close();
        return false;
    }

    private void loadAd()
    {
        // Inflated before the request so the callback can add the ad to the I5 container inside
        // the view the dialog shows.
        contentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.B1, null);
        FrameLayout adContainer = (FrameLayout)contentView.findViewById(R.id.I5);

        // On failure or skip the container stays empty; the dialog is still created and shown.
        NativeAdManager.getInstance().requestAd(AdUnitIds.getDfpFId(), new NativeAdManager.AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAdManager.AdRequest2 viewContent) {
                adContent = viewContent;
                Point adSize = calculateAdSize();
                View adView = NativeAdManager.getInstance().getAdViewSized(adContent.adUnitId, adContainer, adSize);
                Logger2.v("MopubAd load onSuccess : " + adContent.adUnitId);

                // The container's width is fixed to the computed ad width, while its height wraps
                // the ad view, so the computed height reaches only getAdViewSized.
                adContainer.getLayoutParams().width = adSize.x;
                adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adContainer.addView(adView);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onAdSkipped() {

            }
        });
    }

    @Override
    public Dialog onCreateDialog() {
        Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendScreen("Rec_complt_pop");

        // A missing path leaves videoFile null; a missing id leaves -1.
        videoFile = (String) getActivity().getIntent()
                        .getStringExtra(extraVideoFileKey);
        notificationId = getActivity().getIntent().getIntExtra(
                        extraNotificationIdKey, -1);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.j);

        // API 19 and above get separate delete (neutral) and close (negative) buttons. Below that,
        // delete takes the negative slot and there is no close button.
        if(Build.VERSION.SDK_INT >= 19) {
            builder.setNeutralButton(R.string.V4, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int d) {
                    if (notificationId != -1) {
                        // A cancelled PendingIntent is only printed, and the Video_delete event is
                        // then skipped.
                        PendingIntent intent = FileActionReceiver.createDeleteIntent(getActivity(), videoFile, notificationId);
                        try {
                            intent.send();
                            Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Rec_complt_pop", "Video_delete", "");
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }

                    // This message is shown and the dialog dismissed even when no delete intent
                    // was sent.
                    showMessage(R.string.W4);
                    VideoCompleteDialog.this.dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.T4, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int d) {
                    Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Rec_complt_pop", "Close", "Close");
                    VideoCompleteDialog.this.dialog.dismiss();
                }
            });
        }else{
                builder.setNegativeButton(R.string.V4, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int d) {
                        if (notificationId != -1) {
                            PendingIntent intent = FileActionReceiver.createDeleteIntent(getActivity(), videoFile, notificationId);
                            try {
                                intent.send();
                                Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Rec_complt_pop", "Video_delete", "");
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                            }
                        }

                        showMessage(R.string.W4);
                        VideoCompleteDialog.this.dialog.dismiss();
                    }
                });

        }
        builder.setPositiveButton(R.string.X4, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int d) {
                Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Rec_complt_pop", "Video_play", "");
                Intent moreIntent = new Intent(getActivity(), MoreActivity.class);
                moreIntent.putExtra("extra_key_page_index", "more_index_video_page");
                moreIntent.putExtra("extra_string_from", 100);
                // CLEAR_TASK works only together with NEW_TASK; it replaces any existing task of
                // MoreActivity with a fresh one.
                moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                moreIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                moreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getActivity().startActivity(moreIntent);
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                // A cancel not flagged by the key listener is logged as Dim; the flag is reset
                // either way.
                if (!backPressed) Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Rec_complt_pop", "Close", "Dim");
                backPressed = false;
            }
        })
        .setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key-up only, so one press logs once; returning false leaves back handling to the
                // dialog.
                if ((event.getAction() == KeyEvent.ACTION_UP)) {

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            Analytics.getTracker(getActivity(), "UA-XXXXXXXX-X").sendEvent("Rec_complt_pop", "Close", "Back_hardkey");
                            backPressed = true;
                            break;
                    }
                }

                return false;
            }
        });

        // Must come before setView, since loadAd assigns contentView, which is still null until
        // then.
        loadAd();

        builder.setView(contentView);
        // Back presses and outside touches do not cancel the dialog, so it ends through a button
        // or an ad click.
        builder.setCancelable(false);

        dialog = builder.create();

        // The dialog is sized with y2, the same dimension calculateAdSize starts from for the ad
        // width.
        return resizeDialog(dialog, getActivity().getResources().getDimensionPixelSize(R.dimen.y2));
    }

    @Override
    public void onDestroy()
    {
        // The fields are nulled after destroy, so a repeated onDestroy finds adContent null and
        // skips it.
        if(adContent != null)
        {
            if(adContent.nativeAd != null)
            {
                // FYI : MoPub Ad Request Release
                adContent.nativeAd.destroy();
                adContent.nativeAd = null;
                adContent = null;
            }
        }

        // The base cleanup runs only after the ad has been released.
        super.onDestroy();
    }

}
