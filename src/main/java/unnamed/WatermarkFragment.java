/*
 * Runs the settings screen for the recording watermark. onCreateView loads the saved text values
 * from SettingsService, and the four init*Layout builders append their cards to the list that the
 * RecyclerView adapter shows. refreshWatermarkState reads four flags from
 * controller.getSettings(): text, image, master and locked. From them it attaches or detaches the
 * floating previews and updates the switches and cards. Switch touches, dialogs and the two type
 * buttons change those flags and then call refreshWatermarkState again. Permission, picker and
 * premium results come back through onRequestPermissionsResult and onActivityResult, and
 * onDestroyView writes the text and image renders to files before it drops the controller.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.ui.more.setting.detailpages.share.PremiumInformationActivity;
import com.raltetix.mobizen.ui.more.setting.detailpages.share.VideoViewActivity;
import com.raltetix.mvagent.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Settings screen for the recording watermark. It builds four cards into a RecyclerView, mirrors
 * the flags from controller.getSettings() onto the switches, and keeps up to three WatermarkWindow
 * previews in step with those flags. The ids 1, 2 and 3 stand for the stamp, text and image
 * previews in initWatermarkView, releaseWatermarkView and showTextMenuOverlay. selectWatermarkType
 * uses its own ids, 0 and 1.
 */
