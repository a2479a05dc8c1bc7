/*
 * Builds the popup shown once a GIF file is ready, reading the path, notification id and popup
 * type from the hosting activity's intent. A file that cannot be decoded is deleted and a
 * one-button error dialog is returned. Otherwise a preview offers delete, close and list buttons
 * and opens the file when the image is tapped. Anonymous listeners reach instance state through
 * the static accessors: the list button switches popupType to TYPE_EXTRA, which onDismiss checks
 * before asking GIFService to show its window again, and the key listener sets keyBackPressed so
 * the cancel listener skips a second Close event.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.receiver.FileActionReceiver;
import com.raltetix.mobizen.ui.widget.gif.service.GIFService;
import com.raltetix.mvagent.R;

import java.io.File;

public class GifCompleteDialog extends ActivityDialogBuilder {
    /**
     * Popup types read from the intent. Only TYPE_DEFAULT makes onDismiss restart the GIF window,
     * and only TYPE_DEFAULT makes the list button tag the MoreActivity intent with a from value of
     * 200.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALTERNATE = 1;
    public static final int TYPE_EXTRA = 2;

    /**
     * Intent extra keys read in onCreateDialog. A missing notification id falls back to -1 and a
     * missing popup type falls back to TYPE_DEFAULT.
     */
    public static String KEY_GIF_FILE = "extra_key_string_gif_file";
    public static String KEY_NOTIFICATION_ID = "extra_key_integer_notification_id";
    public static String KEY_CALL_POPUP_TYPE = "EXTRA_KEY_INTEGER_CALL_POPUP_TYPE";

    /**
     * -1 means no notification id was supplied, and in that case the delete button sends no delete
     * intent.
     */
    private int notificationId;
    private String gifFilePath;
    private RelativeLayout imageContainer;
    private ImageView imageView;
    /**
     * Set by the key listener when Back is released, and cleared by the cancel listener after it
     * has decided whether to log Close.
     */
    private boolean keyBackPressed;
    private int popupType;
    private boolean landscape;

    public GifCompleteDialog(Activity activity) {
        super(activity);
        gifFilePath = null;
        notificationId = -1;
        keyBackPressed = false;
        landscape = false;
        popupType = TYPE_DEFAULT;
    }

    /**
     * Width is the smaller of 90% of the screen width and the R.dimen.y2 size; height is the
     * smaller of 90% of the screen height and 250dp. Each is converted to dp, raised to at least
     * 280dp wide and 250dp high, then converted back to pixels. Example: a 600 px wide screen
     * gives 540 px. If y2 is larger and pxToDp yields 216, the width is raised to 280dp, about 700
     * px at density 2.5, so the floor can exceed the 90% bound.
     */
    private Point computeDialogSize() {
        int adjustedWidth1 = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        int adjustedHeight1 = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.9);

        int adjustedWidth2 = getActivity().getResources().getDimensionPixelSize(R.dimen.y2);
        int adjustedHeight2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getActivity().getResources().getDisplayMetrics());

        int adWidthPixelMaxSize = adjustedWidth2 > adjustedWidth1 ? adjustedWidth1 : adjustedWidth2;
        int adHeightPixelMaxSize = adjustedHeight2 > adjustedHeight1 ? adjustedHeight1 : adjustedHeight2;

        int adWidthDP = (int) DisplayUtil.pxToDp(getActivity(), adWidthPixelMaxSize);
        int adHeightDP = (int) DisplayUtil.pxToDp(getActivity(), adHeightPixelMaxSize);

        adWidthDP = adWidthDP < 280 ? 280 : adWidthDP;
        adHeightDP = adHeightDP < 250 ? 250 : adHeightDP;

        Logger2.verbose("widthPixels : " + adjustedWidth1 + ",  adWidthPixels : " + adjustedWidth2 + ", adWidthDP : " + adWidthDP);
        Logger2.verbose("heightPixels : " + adjustedHeight1 + ",  adHeightPixels : " + adjustedHeight2 + ", adHeightDP : " + adHeightDP);

        int widthFinal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidthDP, getActivity().getResources().getDisplayMetrics());
        int heightFinal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeightDP, getActivity().getResources().getDisplayMetrics());

        return new Point(widthFinal, heightFinal);
    }

    private boolean deleteTargetFile(String target_file) {
        File f = new File(target_file);

        boolean ret = false;

        if (f.exists()) {
            MediaFileHelper mediaFileHelper = new MediaFileHelper(getActivity());

            ret = mediaFileHelper.deleteFile(getActivity().getContentResolver(), null, target_file);

            // The non-short-circuit &= always runs File.delete when the helper left the file in
            // place, and the result is true only if both calls report success.
            if (f.exists()) ret &= f.delete();

            Logger2.error("delete file : " + target_file + "(" + ret + ")");

        } else {
            // A path that no longer exists is rescanned by the media scanner and counted as a
            // successful delete.
            Logger2.info("delete_target_file (not exist): " + target_file);
            MediaScannerConnection.scanFile(getActivity().getApplicationContext(), new String[]{target_file}, null, null);
            ret = true;
        }

        return ret;
    }

    /**
     * Loads the intent extras into fields first, because every listener below reads them later
     * through the static accessors.
     */
    @Override
    public Dialog onCreateDialog() {
        Analytics.getTracker(getActivity(), "UA-00000000-0").sendScreen("Premium_rec_complt_pop");
        gifFilePath = getActivity().getIntent().getStringExtra(KEY_GIF_FILE);
        notificationId = getActivity().getIntent().getIntExtra(KEY_NOTIFICATION_ID, -1);
        popupType = getActivity().getIntent().getIntExtra(KEY_CALL_POPUP_TYPE, TYPE_DEFAULT);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.j);
        // BitmapFactory returns null when the file cannot be decoded, and a null result selects
        // the error branch.
        final Bitmap bitmap = BitmapFactory.decodeFile(gifFilePath);
        if (bitmap == null) {
            // The unreadable file is removed before the error dialog is shown, and the result of
            // the delete is ignored.
            deleteTargetFile(gifFilePath);

            builder.setTitle(R.string.i5);
            builder.setMessage(R.string.h5);
            builder.setNeutralButton(R.string.b2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dismiss();
                }
            });

            Dialog dialog = builder.create();
            // Back presses and outside touches do not close this dialog, so the neutral button is
            // what dismisses it.
            dialog.setCancelable(false);

            return applyDialogWidth(dialog, getActivity().getResources().getDimensionPixelSize(R.dimen.y2));

        } else {
            // Delete button: only with a known notification id does it send FileActionReceiver's
            // delete intent and log Gif_delete. A cancelled intent is printed, and the toast and
            // dismiss still follow.
            builder.setPositiveButton(R.string.i9, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (getNotificationId(GifCompleteDialog.this) != -1) {
                        PendingIntent intent = FileActionReceiver.createDeleteIntent(getActivity(), getGifFilePath(GifCompleteDialog.this), getNotificationId(GifCompleteDialog.this));
                        try {
                            intent.send();
                            Analytics.getTracker(getActivity(), "UA-00000000-0").sendEvent("Premium_gif_complt_pop", "Gif_delete", "");
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }

                    if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        Toast toast = Toast.makeText(getActivity(), R.string.j9, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    dismiss();
                }
            });

            builder.setNegativeButton(R.string.T4, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Analytics.getTracker(getActivity(), "UA-00000000-0").sendEvent("Premium_gif_complt_pop", "Close", "");
                    dismiss();
                }
            });

            // List button: opens MoreActivity on the photo page, adding the from value 200 only
            // for a TYPE_DEFAULT popup.
            builder.setNeutralButton(R.string.k9, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Analytics.getTracker(getActivity(), "UA-00000000-0").sendEvent("Premium_gif_complt_pop", "Gif_list", "");
                    Intent i = new Intent(getActivity(), MoreActivity.class);
                    i.putExtra("extra_key_page_index", "more_index_photo_page");

                    if (getPopupType(GifCompleteDialog.this) == TYPE_DEFAULT) {
                        i.putExtra("extra_string_from", 200);
                    }

                    // Switching to TYPE_EXTRA before dismiss makes onDismiss skip restarting the
                    // GIF window while MoreActivity opens.
                    setPopupType(GifCompleteDialog.this, TYPE_EXTRA);
                    getActivity().startActivity(i);
                    dismiss();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (!isKeyBackPressed(GifCompleteDialog.this)) {
                        Analytics.getTracker(getActivity(), "UA-00000000-0").sendEvent("Premium_gif_complt_pop", "Close", "");
                    }
                    setKeyBackPressed(GifCompleteDialog.this, false);
                    dismiss();
                }
            }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key-up of Back is counted, so one press logs once. Returning false
                    // leaves the key to normal dialog handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        Analytics.getTracker(getActivity(), "UA-00000000-0").sendEvent("Premium_gif_complt_pop", "Close", "");
                        setKeyBackPressed(GifCompleteDialog.this, true);
                    }
                    return false;
                }
            });

            // The body takes the computed width but wraps its content vertically, so only the x of
            // computeDialogSize is applied.
            View dialogLayoutView = LayoutInflater.from(getActivity()).inflate(R.layout.y4, null, false);
            LinearLayout dialogBody = (LinearLayout) dialogLayoutView.findViewById(R.id.Db);

            Point dialogSize = computeDialogSize();
            ViewGroup.LayoutParams params = dialogBody.getLayoutParams();
            params.width = dialogSize.x;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogBody.setLayoutParams(params);

            imageContainer = (RelativeLayout) dialogLayoutView.findViewById(R.id.Sg);
            imageView = (ImageView) dialogLayoutView.findViewById(R.id.Ja);

            landscape = bitmap.getWidth() > bitmap.getHeight();
            imageView.setImageBitmap(bitmap);
            // Tapping the preview opens the GIF file through MediaFileUtils and logs Gif_play.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaFileUtils.openFile(getActivity(), getGifFilePath(GifCompleteDialog.this));
                    Analytics.getTracker(getActivity(), "UA-00000000-0").sendEvent("Premium_gif_complt_pop", "Gif_play", "");
                }
            });

            builder.setView(dialogLayoutView);
            // Runs later from the view's message queue, when the activity may already be gone,
            // which is why getActivity is checked for null. It fixes the image container height at
            // R.dimen.ue and fits the image inside it.
            imageView.post(new Runnable() {
                @Override
                public void run() {

                    if (getActivity() != null) {

                        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        int origWidth = size.x;
                        int origHeight = size.y;

                        ViewGroup.LayoutParams params = getImageContainer(GifCompleteDialog.this).getLayoutParams();
                        int defaultHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.ue);
                        params.height = defaultHeight;
                        getImageContainer(GifCompleteDialog.this).setLayoutParams(params);
                        getImageView(GifCompleteDialog.this).setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
            });

            Dialog dialog = builder.create();
            dialog.setCancelable(false);

            Analytics.getTracker(getActivity().getApplicationContext(), "UA-00000000-0").sendScreen("Premium_gif_complt_pop");

            // Both branches return non-cancelable dialogs whose width is set by applyDialogWidth
            // with R.dimen.y2.
            return applyDialogWidth(dialog, getActivity().getResources().getDimensionPixelSize(R.dimen.y2));
        }
    }

    @Override
    public void onDismiss() {
        // Only TYPE_DEFAULT restarts GIFService's window. The list button has already switched the
        // type when it leads away to MoreActivity.
        if (popupType == TYPE_DEFAULT) {
            Intent i = new Intent(getActivity(), GIFService.class);
            i.putExtra("EXTRA_GIF_COMMAND", "COMMAND_SHOW_GIF_WINDOW");
            getActivity().startService(i);
        }

        super.onDismiss();
    }

    /**
     * Static accessors give the anonymous listeners access to instance fields, and each setter
     * returns the value it stored.
     */
    public static int getNotificationId(GifCompleteDialog mGifCompleteDialog) {
        return mGifCompleteDialog.notificationId;
    }

    public static String getGifFilePath(GifCompleteDialog mGifCompleteDialog) {
        return mGifCompleteDialog.gifFilePath;
    }

    public static boolean isKeyBackPressed(GifCompleteDialog mGifCompleteDialog) {
        return mGifCompleteDialog.keyBackPressed;
    }

    public static boolean setKeyBackPressed(GifCompleteDialog mGifCompleteDialog, boolean keyBackPressed) {
        mGifCompleteDialog.keyBackPressed = keyBackPressed;
        return keyBackPressed;
    }

    public static int getPopupType(GifCompleteDialog mGifCompleteDialog) {
        return mGifCompleteDialog.popupType;
    }

    public static int setPopupType(GifCompleteDialog mGifCompleteDialog, int popupType) {
        mGifCompleteDialog.popupType = popupType;
        return popupType;
    }

    public static RelativeLayout getImageContainer(GifCompleteDialog mGifCompleteDialog) {
        return mGifCompleteDialog.imageContainer;
    }

    public static ImageView getImageView(GifCompleteDialog mGifCompleteDialog) {
        return mGifCompleteDialog.imageView;
    }
}