public class WatermarkFragment
    extends BaseFragment
{
    /**
     * Request code for the storage permission asked when the master switch is turned on. It is
     * also used to open the app-details settings screen, so coming back from there re-toggles the
     * switch in onActivityResult once permission is held.
     */
    private final int settingsPermissionRequest = 20;
    /**
     * Request code for the storage permission asked by the stamp type button. Once granted, both
     * result handlers apply the premium check before they clear the locked flag.
     */
    private final int storagePermissionRequest = 21;
    /**
     * Request code for the gallery picker. onActivityResult reads the picked image under it.
     */
    private final int pickImageRequest = 100;
    /**
     * Result handler for this code clears the locked flag when the premium state is 3 or the audio
     * device check passes, then refreshes the screen.
     */
    public static final int REQUEST_GALLERY_PERMISSION = 200;
    /**
     * Shared by PremiumInformationActivity and VideoViewActivity. onActivityResult tells the
     * outcomes apart only by the result codes below.
     */
    public static final int REQUEST_PREMIUM = 201;
    /**
     * Result code that makes onActivityResult open VideoViewActivity.
     */
    public static final int RESULT_PREMIUM_PURCHASED = 2011;
    /**
     * Result code that may turn the watermark off (when getRemaining() is 1) before the screen is
     * refreshed.
     */
    public static final int RESULT_PREMIUM_RESTORED = 2022;
    /**
     * Set in initViews before any card is built. Every init*Layout method and dialog inflates
     * through it.
     */
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    /**
     * Card list shared with the adapter. The init*Layout methods append to it in call order, and
     * onDestroyView clears it and sets it to null.
     */
    private ArrayList<CardHolder> items;
    private SettingContentAdapter adapter;
    private LinearLayoutCompat textLayoutCompat;
    private RelativeLayout textRow, textColorRow, textBackgroundRow;
    private ImageView textDecreaseIcon, textIncreaseIcon;
    private ImageView textColorArrow, textBackgroundArrow, textValueArrow;
    private TextView textLabel, textColorLabel, textBackgroundLabel, textValueView;
    private LinearLayoutCompat textLayout;
    private Dialog textInputDialog;
    private TextColorDialog textColorDialog;
    private RelativeLayout opacityRow, sizeRow;
    private ImageView opacityIcon, sizeIcon, decreaseIcon, increaseIcon, resetIcon;
    private TextView opacityText, sizeText, watermarkNameView;
    /**
     * Current image watermark. The gallery picker, the built-in stamp drawables and saveWatermarks
     * (reading back from the image preview) each replace it. showTextMenuOverlay(3) skips the
     * update while it is null.
     */
    private Bitmap userBitmap = null;
    private TextView opacityLabel;
    private SeekBar textOpacitySeekBar;
    private PopupWindow popupWindow;
    private SeekBar sizeSeekBar;
    /**
     * Text shown by the text preview. Loaded from watermarkPrefs in onCreateView, changed by the
     * input dialog, and written back by saveTextSettings and saveWatermarks.
     */
    private String textValue;
    /**
     * Copied from textOpacitySeekBar's progress before each text render and save, so the seek bar
     * is the live source once the card exists.
     */
    private int textOpacity;
    /**
     * Set together with textBackgroundColor by the colour dialog's onOk. refreshTextPreview paints
     * both onto the two swatches.
     */
    private int textColor;
    private int textBackgroundColor;
    /**
     * Read once in onCreateView and used only as the starting progress of sizeSeekBar.
     */
    private int savedOpacity;
    /**
     * Name shown in watermarkNameView. It comes from the remote config or the saved prefs, or from
     * the picked file's name without its extension.
     */
    private String watermarkName;
    private TextView watermarkStatusText;

    private ImageView textColorPreview = null, textBackgroundPreview = null;
    private TextView watermarkLabel, textTypeLabel, stampTypeLabel, sizeLabel;
    private ImageView textTypeIcon, stampTypeIcon, typeIndicator;
    private LinearLayout textTypeButton, stampTypeButton;
    private SwitchCompat watermarkSwitch, textSwitch, imageSwitch;

    /**
     * Null until onCreateView assigns getRecordApi() after the cards are built, and null again
     * after onDestroyView. refreshWatermarkState, saveWatermarks and several listeners return
     * early while it is null.
     */
    private RecordApi controller = null;
    /**
     * The icon and label that selectWatermarkType marked last. The next call hides and unselects
     * them before it marks the new pair.
     */
    private View currentView = null;
    private View currentIndicator = null;
    private int currentType = -1;

    /**
     * The three preview windows are created on first use by initWatermarkView and kept after
     * release. Detaching or hiding one leaves the object for the next initWatermarkView call to
     * reuse.
     */
    private WatermarkWindow imageWatermarkView = null;
    private WatermarkWindow textWatermarkView = null;
    private WatermarkWindow stampWatermarkView = null;
    /**
     * Hides each preview that exists (as pauseAllWatermarkViews does).
     */
    private void pauseWatermarkViews()
    {
        if (this.stampWatermarkView != null)
            stampWatermarkView.hide();
        if (this.textWatermarkView != null)
            textWatermarkView.hide();
        if (this.imageWatermarkView != null)
            imageWatermarkView.hide();
    }

    private boolean isDestroyed = false;
    /**
     * Updated from onCreateView and onConfigurationChanged. It picks the branch in
     * scaleUserWatermark and is passed with every saved render.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Shrinks userBitmap to fit the screen and needs a non-null bitmap. The long screen side gets
     * a 35% band, and the rate shrinks when 1.5 times the bitmap overflows the other side.
     * Portrait 1080x1920 with a 120 px navigation bar and an 800x400 bitmap: 1080 < 1200, so rate
     * = 960/1200 = 0.8. Neither side is larger than its band (1080, 672), so scale = 0.8, giving
     * 640x320. A 500x300 bitmap leaves rate at 1.0 and stays as it is.
     */
    private void scaleUserWatermark()
    {
        Point size = new Point();
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);
        final int navigationBarHeight = DisplayUtil.getNavigationBarHeight(getContext());
        Logger2.debugFormat("userWatermarkImg %d x %d", size.x, size.y);
        float scale = 0.15f;
        float rate = 1.0f;
        // In portrait the band is 35% of the height and the full width. A bitmap larger than both
        // keeps scale 0.15, and a bitmap larger than one of them gets 0.2.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            float hDiffence = size.y * 0.35f;
            float wDiffence = size.x;
            // Only overflow of 1.5 times the width lowers rate below 1.0. The navigation bar
            // height is taken off the width first.
            if (wDiffence < userBitmap.getWidth() * 1.5f)
            {
                rate = (wDiffence - navigationBarHeight) / (userBitmap.getWidth() * 1.5f);
            }
            if (wDiffence < userBitmap.getWidth() &&
                hDiffence < userBitmap.getHeight())
            {
                Logger2.debug("userWatermarkImg 1-1");
            } else if (wDiffence < userBitmap.getWidth())
            {
                Logger2.debug("userWatermarkImg 1-2");
                scale = 0.2f;
            } else if (hDiffence < userBitmap.getHeight())
            {
                Logger2.debug("userWatermarkImg 1-3");
                scale = 0.2f;
            } else
            {
                // Reached only when the bitmap fits inside both bands, so a fitting bitmap is
                // shrunk just by rate.
                scale = rate;
            }
            userBitmap = scaleBitmap(userBitmap, scale);
        }
        else
        {
            // Landscape mirrors the portrait case: 35% of the width against the full height, with
            // rate worked out from the height.
            float wDiffence = size.x * 0.35f;
            float hDiffence = size.y;
            if (hDiffence < userBitmap.getHeight() * 1.5f)
            {
                rate = (hDiffence - navigationBarHeight) / (userBitmap.getHeight() * 1.5f);
            }
            if (wDiffence < userBitmap.getWidth() && hDiffence < userBitmap.getHeight())
            {
                Logger2.debug("userWatermarkImg 2-1");
            } else if (wDiffence < userBitmap.getWidth())
            {
                Logger2.debug("userWatermarkImg 2-2");
                scale = 0.2f;
            } else if (hDiffence < userBitmap.getHeight())
            {
                Logger2.debug("userWatermarkImg 2-3");
                scale = 0.2f;
            } else
            {
                scale = rate;
            }
            userBitmap = scaleBitmap(userBitmap, scale);
        }
        Logger2.debugFormat("userWatermarkImg width (%d) height (%d)", userBitmap.getWidth(), userBitmap.getHeight());
    }

    /**
     * Copies the text fields, the text opacity bar and the size bar into watermarkPrefs. Both
     * switch listeners call it before refreshWatermarkState, so a toggle also saves the current
     * values.
     */
    private void saveTextSettings()
    {
        textOpacity = textOpacitySeekBar.getProgress();
        watermarkPrefs.setTextValue(textValue);
        watermarkPrefs.setTextOpacity(textOpacity);
        watermarkPrefs.setTextColor(textColor);
        watermarkPrefs.setTextBackgroundColor(textBackgroundColor);
        // The size seek bar's progress is stored as the image opacity, the same key that
        // saveWatermarks writes.
        watermarkPrefs.setImageOpacity(sizeSeekBar.getProgress());
    }

    /**
     * Created in onCreateView. Its getPremiumState() value 3 and its getRemaining() count decide
     * whether the stamp type and the master switch open the premium screens.
     */
    private PremiumChecker premiumChecker;
    /**
     * Writes the live previews to storage. onDestroyView calls it before it sets controller to
     * null, because with no controller it returns at once. The text preview's TextView is rendered
     * to a bitmap and saved as "text", and the image preview's current bitmap as "img". The
     * orientation goes with each file and into AppSettings2.
     */
    private void saveWatermarks()
    {
        if (this.controller == null)
            return;

        if (textWatermarkView != null)
        {
            // Brings the label and swatches up to date before the TextView is rendered.
            refreshTextPreview();
            TextBitmapRenderer renderer = new TextBitmapRenderer();
            TextView textView = textWatermarkView.getTextView();
            Logger2.debug("textView : " + textView);
            if (textView != null)
            {
                Bitmap bitmap2 = renderer.renderBitmap(getContext(), textView);
                WatermarkFileUtil.saveImage(getContext(), bitmap2, "text", orientation);
            }
            watermarkPrefs.setTextValue(textValue);
            watermarkPrefs.setTextOpacity(textOpacitySeekBar.getProgress());
            watermarkPrefs.setTextColor(textColor);
            watermarkPrefs.setTextBackgroundColor(textBackgroundColor);
        }
        if (imageWatermarkView != null)
        {
            // If reading the bitmap throws, userBitmap keeps its earlier value and that value is
            // saved instead, after a toast.
            try
            {
                userBitmap = imageWatermarkView.getCurrentBitmap();
            }
            catch (Exception e)
            {
                Logger2.error(e);
                showShortToast("Image Not Founds..");
            }
            if (userBitmap != null)
            {
                WatermarkFileUtil.saveImage(getContext(), userBitmap, "img", orientation);
                Logger2.verbose("watermarkImageFileName : " + watermarkName);
                watermarkPrefs.setImageName(watermarkName);
            }
            // Stored even when no bitmap could be saved, so the size bar's value persists either
            // way.
            watermarkPrefs.setImageOpacity(sizeSeekBar.getProgress());
        }
        AppSettings2.getInstance().setOrientation(orientation);
    }

    /**
     * Every storage-gated path checks this first and requests WRITE_EXTERNAL_STORAGE only when it
     * returns false.
     */
    private boolean hasStoragePermission()
    {
        return PermissionHelper.INSTANCE.hasPermission(
            getActivity(),
            1
        );
    }

    /**
     * Scales both axes by the same rate through a Matrix, with filtering on, and returns the new
     * bitmap. For example, 800x400 at 0.8 becomes 640x320.
     */
    private Bitmap scaleBitmap(Bitmap oldMap, float rate)
    {
        Matrix matrix = new Matrix();
        matrix.postScale(rate, rate);
        Bitmap newBitmap = Bitmap.createBitmap(
            oldMap, 0, 0,
            oldMap.getWidth(), oldMap.getHeight(), matrix, true
        );
        return newBitmap;
    }

    /**
     * Opens the premium screen through the hosting activity with REQUEST_PREMIUM, passing mode as
     * "purpose". The shown callers pass 401 from the master switch and 402 from the stamp type
     * button.
     */
    private void openPremiumInfo(int mode)
    {
        Intent intent = new Intent(getActivity(), PremiumInformationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("purpose", mode);
        getActivity().startActivityForResult(intent, REQUEST_PREMIUM);
    }

    /**
     * Uses the same REQUEST_PREMIUM code, so its result also lands in the premium branch of
     * onActivityResult.
     */
    private void openVideoView()
    {
        Intent intent = new Intent(getActivity(), VideoViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        getActivity().startActivityForResult(intent, REQUEST_PREMIUM);
    }

    /**
     * Shows one type icon and marks its label, and it has its own ids. With 0 the stamp icon is
     * shown and the stamp label selected. With 1 the text icon is shown and the text label
     * selected. Any other id unmarks the previous pair and leaves nothing marked. Calling it again
     * with the same id hides the pair and shows it again.
     */
    public void selectWatermarkType(int id)
    {
        View selected = null;
        View indicator = null;
        switch (id)
        {
            case 0:
                selected = stampTypeIcon;
                indicator = stampTypeLabel;
                break;
            case 1:
                selected = textTypeIcon;
                indicator = textTypeLabel;
                break;
        }
        // Unmarks the previous pair first, so at most one pair is ever marked.
        if (currentView != null && currentIndicator != null)
        {
            currentView.setVisibility(View.GONE);
            currentIndicator.setSelected(false);
        }
        if (selected != null && indicator != null)
        {
            selected.setVisibility(View.VISIBLE);
            indicator.setSelected(true);
        }
        currentView = selected;
        currentIndicator = indicator;
        currentType = id;
    }

    /**
     * Loads the built-in stamp picture for the name the remote config reports: one drawable for
     * each of two known names, and a third for any other name. With bReset the image preview is
     * hidden and rebuilt from the saved source file. Without it, only a preview that already
     * exists receives the new bitmap.
     */
    private void loadMobizenStamp(boolean bReset)
    {
        Logger2.debug("loadMobizenStemp");
        // The file cache is cleared before a new stamp replaces the image.
        WatermarkFileUtil.clearCache();
        watermarkName = ServiceLocator.get(getContext(), RemoteConfig.class).getImageName();
        if (RemoteConfig.STAMP_ONE.equals(watermarkName))
        {
            userBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.Yk);
        }
        else if (RemoteConfig.STAMP_TWO.equals(watermarkName))
        {
            userBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.Xk);
        }
        else
            userBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.Wk);
        if (bReset)
        {
            // The old window is hidden and its reference dropped, so initWatermarkView(3) builds a
            // new one.
            if (imageWatermarkView != null)
            {
                imageWatermarkView.hide();
                imageWatermarkView = null;
            }
            initWatermarkView(3);
        }
        showTextMenuOverlay(3);
        watermarkNameView.setText(watermarkName);
    }

    // Reads the watermark image name from the remote config and falls back to the Mobizen stamp
    private void loadRemoteWatermarkName()
    {
        // The remote name is copied into RemoteConfig here, so the stamp loader later reads the
        // same name.
        RemoteConfig remoteConfig = ServiceLocator.get(getContext(), RemoteConfig.class);
        String remoteName = MobizenRemoteConfig.INSTANCE.getWatermarkImageName();
        Logger2.verbose("MobizenRemoteConfig value : " + remoteName);
        remoteConfig.setImageName(remoteName);
        String savedName = watermarkPrefs.getImageName();
        Logger2.verbose("MobizenRemoteConfig watermarkImageFileName : " + savedName);
        boolean isStamp;
        // A saved name that matches none of the three stamp names counts as a user-picked image
        // and is kept. A null name or a stamp name falls back to the remote name and marks the
        // stamp case.
        if (savedName != null
            && !RemoteConfig.STAMP_ONE.equals(savedName)
            && !RemoteConfig.STAMP_TWO.equals(savedName)
            && !RemoteConfig.STAMP_THREE.equals(savedName))
        {
            watermarkName = savedName;
            isStamp = false;
        }
        else
        {
            watermarkName = remoteName;
            isStamp = true;
        }
        if (watermarkNameView != null)
        {
            watermarkNameView.setText(watermarkName);
        }
        // The stamp is reloaded only when the settings are unlocked, the master and image flags
        // are on, and the stamp case was chosen above.
        if (controller != null
            && !controller.getSettings().isLocked()
            && controller.getSettings().isWatermarkEnabled()
            && controller.getSettings().isImageEnabled()
            && isStamp)
        {
            loadMobizenStamp(false);
        }
    }

    /**
     * Looks up the "_data" column for the Uri and returns that file path. Any exception is logged
     * and gives "", and the cursor is closed in either case. The caller splits this string on "/",
     * so "" becomes an empty file name.
     */
    private String getRealPathFromUri(Context context, Uri contentUri)
    {
        Cursor cursor = null;
        try
        {
            String[] projection = {"_data"};
            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        }
        catch (Exception e)
        {
            Logger2.info("getRealPathFromURI Exception : " + e.toString());
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return "";
    }

    /**
     * Builds the text card. A tap on the row sends a synthetic event to textSwitch. The switch's
     * own touch listener flips it. The change listener then writes the text flag, saves and
     * refreshes.
     */
    private void initTextLayout()
    {
        View view = this.inflater.inflate(
            R.layout.H5,
            null, false
        );
        view.findViewById(R.id.Vg).setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Action 0 is ACTION_DOWN, so this event goes down the switch's touch-listener
                    // path and gets the same blocked check as a real tap.
                    MotionEvent mv = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
                    textSwitch.dispatchTouchEvent(mv);
                }

            }

        );
        textLayoutCompat = (
            LinearLayoutCompat)view.findViewById(
            R.id.Uc
        );
        textRow = (
            RelativeLayout)view.findViewById(
            R.id.Wg
        );
        textColorRow = (
            RelativeLayout)view.findViewById(
            R.id.Xg
        );
        textBackgroundRow = (
            RelativeLayout)view.findViewById(
            R.id.Yg
        );
        textLabel = (
            TextView)view.findViewById(
            R.id.Wq
        );
        textColorLabel = (
            TextView)view.findViewById(
            R.id.qr
        );
        textBackgroundLabel = (
            TextView)view.findViewById(
            R.id.rr
        );
        textColorArrow = (
            ImageView)view.findViewById(
            R.id.Fa
        );
        textBackgroundArrow = (
            ImageView)view.findViewById(
            R.id.Ma
        );
        textValueArrow = (
            ImageView)view.findViewById(
            R.id.Na
        );
        textDecreaseIcon = (
            ImageView)view.findViewById(
            R.id.Y8
        );
        textIncreaseIcon = (
            ImageView)view.findViewById(
            R.id.P9
        );
        textLabel = (
            TextView)view.findViewById(
            R.id.Wq
        );
        textValueView = (
            TextView)view.findViewById(
            R.id.Vq
        );
        textColorPreview = (
            ImageView)view.findViewById(
            R.id.f7
        );
        textBackgroundPreview = (
            ImageView)view.findViewById(
            R.id.e7
        );
        textOpacitySeekBar = (
            SeekBar)view.findViewById(
            R.id.oh
        );
        // Needs textOpacity already loaded, which onCreateView does before initViews.
        textOpacitySeekBar.setProgress(
            textOpacity
        );
        opacityLabel = (
            TextView)view.findViewById(
            R.id.fq
        );
        opacityLabel.setText(
            getString(
                R.string.Yi
            )
        );
        textSwitch = (
            SwitchCompat)view.findViewById(
            R.id.uh
        );
        // The switch is flipped only on ACTION_DOWN. Returning true for every event keeps the
        // widget's own click toggle from flipping it a second time. When interaction is blocked,
        // the event becomes ACTION_CANCEL and is not consumed, so nothing changes.
        textSwitch.setOnTouchListener(
            new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        if (isInteractionBlocked())
                        {
                            motionEvent.setAction(
                                MotionEvent.ACTION_CANCEL
                            );
                            return false;
                        }
                        boolean bChecked = !(
                            textSwitch
                                .isChecked()
                        );
                        textSwitch
                            .setChecked(bChecked);
                    }

                    return true;
                }

            }

        );
        // Fires only when the checked state really changes. refreshWatermarkState setting the same
        // value again does not loop back here.
        textSwitch.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
                {
                    controller.getSettings().setTextEnabled(
                        checked
                    );
                    saveTextSettings();
                    refreshWatermarkState();
                }

            }

        );
        // Cards keep the order of the init calls in initViews. This text card is the third.
        CardHolder holder = ItemFactory.customViewItem(
            view
        );
        items.add(
            holder
        );
        // The text row opens the input dialog and the colour row opens the colour dialog. Both
        // dialogs hide the previews first.
        textRow.setOnClickListener(
            textChangeListener
        );
        textColorRow.setOnClickListener(
            textColorChangeListener
        );
    }

    /**
     * Builds the type card. The text and stamp buttons share one listener, which tells them apart
     * by view id.
     */
    private void initImageLayout()
    {
        View view = null;
        view = inflater.inflate(
            R.layout.I5,
            null, false
        );
        textTypeIcon = (
            ImageView)view.findViewById(
            R.id.D7
        );
        stampTypeIcon = (
            ImageView)view.findViewById(
            R.id.E7
        );
        textTypeLabel = (
            TextView)view.findViewById(
            R.id.eo
        );
        stampTypeLabel = (
            TextView)view.findViewById(
            R.id.do__2
        );
        typeIndicator = (
            ImageView)view.findViewById(
            R.id.G7
        );
        textTypeButton = (
            LinearLayout)view.findViewById(
            R.id.nb
        );
        stampTypeButton = (
            LinearLayout)view.findViewById(
            R.id.ob
        );
        textTypeButton.setOnClickListener(
            watermarkTypeClickListener
        );
        stampTypeButton.setOnClickListener(
            watermarkTypeClickListener
        );
        CardHolder holder = ItemFactory.customViewItem(
            view
        );
        items.add(
            holder
        );

        // An empty listener makes the icon clickable, so a tap on it is consumed there and does
        // nothing.
        stampTypeIcon.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                }
            }
        );
    }

    /**
     * Creates the preview for the id on first use, loads its content, then attaches and shows it.
     * Id 1 loads the stamp path from the settings. Id 2 draws the current text and binds the
     * opacity bar. Id 3 loads the "img_source" file and binds the size bar. A second call reuses
     * the same window and reloads its content.
     */
    private void initWatermarkView(int id)
    {
        switch(id)
            {
                case 1:
                    if (controller == null)
                        return;
                    if (stampWatermarkView == null)
                    {
                        stampWatermarkView = new WatermarkWindow(getContext(), controller.getWidgetController(), 1);
                    }
                    String stampPath = controller.getSettings().getStampPath();
                    stampWatermarkView.loadImage(
                        stampPath
                    );
                    showPreview(stampWatermarkView);
                    break;
                case 2:
                    if (textWatermarkView == null)
                        textWatermarkView = new WatermarkWindow(getContext(), controller.getWidgetController(), 2);
                    // The text is drawn with the bar's current value, and textOpacity is synced to
                    // it.
                    textOpacity = textOpacitySeekBar.getProgress();
                    textWatermarkView.showText(
                        textValue, textOpacity,
                        textColor, textBackgroundColor
                    );
                    textWatermarkView.setSeekBar(textOpacitySeekBar);
                    showPreview(textWatermarkView);
                    break;
                case 3:
                    if (imageWatermarkView == null)
                        imageWatermarkView = new WatermarkWindow(getContext(), controller.getWidgetController(), 3);
                    // The same file name that onActivityResult writes with saveSourceImage after a
                    // pick, so the preview shows the last picked and scaled image.
                    String watermarkImageFileName = WatermarkFileUtil.directoryPath + File.separator + "img_source";
                    imageWatermarkView.loadImage(
                        watermarkImageFileName
                    );
                    imageWatermarkView.setSeekBar(sizeSeekBar);
                    showPreview(imageWatermarkView);
                    break;
            }
    }

    /**
     * Offers two image choices: the built-in stamp, or a gallery pick. The previews are hidden
     * first so they do not sit over the dialog. Cancelling calls refreshWatermarkState to bring
     * them back.
     */
    private void showTextMenuDialog()
    {
        pauseAllWatermarkViews();
        View dialogView = this.inflater.inflate(
            R.layout.j8, null, false
        );
        final AlertDialog.Builder builder = new AlertDialog.Builder(
            getContext(), R.style.k
        );
        builder.setView(dialogView);
        final Dialog alertDialog = builder.create();

        TextView cameraButton = (TextView)dialogView.findViewById(R.id.po);
        cameraButton.setText(getString(R.string.Li));
        cameraButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Resets the stamp and rebuilds the image preview. When text is on, the text
                // preview reference is cleared so initWatermarkView(2) builds a new text window.
                loadMobizenStamp(true);

                if (controller.getSettings().isTextEnabled())
                {
                    textWatermarkView = null;
                    initWatermarkView(2);
                }
                alertDialog.dismiss();
            }
        });

        TextView imageButton = (TextView)dialogView.findViewById(R.id.Op);
        imageButton.setText(getString(R.string.Mi));
        imageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog closes straight away. The picked image arrives later in
                // onActivityResult under pickImageRequest.
                pickImage();
                alertDialog.dismiss();
            }
        });

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                refreshWatermarkState();
            }
        });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (event.getAction() == KeyEvent.ACTION_UP)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        refreshWatermarkState();
                    }
                }
                return false;
            }
        });

        alertDialog.show();
    }

    private void pickImage()
    {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19)
        {
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        else if (Build.VERSION.SDK_INT >= 19)
            intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            );
        try
        {
            getActivity().startActivityForResult(intent, pickImageRequest);
        }
        catch (ActivityNotFoundException e)
        {
            showConfirmDialog();
        }
    }

    /**
     * Edits the watermark text. The previews are hidden while the dialog is open, and OK, Cancel,
     * Back, a touch outside and cancel each call refreshWatermarkState so they come back. OK also
     * copies the text into textValue and pushes it to an existing text preview.
     */
    private void showTextInputDialog()
    {
        pauseAllWatermarkViews();
        View dialogView = this.inflater.inflate(
            R.layout.S5, null, false
        );
        AlertDialog.Builder builder = new AlertDialog.Builder(
            getActivity(), R.style.k
        );
        final EditText editText = (EditText)dialogView.findViewById(R.id.t7);
        editText.setText(textValue);
        // Selects the whole current text. The later block below resets the selection to a cursor
        // at the end.
        editText.setSelection(0, textValue.length());
        editText.setOnTouchListener(
            new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // A tap on the right-hand drawable clears the field.
                    return clearTextIfTapped(editText, event);
                }
            }
        );
        builder.setView(dialogView);
        builder.setPositiveButton(
            getString(R.string.Q2), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    textValue = editText.getText().toString();
                    showTextMenuOverlay(2);
                    refreshWatermarkState();
                }
            }
        )
            .setNegativeButton(
            getString(R.string.Y1),
            new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    refreshWatermarkState();
                }
            }
        )
            .setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    if (event.getAction() == KeyEvent.ACTION_UP)
                    {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                        {
                            refreshWatermarkState();
                        }
                    }

                    return false;
                }
            });
        builder.setTitle(getString(R.string.Ii));
        textInputDialog = builder.create();

        // A touch outside cancels the dialog, and the cancel listener below then calls
        // refreshWatermarkState.
        textInputDialog.setCanceledOnTouchOutside(true);
        textInputDialog.setOnCancelListener(
            new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    Logger2.info("onCancel");
                    refreshWatermarkState();
                }

            }

        );
        // It has to be requested before the dialog is shown.
        textInputDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaces the touch listener set earlier with the same clear-on-tap behaviour.
        editText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return clearTextIfTapped(editText, event);
            }
        });
        // A null text falls back to a fixed default, with the cursor after its 15 characters.
        String sValue = textValue;
        if (sValue != null)
        {
            editText.setText(sValue);
            editText.setSelection(sValue.length());
        }
        else
        {
            editText.setText("User Wartermark");
            editText.setSelection(15);
        }
        textInputDialog.setOnShowListener(
            new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialogInterface)
                {
                    InputMethodManager imm = (
                        InputMethodManager)getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    );
                    // Toggles the soft keyboard when the dialog appears, so typing can start
                    // without another tap.
                    imm.toggleSoftInput(
                        InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT
                    );
                }

            }

        );
        textInputDialog.show();
    }

    public View.OnClickListener textChangeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Logger2.info("textChangeListener");
            showTextInputDialog();
        }

    }

    ;

    /**
     * Opens the colour dialog with the current text and both colours. onOk stores the first colour
     * as the text colour and the second as the background. Either outcome refreshes the screen,
     * which repaints the swatches and shows the previews again.
     */
    private void showTextColorDialog()
    {
        pauseAllWatermarkViews();
        this.textColorDialog = new TextColorDialog(
            getActivity(), textValue,
            textColor, textBackgroundColor,
            true, new TextColorDialog.TextColorListener()
        {
            @Override
            public void onOk(TextColorDialog dialog, int btColor, int fgColor)
            {
                Logger2.info("onOk");
                textColor = btColor;
                textBackgroundColor = fgColor;
                refreshWatermarkState();
            }

            @Override
            public
                void onCancel(TextColorDialog tepmDialog)
            {
                Logger2.info("onCancel");
                refreshWatermarkState();
            }
        }

        );
        this.textColorDialog.show();
    }

    public View.OnClickListener textColorChangeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Logger2.info("textColorChangeListener");
            showTextColorDialog();
        }

    }

    ;

    /**
     * Handles the two type buttons. It does nothing without a controller or while interaction is
     * blocked. The text button sets the locked flag. The stamp button needs storage permission. It
     * then clears the flag when the premium state is 3 or the audio device check passes. Otherwise
     * it opens the video view (state above 0) or the premium screen with 402. It returns before
     * the refresh on every path that leaves the flags unchanged.
     */
    public View.OnClickListener watermarkTypeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            if (controller == null)
            {
                return;
            }
            if (isInteractionBlocked())
            {
                return;
            }
            switch (view.getId())
            {
                case R.id.nb:
                    controller.getSettings().setLocked(true);
                    break;
                case R.id.ob:
                    if (!hasStoragePermission())
                    {
                        // The grant comes back in onRequestPermissionsResult under
                        // storagePermissionRequest, which runs the same premium check.
                        getActivity().requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            storagePermissionRequest
                        );
                        return;
                    }
                    int state = premiumChecker.getPremiumState();
                    if (state == 3 || AudioDeviceChecker.getInstance(getContext()).isAvailable())
                    {
                        controller.getSettings().setLocked(false);
                    }
                    else
                    {
                        if (state > 0)
                        {
                            openVideoView();
                            return;
                        }
                        openPremiumInfo(402);
                        return;
                    }
                    break;
            }
            refreshWatermarkState();
        }


    };
    /**
     * Builds the image card, the fourth and last. A tap on the row toggles imageSwitch through a
     * synthetic ACTION_DOWN. A tap on opacityRow opens the menu to load the stamp or pick an
     * image. The switch uses the same touch and change pattern as the text card.
     */
    private void initOpacityLayout()
    {
        View view = inflater.inflate(
            R.layout.G5,
            null, false
        );

        view.findViewById(R.id.Vg).setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MotionEvent mv = MotionEvent.obtain(0, 0, 0, 0, 0, 0);
                    imageSwitch.dispatchTouchEvent(mv);
                }
            }
        );

        textLayout = (LinearLayoutCompat)view.findViewById(R.id.Tc);
        opacityRow = (RelativeLayout)view.findViewById(R.id.Tg);
        sizeRow = (RelativeLayout)view.findViewById(R.id.Ug);
        sizeSeekBar = (SeekBar)view.findViewById(R.id.nh);
        opacityIcon = (ImageView)view.findViewById(R.id.Ka);
        sizeIcon = (ImageView)view.findViewById(R.id.La);
        opacityText = (TextView)view.findViewById(R.id.or);
        sizeText = (TextView)view.findViewById(R.id.pr);
        // These ids are also used in the text card. Each lookup searches only the view inflated
        // here, so the fields point at this card's own icons.
        decreaseIcon = (ImageView)view.findViewById(R.id.Y8);
        increaseIcon = (ImageView)view.findViewById(R.id.P9);
        resetIcon = (ImageView)view.findViewById(R.id.U8);
        watermarkNameView = (TextView)view.findViewById(R.id.Uq);
        // Shows whatever name is set when the card is built. It is updated later after a pick or a
        // stamp load.
        watermarkNameView.setText(
            watermarkName
        );
        sizeSeekBar.setProgress(
            savedOpacity
        );
        sizeLabel = (
            TextView)view.findViewById(
            R.id.fq
        );
        sizeLabel.setText(
            getString(
                R.string.Oi
            )
        );
        // Same id as the text card's switch. It resolves to this card's switch because the lookup
        // is scoped to this view.
        imageSwitch = (
            SwitchCompat)view.findViewById(
            R.id.uh
        );
        imageSwitch.setOnTouchListener(
            new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        if (isInteractionBlocked())
                        {
                            motionEvent.setAction(
                                MotionEvent.ACTION_CANCEL
                            );
                            return false;
                        }
                        boolean bChecked = !(
                            imageSwitch
                                .isChecked()
                        );
                        imageSwitch
                            .setChecked(bChecked);
                    }

                    return true;
                }

            }

        );
        imageSwitch.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked)
                {
                    // Writes the image flag, then saves the text and size values before the
                    // refresh attaches or detaches the image preview.
                    controller.getSettings().setImageEnabled(
                        checked
                    );
                    saveTextSettings();
                    refreshWatermarkState();
                }

            }

        );
        opacityRow.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    showTextMenuDialog();
                }
            }

        );
        CardHolder holder = ItemFactory.customViewItem(
            view
        );
        items.add(
            holder
        );
    }

    /**
     * Pushes the current values into a preview that already exists and never creates a window. Id
     * 2 sends the text, opacity and both colours. Id 3 sends userBitmap and skips if either the
     * window or the bitmap is null.
     */
    private void showTextMenuOverlay(int id)
    {
        switch (id)
            {
            case 2:
                if (textWatermarkView != null)
                    textWatermarkView.setText(
                        textValue, textOpacity,
                        textColor, textBackgroundColor
                    );
                break;
            case 3:
                if (imageWatermarkView != null && userBitmap != null)
                    imageWatermarkView.setBitmap(userBitmap);
                break;
            }
    }

    /**
     * Builds the master switch card. A tap anywhere on the card sends a synthetic ACTION_DOWN to
     * the switch. The touch listener shows a notice before any change. The change listener then
     * writes the master flag and refreshes.
     */
    private void initSwitchLayout()
    {
        View view = null;
        view = inflater.inflate(
            R.layout.n5,
            null, false
        );

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                long dateTime = System.currentTimeMillis();
                // Uses the current time for the down and event times. Action 0 is ACTION_DOWN,
                // which is the one action the touch listener acts on.
                MotionEvent mv = MotionEvent.obtain(
                    dateTime, dateTime, 0, 0, 0, 0
                );
                watermarkSwitch.dispatchTouchEvent(mv);
            }
        });

        watermarkLabel = (TextView)view.findViewById(R.id.hq);
        watermarkStatusText = (TextView)view.findViewById(R.id.fq);
        watermarkStatusText.setText(getString(R.string.nd));
        // Makes a card element visible that this card alone turns on.
        view.findViewById(R.id.A8).setVisibility(View.VISIBLE);

        watermarkLabel.setText(getString(R.string.Sc));
        watermarkSwitch = (
            SwitchCompat)view.findViewById(
            R.id.uh
        );
        watermarkSwitch.setOnTouchListener(
            new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        if (isInteractionBlocked())
                        {
                            motionEvent.setAction(
                                MotionEvent.ACTION_CANCEL
                            );
                            return false;
                        }
                        // With no remaining count and no available audio device, the premium
                        // screen opens with 401 and the switch stays as it is.
                        if (premiumChecker.getRemaining() <= 0
                            && !AudioDeviceChecker.getInstance(getContext()).isAvailable())
                        {
                            openPremiumInfo(401);
                            return false;
                        }
                        // The toggle happens only once the request is accepted or allowed;
                        // onPositive just forwards to onConfirm. Returning true below keeps the
                        // switch unchanged while that request is pending.
                        getDialogHelper().showNotice(
                            getString(
                                R.string.Rc
                            ),
                            null, null, new ActionCallback()
                            {
                                @Override
                                public void onPositive()
                                {
                                    onConfirm();
                                }

                                @Override
                                public void onConfirm()
                                {
                                    boolean bChecked = !(
                                        watermarkSwitch
                                            .isChecked()
                                    );
                                    // Only turning the watermark on needs storage permission.
                                    // Turning it off goes ahead without it.
                                    if (!hasStoragePermission())
                                    {
                                        if (bChecked)
                                        {
                                            Logger2.info("not Permission");
                                            // If the request is granted,
                                            // onRequestPermissionsResult flips the switch itself.
                                            getActivity().requestPermissions(
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                settingsPermissionRequest
                                            );
                                            return;
                                        }
                                    }
                                    Logger2.info("has Permission");
                                    watermarkSwitch
                                        .setChecked(
                                        bChecked
                                    );
                                    Analytics.getTracker(getContext(), "UA-00000000-0")
                                        .sendEvent(
                                        "Watermark", "Able", bChecked
                                            ? "Enable" : "Disable"
                                    );
                                }

                            }
                        );
                    }
                    return true;
                }
            }
        );
        watermarkSwitch.setOnCheckedChangeListener(
            new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean checked)
                {
                    // While a showWatermarkPopup popup is up, the switch is set only for display,
                    // so the stored flag must not follow it.
                    if (isPopupShowing)
                    {
                        return;
                    }
                    if (controller == null)
                    {
                        return;
                    }
                    // Writes the new checked state as the master flag, then refreshes so the cards
                    // and previews follow it.
                    if (!checked)
                    {
                        controller.getSettings().setWatermarkEnabled(
                            false
                        );

                    }
                    else
                    {
                        controller.getSettings().setWatermarkEnabled(
                            true
                        );
                    }
                    refreshWatermarkState();
                }

            }

        );
        CardHolder holder = ItemFactory.customViewItem(
            view
        );
        items.add(
            holder
        );
    }

    /**
     * Clears the field when an ACTION_UP lands on the right compound drawable. Index 2 of
     * getCompoundDrawables() is the right-hand one. With a 600 px wide field and a 48 px drawable,
     * any x of 552 or more clears the text and consumes the event. Other events return false so
     * normal editing goes on.
     */
    private boolean clearTextIfTapped(EditText editText, MotionEvent event)
    {
        View view = editText;
        MotionEvent motion = event;

        final int DRAWABLE_RIGHT = 2;
        if (motion.getAction() == MotionEvent.ACTION_UP)
        {
            // x is relative to the view, so the width is right minus left and the test does not
            // depend on where the field sits in its parent.
            if (motion.getX() >= view.getRight() - view.getLeft()
                - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())
            {
                editText.setText("");
                Analytics.getTracker(getContext(), "UA-00000000-0").sendEvent(
                    "Video_name_pop", "Clear", ""
                );

                return true;
            }
        }
        return false;
    }

    /**
     * Brings the screen in line with the four setting flags and is called after every change. The
     * text and image sections each detach their preview and dim the bar when off, and show the
     * preview when on and unlocked. The master section then shows or hides the cards. The locked
     * section picks stamp or text/image previews. It ends by refreshing enablement and preview
     * content.
     */
    private void refreshWatermarkState()
    {
        if (controller == null)
            return;
        // When a section is on but locked, neither branch runs, and its preview is handled by the
        // locked section further down.
        if (!controller.getSettings().isTextEnabled())
        {
            releaseWatermarkView(2);
            textSwitch.setChecked(false);

            // Alpha 99 of 255 (about 39%) dims a disabled bar. Enabled bars go back to 255.
            textOpacitySeekBar.getProgressDrawable().setAlpha(99);
            opacityLabel.setText(getString(R.string.Ui));
        }
        else if (!controller.getSettings().isLocked())
        {
            initWatermarkView(2);
            textSwitch.setChecked(true);
            textOpacitySeekBar.getProgressDrawable().setAlpha(255);
            opacityLabel.setText(getString(R.string.Yi));
        }
        if (!controller.getSettings().isImageEnabled())
        {
            releaseWatermarkView(3);
            imageSwitch.setChecked(false);

            sizeSeekBar.getProgressDrawable().setAlpha(99);
            sizeLabel.setText(getString(R.string.Ti));
        }
        else if (!controller.getSettings().isLocked())
        {
            initWatermarkView(3);
            imageSwitch.setChecked(true);
            sizeSeekBar.getProgressDrawable().setAlpha(255);
            sizeLabel.setText(getString(R.string.Oi));
        }
        // Runs after the sections above, so with the master flag off any preview just shown is
        // hidden again by pauseAllWatermarkViews.
        if (!controller.getSettings().isWatermarkEnabled())
        {
            watermarkSwitch.setChecked(false);

            textLayout.setVisibility(View.GONE);
            textLayoutCompat.setVisibility(View.GONE);
            textTypeButton.setEnabled(false);
            textTypeIcon.setVisibility(View.GONE);
            textTypeLabel.setEnabled(false);
            stampTypeButton.setEnabled(false);
            stampTypeIcon.setVisibility(View.GONE);
            stampTypeLabel.setEnabled(false);
            watermarkStatusText.setText(getString(R.string.md));
            pauseAllWatermarkViews();
        }
        else
        {
            watermarkSwitch.setChecked(true);

            textLayout.setVisibility(View.VISIBLE);
            textLayoutCompat.setVisibility(View.VISIBLE);
            textTypeButton.setEnabled(true);
            textTypeLabel.setEnabled(true);
            stampTypeButton.setEnabled(true);
            stampTypeLabel.setEnabled(true);
            watermarkStatusText.setText(getString(R.string.nd));
            // Only one type icon is shown: the stamp icon when unlocked, the text icon when
            // locked.
            if (!controller.getSettings().isLocked())
            {
                stampTypeIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                textTypeIcon.setVisibility(View.VISIBLE);
            }
        }
        // Unlocked detaches the stamp preview and shows the text and image cards. Locked shows the
        // stamp preview, hides those cards and, with the master flag on, detaches the text and
        // image previews.
        if (!controller.getSettings().isLocked())
        {
            releaseWatermarkView(1);
            if (controller.getSettings().isWatermarkEnabled())
            {
                selectWatermarkType(0);
                textLayout.setVisibility(View.VISIBLE);
                textLayoutCompat.setVisibility(View.VISIBLE);

            }
            else
                pauseAllWatermarkViews();
        }
        else
        {
            initWatermarkView(1);
            textLayout.setVisibility(View.GONE);
            textLayoutCompat.setVisibility(View.GONE);
            if (controller.getSettings().isWatermarkEnabled())
            {
                selectWatermarkType(1);
                releaseWatermarkView(3);
                releaseWatermarkView(2);
            }
            else
                pauseAllWatermarkViews();
        }
        // Runs last, after the windows above are attached or detached, so only previews that still
        // exist get the current text and bitmap.
        updateControlsEnabled();
        refreshTextPreview();
        showTextMenuOverlay(2);
        showTextMenuOverlay(3);
    }

    /**
     * Plain alert with one button that just closes it.
     */
    public void showErrorDialog(String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(
            getContext(), R.style.k
        );

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.a2), null);
        builder.create().show();
    }

    /**
     * True while the text input or colour dialog is on screen. onResume skips the refresh then, so
     * the previews do not reappear above the dialog.
     */
    private boolean isColorDialogShowing()
    {
        if ((textInputDialog != null && textInputDialog.isShowing()) || (textColorDialog != null && textColorDialog.isShowing()))
            return true;
        return false;
    }

    /**
     * Records the new orientation for later scaling and saving, and hides the previews. They stay
     * hidden until the next refreshWatermarkState or showPreview.
     */
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        Logger2.info("onConfigurationChanged : " + config.orientation);
        orientation = config.orientation;
        pauseWatermarkViews();
    }

    /**
     * The inflater must be set before the builders. The call order fixes the card order: master
     * switch, type, text, image.
     */
    public void initViews()
    {
        inflater = LayoutInflater.from(
            getContext()
        );
        initSwitchLayout();
        initImageLayout();
        initTextLayout();
        initOpacityLayout();
    }

    /**
     * Shown when pickImage finds no app for its intent. Title and message go in the bundle under
     * the common confirm keys.
     */
    private void showConfirmDialog()
    {
        Bundle parameter = new Bundle();

        parameter.putString(
            "common_confirm_title_key", getString(
                R.string.m4
            )
        );
        parameter.putString(
            "common_confirm_message_key", getString(
                R.string.j4
            )
        );
        ActivityDialogBuilder.create(
            getContext(), ConfirmDialogFragment.class, parameter
        )
            .show();
    }

    /**
     * Text controls follow only the text flag and image controls only the image flag. The master
     * and locked flags do not change enablement here.
     */
    private void updateControlsEnabled()
    {
        textLabel.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textColorLabel.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textBackgroundLabel.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textValueView.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textColorArrow.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textBackgroundArrow.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textValueArrow.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textDecreaseIcon.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textIncreaseIcon.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textRow.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textColorRow.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textBackgroundRow.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        textOpacitySeekBar.setEnabled(
            controller.getSettings().isTextEnabled()
        );
        opacityIcon.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        sizeIcon.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        opacityText.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        sizeText.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        decreaseIcon.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        increaseIcon.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        watermarkNameView.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        opacityRow.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        sizeRow.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        sizeSeekBar.setEnabled(
            controller.getSettings().isImageEnabled()
        );
        resetIcon.setEnabled(
            controller.getSettings().isImageEnabled()
        );
    }

    /**
     * Taken from ServiceLocator in onCreateView. It supplies the starting text values and receives
     * every save.
     */
    private SettingsService watermarkPrefs;
    /** Puts a preview over the screen (once) and shows it. */
    private void showPreview(WatermarkWindow preview)
    {
        // Hands the window the system WindowManager and then shows it. Every initWatermarkView
        // case ends here.
        preview.attachToWindow(getWindowManager());
        preview.show();
    }

    private WindowManager getWindowManager()
    {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Only hides the windows. Unlike the release methods, they stay attached and show() can bring
     * them back.
     */
    private void pauseAllWatermarkViews()
    {
        if (imageWatermarkView != null)
            imageWatermarkView.hide();
        if (textWatermarkView != null)
            textWatermarkView.hide();
        if (stampWatermarkView != null)
            stampWatermarkView.hide();
    }

    /**
     * Detaches one preview by the same ids as initWatermarkView but keeps the object, so a later
     * initWatermarkView reattaches the same window.
     */
    private void releaseWatermarkView(int id)
    {
        switch(id)
            {
                case 1:
                    if (stampWatermarkView != null)
                        stampWatermarkView.detachFromWindow(getWindowManager());
                    break;
                case 2:
                    if (textWatermarkView != null)
                        textWatermarkView.detachFromWindow(getWindowManager());
                    break;
                case 3:
                    if (imageWatermarkView != null)
                        imageWatermarkView.detachFromWindow(getWindowManager());
                    break;
            }
    }

    /**
     * onPause uses this to detach all three. onResume's refresh attaches again the ones the flags
     * call for.
     */
    private void releaseWatermarkViews()
    {
        if (imageWatermarkView != null)
            imageWatermarkView.detachFromWindow(getWindowManager());
        if (textWatermarkView != null)
            textWatermarkView.detachFromWindow(getWindowManager());
        if (stampWatermarkView != null)
            stampWatermarkView.detachFromWindow(getWindowManager());
    }

    /**
     * Updates the text label, skipping a null text, and tints the layer with id R.id.ns in each
     * swatch background. Both backgrounds must be LayerDrawables whose layer is a
     * GradientDrawable, or the casts fail.
     */
    private void refreshTextPreview()
    {
        if (textValue != null)
            textValueView.setText(textValue);
        GradientDrawable drawable1 = (GradientDrawable)(
            (
                (LayerDrawable)textColorPreview.getBackground())
                .findDrawableByLayerId(
                R.id.ns
            )
        );
        drawable1.setColor(textColor);
        GradientDrawable drawable2 = (GradientDrawable)(
            (
                (LayerDrawable)textBackgroundPreview.getBackground())
                .findDrawableByLayerId(
                R.id.ns
            )
        );
        drawable2.setColor(textBackgroundColor);
    }

    /**
     * Set from outside through setDetailPage. showWatermarkPopup acts on 5 and 6 and does nothing
     * for any other value.
     */
    private int detailPage;
    public void setDetailPage(int detailPageValue) {
        this.detailPage = detailPageValue;
    }
    private CleanModeListener cleanModeListener;
    public void setCleanModeListener(CleanModeListener listener) {
        this.cleanModeListener = listener;
    }
    /**
     * Set while a popup changes the master switch only for display. The switch's change listener
     * returns early while it is true.
     */
    private boolean isPopupShowing = false;
    /**
     * Shows a one-time full-screen hint over this screen. Page 5 is guarded by AdStatus's video
     * flag and page 6 by its stamp flag, and each flag is set once its popup is shown. Both place
     * an arrow at the master switch's on-screen rectangle, moved up by topOffset. A tap dismisses
     * the popup, clears isPopupShowing and sets the switch, which then reaches the change listener
     * again.
     */
    private void showWatermarkPopup()
    {
        AdStatus adStatus = ServiceLocator.get(getContext(), AdStatus.class);
        final Rect emptyRect = new Rect();
        switch (this.detailPage) {
            case 5:
            {
                if (adStatus == null || adStatus.isVideoShown()) {
                    return;
                }

                // When the watermark is on, the switch is shown off and the type icons, cards and
                // previews are cleared while the hint is up. isPopupShowing keeps the stored flag
                // unchanged.
                if (AppSettings2.getInstance().isWatermarkOn()) {
                    isPopupShowing = true;
                    watermarkSwitch.setChecked(false);

                    stampTypeIcon.setVisibility(View.GONE);
                    textTypeIcon.setVisibility(View.GONE);
                    stampTypeLabel.setSelected(false);
                    textTypeLabel.setSelected(false);
                    textLayout.setVisibility(View.GONE);
                    textLayoutCompat.setVisibility(View.GONE);

                    releaseWatermarkView(1);
                    releaseWatermarkView(3);
                    releaseWatermarkView(2);
                }

                watermarkSwitch.getGlobalVisibleRect(emptyRect);

                View layout = LayoutInflater.from(
                        getActivity()
                ).inflate(
                        R.layout.w2, null, false
                );
                View arrow = layout.findViewById(R.id.sh);
                View bg = layout.findViewById(R.id.Do);
                View bg2 = layout.findViewById(R.id.Eo);
                // Both background views are moved up by the same topOffset as the arrow, so they
                // line up with the screen coordinates from getGlobalVisibleRect.
                bg.setY(bg.getY() - topOffset);
                bg2.setY(bg2.getY() - topOffset);

                arrow.setX(emptyRect.left);
                arrow.setY(emptyRect.top - topOffset);

                layout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                // isPopupShowing is cleared before the switch is checked, so the
                                // change listener runs and writes the master flag and refreshes.
                                if (AppSettings2.getInstance().isWatermarkOn()) {
                                    isPopupShowing = false;
                                    watermarkSwitch.setChecked(true);
                                }

                            }
                        }
                );

                // Filling both axes, the popup covers the window and any tap on it reaches the
                // layout's click listener.
                popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                setupPopupWindow(popupWindow, true);
                popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
                adStatus.setVideoShown(true);
            }
                break;
            case 6:
            {
                if (adStatus == null || adStatus.isStampShown()) {
                    return;
                }
                getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
                // Set for every page-6 popup, so the switch changes below are for display only.
                isPopupShowing = true;
                if (AppSettings2.getInstance().isWatermarkOn()) {
                    stampTypeIcon.setVisibility(View.VISIBLE);
                    textTypeIcon.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    textLayoutCompat.setVisibility(View.VISIBLE);

                    stampTypeLabel.setSelected(false);
                    textTypeLabel.setSelected(false);

                    releaseWatermarkView(1);
                    releaseWatermarkView(3);
                    releaseWatermarkView(2);

                }
                else{
                    // When the watermark is off, the switch is shown on just for the hint, and
                    // layout's click handler later restores it from AppSettings2.
                    watermarkSwitch.setChecked(true);
                    stampTypeIcon.setVisibility(View.VISIBLE);
                    textTypeIcon.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    textLayoutCompat.setVisibility(View.VISIBLE);

                    stampTypeLabel.setSelected(false);
                    textTypeLabel.setSelected(false);
                }

                watermarkSwitch.getGlobalVisibleRect(emptyRect);

                Rect rect = new Rect();
                stampTypeButton.getGlobalVisibleRect(rect);
                View layout = LayoutInflater.from(
                        getActivity()
                ).inflate(
                        R.layout.v2, null, false
                );

                View arrow = layout.findViewById(R.id.sh);
                View textTypeView = layout.findViewById(R.id.c3);
                TextView textView = (TextView) layout.findViewById(R.id.Eo);
                // Measuring with 0 (UNSPECIFIED) for both specs gives the view's natural size for
                // the margin worked out below.
                textView.measure(0,0);

                arrow.setX(emptyRect.left);
                arrow.setY(emptyRect.top - topOffset);
                // The hint is lined up with the stamp type button vertically and with the stamp
                // label's left edge horizontally.
                textTypeView.setY(rect.top - topOffset);

                stampTypeLabel.getGlobalVisibleRect(rect);
                textTypeView.setX(rect.left);

                RelativeLayout.LayoutParams textLayoutParams =
                        (RelativeLayout.LayoutParams) textView.getLayoutParams();
                // Ends the text where the stamp label starts. A label at left 540 with a 200 px
                // wide text gives a margin of 340.
                textLayoutParams.leftMargin = rect.left - textView.getMeasuredWidth();
                textView.setLayoutParams(textLayoutParams);

                View bg = layout.findViewById(R.id.Do);
                View bg2 = layout.findViewById(R.id.Eo);
                bg.setY(bg.getY() - topOffset);
                bg2.setY(bg2.getY() - topOffset);

                layout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                isPopupShowing = false;
                                // In stamp mode the stamp preview comes back with the text type
                                // marked and the cards hidden. Otherwise the image and text
                                // previews return as their modes say, with the stamp type marked.
                                if (AppSettings2.getInstance().isStampMode()) {
                                    selectWatermarkType(1);
                                    initWatermarkView(1);
                                    textLayout.setVisibility(View.GONE);
                                    textLayoutCompat.setVisibility(View.GONE);
                                    stampTypeIcon.setVisibility(View.GONE);
                                } else {
                                    if (AppSettings2.getInstance().isImageMode()) {
                                        initWatermarkView(3);
                                    }
                                    if (AppSettings2.getInstance().isTextMode()) {
                                        initWatermarkView(2);
                                    }
                                    selectWatermarkType(0);
                                }
                                // Runs after isPopupShowing is cleared, so if the saved state
                                // differs from what the switch shows, the change listener stores
                                // it and refreshes.
                                watermarkSwitch.setChecked(AppSettings2.getInstance().isWatermarkOn());
                            }
                        }
                );
                // A tap on the pointed-at type turns the watermark on and clears the locked flag
                // directly, then refreshes.
                textTypeView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                                isPopupShowing = false;
                                if (controller != null) {
                                    controller.getSettings().setWatermarkEnabled(true);
                                    controller.getSettings().setLocked(false);
                                }
                                refreshWatermarkState();
                            }
                        }
                );

                popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                setupPopupWindow(popupWindow, true);

                popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
                adStatus.setStampShown(true);
            }
                break;
        }

    }

    /**
     * Handles the results for the permission, picker, gallery and premium request codes above.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Logger2.debug("request : " + requestCode);
        // Coming back from the settings screen, the switch flips only if the permission is now
        // held, and its change listener stores the result.
        if (requestCode == settingsPermissionRequest)
        {
            if (hasStoragePermission())
            {
                if (watermarkSwitch != null)
                {
                    boolean bChecked = !(watermarkSwitch.isChecked());
                    watermarkSwitch.setChecked(bChecked);
                }
            }
        }
        else if (requestCode == storagePermissionRequest)
        {
            if (hasStoragePermission())
            {
                if (premiumChecker.getPremiumState() != 3 && !AudioDeviceChecker.getInstance(getContext()).isAvailable())
                {
                    openPremiumInfo(402);
                }
                else
                {
                    controller.getSettings().setLocked(false);
                }
            }
        }
        else if (requestCode == pickImageRequest)
        {
            // Some pickers return the bitmap inline under "data". Otherwise the image is read from
            // the returned Uri.
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                Bundle extras = data.getExtras();
                // A bitmap returned inline does not bring a file name, so watermarkName keeps its
                // earlier value on this path.
                if (extras != null && extras.getParcelable("data") != null)
                {
                    userBitmap = (Bitmap) extras.getParcelable("data");
                    scaleUserWatermark();
                    WatermarkFileUtil.saveSourceImage(userBitmap, "img_source");
                    showTextMenuOverlay(3);
                }
                else
                {
                    Uri imageUri = data.getData();
                    if (imageUri != null)
                    {
                        try
                        {
                            String path = getRealPathFromUri(getContext(), imageUri);
                            // Keeps the text after the last "/" and strips the extension only when
                            // a dot sits after the first character. "/storage/x/logo.png" becomes
                            // "logo", while ".nomedia" stays whole.
                            String fileName = path.substring(path.lastIndexOf("/") + 1);
                            if (fileName.indexOf(".") > 0)
                            {
                                watermarkName = fileName.substring(0, fileName.lastIndexOf("."));
                            }
                            else
                            {
                                watermarkName = fileName;
                            }
                            Logger2.debug("filename : " + watermarkName);
                            // Decodes straight from the content resolver stream with default
                            // options. Any failure here or above is logged and reported by the
                            // toast.
                            userBitmap = BitmapFactory.decodeStream(
                                getContext().getContentResolver().openInputStream(imageUri),
                                null, new BitmapFactory.Options()
                            );
                            // Scaled before it is saved, so the "img_source" file that
                            // initWatermarkView(3) loads holds the scaled bitmap.
                            scaleUserWatermark();
                            WatermarkFileUtil.saveSourceImage(userBitmap, "img_source");
                            showTextMenuOverlay(3);
                            if (watermarkNameView != null)
                            {
                                watermarkNameView.setText(watermarkName);
                            }
                        }
                        catch (Exception e)
                        {
                            Logger2.error(e);
                            showShortToast("Image Not Founds..");
                        }
                    }
                }
            }
        }
        else if (requestCode == REQUEST_GALLERY_PERMISSION)
        {
            if (premiumChecker.getPremiumState() == 3 || AudioDeviceChecker.getInstance(getContext()).isAvailable())
            {
                if (controller != null)
                {
                    controller.getSettings().setLocked(false);
                }
            }
            refreshWatermarkState();
        }
        else if (requestCode == REQUEST_PREMIUM)
        {
            if (resultCode == RESULT_PREMIUM_PURCHASED)
            {
                openVideoView();
            }
            else if (resultCode == RESULT_PREMIUM_RESTORED)
            {
                // After a restore with a remaining count of exactly 1, the watermark is turned off
                // before the refresh.
                if (premiumChecker.getRemaining() == 1)
                {
                    if (controller != null)
                    {
                        controller.getSettings().setWatermarkEnabled(false);
                    }
                }
                refreshWatermarkState();
            }
            else
            {
                // Any other premium result clears the locked flag only when the premium state is 3
                // or the audio device check passes.
                if (premiumChecker.getPremiumState() == 3 || AudioDeviceChecker.getInstance(getContext()).isAvailable())
                {
                    if (controller != null)
                    {
                        controller.getSettings().setLocked(false);
                    }
                }
                refreshWatermarkState();
            }
        }
    }

    /**
     * Refreshes before calling super, except while a text or colour dialog is open. The refresh
     * attaches again the previews that onPause detached.
     */
    @Override
    public void onResume()
    {
        Logger2.info("onResume");
        if (!isColorDialogShowing())
            refreshWatermarkState();
        super.onResume();
    }

    /**
     * Handles both storage request codes. Any denial, or an empty result array, counts as a
     * failure. A granted stamp request goes through the premium check before it clears the locked
     * flag. A granted master-switch request flips the switch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == settingsPermissionRequest || requestCode == storagePermissionRequest)
        {
            // Any denial fails the request. An empty result array means the request was
            // interrupted, so it fails too.
            boolean granted = grantResults.length > 0;
            for (int r : grantResults)
            {
                if (r == PackageManager.PERMISSION_DENIED)
                {
                    granted = false;
                    break;
                }
            }

            if (granted)
            {
                if (requestCode == storagePermissionRequest)
                {
                    if (premiumChecker.getPremiumState() != 3 && !AudioDeviceChecker.getInstance(getContext()).isAvailable())
                    {
                        openPremiumInfo(402);
                        return;
                    }
                    controller.getSettings().setLocked(false);
                    return;
                }
                if (watermarkSwitch != null)
                {
                    // Flipping the switch here fires its change listener, which stores the master
                    // flag and refreshes.
                    boolean bChecked = !(watermarkSwitch.isChecked());
                    watermarkSwitch.setChecked(bChecked);
                }
                return;
            }
            // After a denial, a false rationale means the system will no longer show the prompt,
            // so the dialog offers the app's settings page instead of asking again.
            boolean dontAskAgain = !(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE));

            AlertDialog.Builder builder = new AlertDialog.Builder(
                getContext(), R.style.k
            );
            builder.setTitle(getString(R.string.T9));
            builder.setMessage(getString(R.string.S9));
            if (dontAskAgain)
            {
                builder.setPositiveButton(getString(R.string.Va), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        Intent intent = new Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        );
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        // Uses settingsPermissionRequest, so returning from the settings page
                        // re-checks the permission in onActivityResult.
                        getActivity().startActivityForResult(intent, settingsPermissionRequest);
                    }
                });
            }
            else
            {
                builder.setPositiveButton(getString(R.string.I2), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Asks again under the master-switch code, so a grant flips the switch
                        // even when the first request came from the stamp button.
                        getActivity().requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            settingsPermissionRequest
                        );
                    }
                });
            }
            builder.setNegativeButton(getString(R.string.T4), new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Detaches all three previews when the fragment leaves the foreground. onResume's refresh
     * brings back the ones still wanted.
     */
    @Override
    public void onPause()
    {
        Logger2.info("onPause");
        releaseWatermarkViews();
        super.onPause();
    }

    /**
     * Dismisses any popup, then saves the previews while controller is still set, because
     * saveWatermarks returns early without it. Only after that are the card list, adapter,
     * recycler view and controller dropped. onPause has already detached the previews by this
     * point, so they are only hidden here.
     */
    @Override
    public void onDestroyView()
    {
        Logger2.info("onDestroyView");
        this.isDestroyed = true;
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        saveWatermarks();

        this.items.clear();
        this.items = null;
        this.adapter = null;
        this.recyclerView = null;
        this.controller = null;
        pauseAllWatermarkViews();
        super.onDestroyView();
    }

    /**
     * The saved text values are loaded before initViews because the card builders read
     * textOpacity, savedOpacity and watermarkName. The controller is assigned after the cards
     * exist, and refreshWatermarkState then applies the flags to them.
     */
    @Override
    @Nullable
    public View onCreateView(
        LayoutInflater layoutInflater,
        ViewGroup container, Bundle savedInstanceState
    )
    {
        Analytics.getTracker(getContext(), "UA-00000000-0").sendScreen(
            "Watermark"
        );
        LinearLayoutCompat viewGroup = (LinearLayoutCompat)layoutInflater.inflate(
            R.layout.X5,
            container, false
        );
        this.recyclerView = (
            RecyclerView)viewGroup.findViewById(
            R.id.bh
        );
        premiumChecker = new PremiumChecker(getContext());
        this.watermarkPrefs = ServiceLocator.get(getContext(), SettingsService.class);
        textValue = watermarkPrefs.getTextValue();
        textOpacity = watermarkPrefs.getTextOpacity();
        textColor = watermarkPrefs.getTextColor();
        textBackgroundColor = watermarkPrefs.getTextBackgroundColor();
        savedOpacity = watermarkPrefs.getSavedOpacity();
        // Starts from the current configuration. onConfigurationChanged keeps it up to date after
        // that.
        orientation = getResources().getConfiguration().orientation;

        this.items = new ArrayList<>();
        this.adapter = new SettingContentAdapter(getContext(), this.items);
        this.recyclerView.setLayoutManager(
            new LinearLayoutManager(getContext())
        );
        initViews();
        this.recyclerView.setAdapter(
            adapter
        );
        controller = getRecordApi();
        refreshWatermarkState();
        premiumChecker.getPremiumState();

        // Shows the popup 1000 ms later. By then the switch, button and label have normally been
        // laid out, and getGlobalVisibleRect needs that to place the arrow and hint.
        new Handler().postDelayed(
            new Runnable() {
                @Override
                public void run() {
                    showWatermarkPopup();
                }
            }, 1000
        );


        return viewGroup;
    }
}
