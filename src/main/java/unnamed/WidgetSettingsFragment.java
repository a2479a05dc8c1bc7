/*
 * Builds a settings screen for a floating widget as a vertical list of card pages held in pages
 * and shown by pageAdapter. initPages and onCreateView create the fixed pages: type tabs, a
 * mini-mode switch unless isLimitedMode, and a widget on/off switch. applyWidgetType then appends
 * one extra page chosen from the widget's visibility and type: a transparency slider, a size
 * slider with preview, or an animated page, while mini mode inserts a secondary page at index 2.
 * The controls write straight to widgetHandler.getWidgetSettings(), and most touches are refused
 * while isWidgetShown() is true. Choosing a user image goes through a permission request, a camera
 * or gallery intent, CropActivity and finally loadImageInto, with the widget hidden while another
 * screen or popup covers it and restored through showWidgetIfNeeded.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.ui.more.setting.cropImage.CropActivity;
import com.raltetix.mvagent.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Calls such as isWidgetShown, isLimitedMode, getDialogHelper, getRecordApi, isTipAllowed and the
 * topOffset value are inherited through BaseFragment, which also declares the onWidgetHidden hook
 * overridden at the end.
 */
public class WidgetSettingsFragment extends BaseFragment{

    /**
     * Set only in onCreateView after the pages are built; listeners created earlier read it only
     * when they fire, so several of them guard against null.
     */
    private RecordApi widgetHandler = null;

    public RecyclerView recyclerView;
    public SettingContentAdapter pageAdapter;
    /**
     * Ordered card list backing pageAdapter: tabs page at 0, then the mini-mode row (absent in
     * limited mode), an optional secondary page inserted at index 2, the widget switch row, and
     * last the single extra page chosen by applyWidgetType.
     */
    public ArrayList<CardHolder> pages;
    /**
     * Starts at -1 so the first setWidgetType call never hits its same-type early return.
     */
    public int widgetType = -1;
    /**
     * Which extra page is appended: 0 transparency, 1 size, 2 animated, -1 none yet;
     * applyWidgetType compares against it to avoid rebuilding a page that is already there.
     */
    public int currentPage = -1;
    /**
     * The tab content and label currently shown; setWidgetType hides and deselects this pair
     * before showing the new one.
     */
    public View currentView = null;
    public View currentIndicator = null;
    /**
     * True until onCreateView has loaded the stored visibility into widgetSwitch, so that this
     * programmatic setChecked does not write the same value back to settings.
     */
    public boolean initializing = true;

    private ImageView logoView = null;
    private RelativeLayout userImageLayout = null;
    private TextView logoLabel = null;
    private TextView userImageLabel = null;
    private ImageView userImageView = null;
    private ImageView previewImage = null;

    private LayoutInflater inflater = null;

    private SwitchCompat widgetSwitch = null;

    private SwitchCompat miniModeSwitch = null;
    /**
     * Set by the back key on the image source dialog so its cancel listener can tell a back press
     * from an outside tap and log only the outside tap as a dim close; reset after each cancel.
     */
    private boolean dialogCancelled = false;
    /**
     * Mirrors miniModeSwitch; it decides whether the secondary page sits at index 2 and so how
     * many leading pages removeExtraPages keeps.
     */
    private boolean miniModeEnabled = false;

    private boolean isReady = false;

    /**
     * Shared by both tip popups and cleared on dismiss, so onDestroyView and onWidgetHidden only
     * dismiss a popup that is still open.
     */
    private PopupWindow popupWindow;

    /**
     * Output location handed to the camera in startCamera and read back in onActivityResult when
     * the camera returns.
     */
    private Uri captureUri;
    /**
     * Request codes for the gallery, camera and crop screens; a crop result code equal to the
     * gallery or camera code makes onActivityResult restart that source.
     */
    public static final int REQUEST_GALLERY = 100;
    public static final int REQUEST_CAMERA = 200;
    public static final int REQUEST_CROP = 300;

    /**
     * Widget type values stored through setWidgetTypeSaved; only TYPE_LOGO and TYPE_USER_IMAGE
     * select a tab in setWidgetType or a page in applyWidgetType.
     */
    public static final int TYPE_LOGO = 0;
    public static final int TYPE_USER_IMAGE = 1;
    public static final int TYPE_DEFAULT = 2;

    private MiniModeHelper miniModeHelper = null;
    private SettingHelper settingHelper;
    /**
     * Holds at most the one running animator from addAnimatedPage, since that method clears the
     * list before adding; onDestroy cancels it.
     */
    private ArrayList<ObjectAnimator> animators;
    private SecondaryPageHolder secondaryHolder;
    /**
     * Used both for the runtime permission request and for returning from the app details settings
     * screen, so onRequestPermissionsResult and onActivityResult each test for it.
     */
    private final int permissionRequestCode = 20;

    public WidgetSettingsFragment() {
    }

    /**
     * Builds the widget on/off row. A checked switch means the widget is hidden, because the
     * change listener stores the inverse as visibility, and the switch is toggled only by popup
     * callbacks, never by the touch itself.
     */
    private void addWidgetSwitchPage() {
        View view = inflater.inflate(R.layout.n5, null, false);

        widgetSwitch = (SwitchCompat)view.findViewById(R.id.uh);

        ImageView imageView = (ImageView)view.findViewById(R.id.C8);
        imageView.setImageResource(R.drawable.le);

        TextView viewTitle = (TextView)view.findViewById(R.id.hq);
        viewTitle.setText(R.string.pd);

        TextView viewDetails = (TextView)view.findViewById(R.id.fq);
        viewDetails.setText(R.string.od);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                long obTime = System.currentTimeMillis();

                // A click anywhere on the row is forwarded to the switch as a touch
                MotionEvent motionEvent = MotionEvent.obtain(obTime, obTime, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
                // dispatchTouchEvent reaches the touch listener below, so a click on the row takes
                // the same popup path as touching the switch.
                widgetSwitch.dispatchTouchEvent(motionEvent);
            }
        });

        widgetSwitch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                // Only the down event starts the flow; every event is consumed by returning true,
                // so the switch's own toggle never runs and its state changes only through the
                // popup callbacks.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {

                    // While the widget is on screen the touch is turned into a cancel and passed
                    // on, so the switch sees an aborted gesture and keeps its state.
                    if(isWidgetShown()) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }

                    // Both buttons of the guide popup flip the switch, so it toggles whichever the
                    // user picks; the return value decides below whether a fallback notice is
                    // shown.
                    boolean isShow = getDialogHelper().showGuidePopup(null, getString(R.string.B1), null, new ActionCallback() {
                        @Override
                        public void onPositive() {
                            boolean isUsed = !widgetSwitch.isChecked();
                            widgetSwitch.setChecked(isUsed);
                        }

                        @Override
                        public void onNegative() {
                            onPositive();
                        }
                    });

                    // When showGuidePopup returns false outside limited mode, a notice is shown
                    // instead; its positive button turns the widget switch off and its negative
                    // button turns mini mode off.
                    if(!isLimitedMode() && !isShow) {

                        getDialogHelper().showNoticePopup(getString(R.string.L6), getString(R.string.K6), new ActionCallback() {
                            @Override
                            public void onPositive() {
                                widgetSwitch.setChecked(false);
                            }

                            @Override
                            public void onNegative() {
                                miniModeSwitch.setChecked(false);
                            }
                        });
                    }
                }

                return true;
            }
        });

        widgetSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                // Skipped during onCreateView so loading the stored value into the switch does not
                // write it back; afterwards checked stores visible false and unchecked stores
                // visible true.
                if(initializing == false) {
                    widgetHandler.getWidgetSettings().setWidgetVisible(!isChecked);
                }

                // Runs even while initializing; applyWidgetType reads the visibility just stored,
                // so checking the switch hides the widget and the animated page replaces the
                // transparency or size page.
                applyWidgetType(widgetType);
            }
        });

        CardHolder holder = ItemFactory.customViewItem(view);
        pages.add(holder);
    }

    /**
     * Builds the type tabs; both click areas share widgetTypeClickListener, which tells them apart
     * by view id, and the content and label views are kept in fields for setWidgetType to toggle.
     */
    private void addTabsPage() {

        View view = inflater.inflate(R.layout.o8, null, false);

        logoView = (ImageView)view.findViewById(R.id.D7);
        userImageLayout = (RelativeLayout)view.findViewById(R.id.Ff);
        logoLabel = (TextView)view.findViewById(R.id.eo);
        userImageLabel = (TextView)view.findViewById(R.id.do__2);
        userImageView = (ImageView)view.findViewById(R.id.G7);

        View logoClick = view.findViewById(R.id.nb);
        logoClick.setOnClickListener(widgetTypeClickListener);

        View userImageClick = view.findViewById(R.id.Gf);
        userImageClick.setOnClickListener(widgetTypeClickListener);


        CardHolder holder = ItemFactory.customViewItem(view);
        pages.add(holder);
    }


    /**
     * Builds the mini-mode row, which initPages adds only outside limited mode, so miniModeSwitch
     * stays null in limited mode.
     */
    private void addMiniModePage() {

        Logger2.debug("addMiniModePage");

        View view = inflater.inflate(R.layout.n5, null, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long obTime = System.currentTimeMillis();

                // A click anywhere on the row is forwarded to the switch as a touch
                MotionEvent motionEvent = MotionEvent.obtain(obTime, obTime, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
                miniModeSwitch.dispatchTouchEvent(motionEvent);
            }
        });

        ImageView imageView = (ImageView)view.findViewById(R.id.C8);
        imageView.setImageResource(R.drawable.ne);

        TextView viewTitle = (TextView)view.findViewById(R.id.hq);
        viewTitle.setText(R.string.Ij);

        // The title's trailing icon is this drawable scaled to 70 percent, e.g. a 40 by 20 pixel
        // bitmap becomes 28 by 14; the cast requires the resource to load as a BitmapDrawable.
        Drawable drawable = getResources().getDrawable(R.drawable.Gf);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
                Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * 0.7f), (int)(bitmap.getHeight() * 0.7f), true));

        viewTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, bitmapDrawable, null);

        TextView viewDetails = (TextView)view.findViewById(R.id.fq);
        viewDetails.setText(R.string.Hj);

        miniModeSwitch = (SwitchCompat) view.findViewById(R.id.uh);

        miniModeSwitch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                // Consumes every event while the handler is missing, so the switch cannot toggle
                // before onCreateView has fetched it.
                if(widgetHandler == null) {
                    Logger2.warn("recordAPI is null");
                    return true;
                }

                if(event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Unlike the widget switch, a shown widget makes this switch swallow the touch
                    // instead of turning it into a cancel; either way it does not toggle.
                    if(isWidgetShown()) {
                        return true;
                    }

                    // Mini mode is refused when AudioDeviceChecker reports the device unavailable;
                    // showUnavailableNotice is shown and the switch stays as it is.
                    if(!AudioDeviceChecker.getInstance(getContext()).isAvailable()){
                        showUnavailableNotice();
                        return true;
                    }

                    // Positive flips the switch; negative flips it too and, when that turns mini
                    // mode on, also unchecks the widget switch, whose listener then stores the
                    // widget as visible.
                    ActionCallback actionCallback = new ActionCallback() {
                        @Override
                        public void onPositive() {
                            boolean isUsed = !miniModeSwitch.isChecked();
                            miniModeSwitch.setChecked(isUsed);
                        }

                        @Override
                        public void onNegative() {
                            boolean isUsed = !miniModeSwitch.isChecked();
                            miniModeSwitch.setChecked(isUsed);
                            if(isUsed){
                                widgetSwitch.setChecked(false);
                            }
                        }
                    };

                    actionCallback.setGuideUrl("http://support.example/hc/articles/360029749032");

                    boolean isShow = getDialogHelper().showGuidePopup(null,  getString(R.string.A1), getString(R.string.z1), actionCallback);

                    Logger2.debug("isCleanModeUsed : " + miniModeSwitch.isChecked());

                    // Fallback when showGuidePopup returns false: a warning whose positive button
                    // turns mini mode off and whose negative button unchecks the widget switch.
                    if(!isShow) {

                        getDialogHelper().showWarningPopup(getString(R.string.a6),  getString(R.string.Z5), new ActionCallback() {
                            @Override
                            public void onPositive() {
                                miniModeSwitch.setChecked(false);
                            }

                            @Override
                            public void onNegative() {
                                widgetSwitch.setChecked(false);
                            }
                        });
                    }
                }


                // As on the widget switch, consuming every event leaves all state changes to the
                // popup callbacks.
                return true;
            }
        });

        miniModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(widgetHandler == null) {
                    Logger2.warn("recordAPI is null");
                    return;
                }

                Logger2.debug("isMiniModeUsed : " + isChecked);
                Logger2.debug("getRecordingWidgetMode : " + widgetHandler.getWidgetSettings().getWidgetMode());
                Logger2.debug("getMiniModeTypeSaveData : " + miniModeHelper.getMiniModeTypeSaved());

                // Stored before refreshMiniPage and any later removeExtraPages, both of which read
                // it to know whether index 2 holds the secondary page.
                miniModeEnabled = isChecked;

                int whatType = widgetHandler.getWidgetSettings().getWidgetMode();

                // Mode 0 means mini mode is off in settings; e.g. with a saved type of 2, turning
                // the switch on from mode 0 sets mode 2, and turning it off sets mode 0 while the
                // saved type stays 2.
                boolean isVisibleOnly = whatType == 0;

                if(isChecked && isVisibleOnly) {

                    widgetHandler.getWidgetSettings().setWidgetMode(miniModeHelper.getMiniModeTypeSaved());

                    // The tip popup appears only the first time mini mode is enabled, since
                    // showTipPopup records that it was shown.
                    if(settingHelper.isRecordTipShown() == false) {

                        showTipPopup();
                    }

                } else {

                    int type = miniModeHelper.getMiniModeTypeSaved();
                    miniModeHelper.saveMiniModeType(type);
                    // Checked with a non-zero mode already set reapplies the saved type; unchecked
                    // resets the mode to 0.
                    widgetHandler.getWidgetSettings().setWidgetMode(isChecked ? type : 0);
                }

                refreshMiniPage();
            }
        });

        CardHolder holder = ItemFactory.customViewItem(view);
        pages.add(holder);
    }



    /**
     * Builds the mini-mode options card and inserts it at index 2, right after the mini-mode row,
     * pushing the widget switch and extra page down; nothing is inserted when the list has two
     * pages or fewer. The holder is kept in a field so onDestroy can release it.
     */
    private void addSecondaryPage(){
        View view = inflater.inflate(R.layout.l8,  null, false);

        if(widgetHandler != null) {

            secondaryHolder = new SecondaryPageHolder(view);
            // Configured with the current widget mode, which by now is the saved mini-mode type
            // set by the switch listener or read in onCreateView.
            secondaryHolder.setType(widgetHandler.getWidgetSettings().getWidgetMode());
            secondaryHolder.show();
        }

        CardHolder holder = ItemFactory.customViewItem(view);

        if(pages.size() > 2) {

            pages.add(2, holder);
            pageAdapter.notifyItemInserted(2);
        }
    }

    /**
     * Tab clicks are ignored until onCreateView has fetched the handler and while the widget is
     * shown. Each tab selects its type, persists it, rebuilds the extra page and logs the choice;
     * the user image tab first starts the permission request, which leads to the image source
     * dialog, but the type switch happens right away rather than after an image is picked.
     */
    public View.OnClickListener widgetTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            if(widgetHandler == null) {

                return;
            }

            if(isWidgetShown()) {

                return;
            }

            Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
            String gaEvent = "";

            switch(view.getId()) {

                case R.id.nb:

                    setWidgetType(WidgetSettingsFragment.TYPE_LOGO, true);
                    applyWidgetType(WidgetSettingsFragment.TYPE_LOGO);

                    gaEvent = "Aircircle_logo";

                    break;

                case R.id.Gf:

                    requestStoragePermission();

                    setWidgetType(WidgetSettingsFragment.TYPE_USER_IMAGE, true);
                    applyWidgetType(WidgetSettingsFragment.TYPE_USER_IMAGE);

                    gaEvent = "Aircircle_user_image";

                    break;
            }

            tracker.sendEvent("Aircircle_option", gaEvent, "");
        }
    };

    /**
     * Appends the transparency card and notifies the adapter; the slider runs from 0 to 125, each
     * value is stored raw, and the preview alpha uses that value divided by 255.
     */
    private void addTransparencyPage() {

        View view = inflater.inflate(R.layout.n8, null, false);

        SeekBar seekBar = (SeekBar)view.findViewById(R.id.ph);

        ImageView transparencyImg = (ImageView)view.findViewById(R.id.aa);

        int userTps = widgetHandler.getWidgetSettings().getTransparency();

        // The preview image travels as the SeekBar's tag so the listener can reach it without a
        // field.
        seekBar.setTag(transparencyImg);
        seekBar.setMax(125);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {

                // Example: progress 64 gives 64/255 ≈ 0.251, so the preview gets alpha 0.251 and
                // the analytics tag is High; progress 0 switches to a separate image drawn fully
                // opaque.
                float value = i / 255.0f;
                ImageView imageView = (ImageView) seekBar.getTag();

                if(value == 0.0f) {

                    imageView.setImageResource(R.drawable.ie);
                    imageView.setAlpha(1.0f);

                } else {

                    imageView.setImageResource(R.drawable.he);
                    imageView.setAlpha(value);
                }

                // Every progress change, including a programmatic setProgress that changes the
                // value, is written to settings and sent as an analytics event.
                widgetHandler.getWidgetSettings().setTransparency(i);

                String tag = "";

                if(value == 0.0f) {
                    tag = "0";
                } else if(value < 0.3f) {
                    tag = "High";
                } else if(value < 0.6f) {
                    tag = "Medium";
                } else if(value < 0.9f) {
                    tag = "Low";
                } else {
                    tag = "100";
                }

                Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                tracker.sendEvent("Aircircle_option", "Transparency", tag);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });

        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                // A down event while the widget is shown is turned into a cancel; any later event
                // of the gesture is cancelled unless the handler state is 301. Returning false
                // lets the SeekBar still process the event as rewritten.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {

                    if(isWidgetShown()) {

                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }

                } else if(event.getAction() != MotionEvent.ACTION_DOWN) {

                    switch(widgetHandler.getState()) {

                        case 301:

                            break;

                        default:

                            event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }

                return false;
            }
        });

        CardHolder holder = ItemFactory.customViewItem(view);
        pages.add(holder);
        // Notified here, unlike the base pages, because the adapter is already attached whenever
        // an extra page is swapped in.
        pageAdapter.notifyItemInserted(pages.size() - 1);

        // The listener is attached before setProgress, so restoring a stored value also writes and
        // logs it; the preview is set again below because a stored value of 0 leaves progress
        // unchanged and the listener does not fire.
        seekBar.setProgress(userTps);

        float value = userTps / 255.0f;

        if(value == 0.0f) {

            transparencyImg.setImageResource(R.drawable.ie);
            transparencyImg.setAlpha(1.0f);

        } else {

            transparencyImg.setImageResource(R.drawable.he);
            transparencyImg.setAlpha(value);
        }
    }

    /**
     * Appends the animated card shown while the widget is hidden and starts an endless slide that
     * drops a row from one bitmap height above into place, e.g. from -120 to 0 for a 120 pixel
     * bitmap over 3 seconds, decelerating strongly and restarting each cycle.
     */
    private void addAnimatedPage() {

        // Cancels the previous animated page's animator first so repeated swaps do not leave old
        // animations running.
        if(animators.size() > 0) {
            animators.get(0).cancel();
            animators.clear();
        }

        View view = inflater.inflate(R.layout.k8, null, false);

        CardHolder holder = ItemFactory.customViewItem(view);
        pages.add(holder);
        pageAdapter.notifyItemInserted(pages.size() - 1);

        View rowView = (View)view.findViewById(R.id.Ab);

        // The bitmap is decoded only to read its height, which becomes the slide distance.
        Bitmap rowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.o5);

        ObjectAnimator animY = ObjectAnimator.ofFloat(rowView, View.TRANSLATION_Y, -rowBitmap.getHeight(), 0.0f);
        animY.setRepeatMode(ValueAnimator.RESTART);
        animY.setRepeatCount(ValueAnimator.INFINITE);
        animY.setInterpolator(new DecelerateInterpolator(3.0f));
        animY.setDuration(3000);

        animators.add(animY);

        animY.start();
    }

    /**
     * Appends the size card whose preview box grows with the slider: scale is 1 + progress/100,
     * applied to both sides of one base dimension.
     */
    private void addSizePage() {

        View view = inflater.inflate(R.layout.p8, null, false);

        SeekBar seekbar = (SeekBar)view.findViewById(R.id.qh);
        ImageView imageView = (ImageView)view.findViewById(R.id.J7);
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.H7);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                LinearLayout aircircle = (LinearLayout)seekBar.getTag();

                // Example: progress 50 gives scale 1.5, so a 100 pixel base becomes a 150 pixel
                // square and the tag is Normal; progress 0 gives scale 1.0 and tag 0.
                float scale = 1 + (progress / 100.0f);

                Logger2.debug("scale : "+ scale);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)aircircle.getLayoutParams();

                params.width = (int)(getContext().getResources().getDimensionPixelSize(R.dimen.Nl) * scale);
                params.height = (int)(getContext().getResources().getDimensionPixelSize(R.dimen.Nl) * scale);

                aircircle.setLayoutParams(params);

                // Stores the raw progress, not the scale; getSize returns it for the next setup.
                widgetHandler.getWidgetSettings().setSize(progress);

                String tag = "";

                if(scale == 1.0f) {
                    tag = "0";
                } else if(scale < 1.3f) {
                    tag = "Small";
                } else if(scale < 1.6f) {
                    tag = "Normal";
                } else if(scale < 1.9f) {
                    tag = "Big";
                } else {
                    tag = "100";
                }

                Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                tracker.sendEvent("Aircircle_option", "Transparency", tag);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });

        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                // Same gating as the transparency slider: down is cancelled while the widget is
                // shown, and later events are cancelled unless the state is 301.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {

                    if(isWidgetShown()) {

                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }

                } else if(event.getAction() != MotionEvent.ACTION_DOWN) {

                    switch(widgetHandler.getState()) {

                        case 301:

                            break;

                        default:

                            event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }

                return false;
            }
        });

        int userSize = widgetHandler.getWidgetSettings().getSize();

        // The tag must be set before setProgress, because the listener reads the preview box from
        // it and may run during the restore.
        seekbar.setTag(linearLayout);

        CardHolder holder = ItemFactory.customViewItem(view);
        pages.add(holder);
        pageAdapter.notifyItemInserted(pages.size() - 1);

        seekbar.setProgress(userSize);

        // Repeats the listener's sizing for the stored value, since setProgress does not call the
        // listener when the value is unchanged, e.g. a stored size of 0.
        float scale = 1.0f + (userSize / 100.0f);

        Logger2.debug("scale : "+ scale);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();

        params.width = (int)(getContext().getResources().getDimensionPixelSize(R.dimen.Nl) * scale);
        params.height = (int)(getContext().getResources().getDimensionPixelSize(R.dimen.Nl) * scale);

        linearLayout.setLayoutParams(params);

        previewImage = imageView;

        // Shows the saved user image in the preview; previewImage is kept so a finished crop can
        // refresh it while this page is current.
        loadImageInto(imageView, false);
    }

    /**
     * Adds or removes the secondary page to match miniModeEnabled; called after each mini-mode
     * switch change.
     */
    private void refreshMiniPage() {

        if(miniModeEnabled) {

            addSecondaryPage();

        } else {

            removeMiniPage();
        }
    }

    /**
     * Creates the base pages without adapter notifications; onCreateView calls it before
     * setAdapter, so the adapter first sees the complete list. The order matters because
     * removeExtraPages and the index 2 insert assume tabs first, then mini mode, then the widget
     * switch.
     */
    public void initPages() {

        inflater = LayoutInflater.from(getContext());

        addTabsPage();

        if(!isLimitedMode()) {

            addMiniModePage();
        }

        addWidgetSwitchPage();
    }

    /**
     * Picks the one extra page at the end of the list: a visible widget with the logo type gets
     * the transparency page, visible with the user image type gets the size page, and a hidden
     * widget gets the animated page. currentPage skips a rebuild when that page is already there;
     * a visible widget with any other type changes nothing.
     */
    private void applyWidgetType(final int type) {

        if(widgetHandler == null) {

            return;
        }

        if(widgetHandler.getWidgetSettings().isWidgetVisible()) {

            if(type == TYPE_LOGO) {

                if(currentPage != 0) {

                    removeExtraPages();
                    addTransparencyPage();
                    currentPage = 0;
                }

            } else if(type == TYPE_USER_IMAGE) {

                if(currentPage != 1) {

                    removeExtraPages();
                    addSizePage();
                    currentPage = 1;
                }
            }

        } else {

            if(currentPage != 2) {

                removeExtraPages();
                addAnimatedPage();
                currentPage = 2;
            }
        }
    }

    /**
     * Asks PermissionHelper with argument 3 and request code 20; onGranted opens the image source
     * dialog directly, and onRequested hides the active widget while the system prompt is up.
     */
    private void requestStoragePermission() {

        PermissionHelper.INSTANCE.requestPermission(getActivity(), new PermissionCallbacks.Listener() {
            @Override
            public void onGranted() {

                showImageSourceDialog();
            }

            @Override
            public void onRequested() {

                if((widgetHandler != null) && (widgetHandler.getWidgetController().isActive())) {

                    widgetHandler.getWidgetController().hide();
                }
            }
        }, 3, permissionRequestCode);
    }

    /**
     * Switches the visible tab content and selected label to the given type and, when
     * isExitSetting is true, persists it; repeating the current type does nothing. Selecting the
     * user image type also reloads the saved image into its view, and any other type hides the
     * current tab and leaves none selected.
     */
    public void setWidgetType(final int type, final boolean isExitSetting) {

        if(widgetType == type) {
            return;
        }

        View newView = null;
        View newIndicator = null;

        if(type == TYPE_LOGO) {

            newView = logoView;
            newIndicator = logoLabel;

        } else if(type == TYPE_USER_IMAGE) {

            newView = userImageLayout;
            newIndicator = userImageLabel;

            loadImageInto(userImageView, false);
        }

        if(currentView != null && currentIndicator != null) {

            currentView.setVisibility(View.GONE);
            currentIndicator.setSelected(false);
        }

        if(newView != null && newIndicator != null) {

            newView.setVisibility(View.VISIBLE);
            newIndicator.setSelected(true);
        }

        currentView = newView;
        currentIndicator = newIndicator;

        widgetType = type;

        // onCreateView passes false because it is restoring the stored type, so nothing needs
        // saving.
        if(isExitSetting) {
            widgetHandler.getWidgetSettings().setWidgetTypeSaved(type);
        }
    }

    /**
     * Removes the card at index 2, where addSecondaryPage inserts; with four pages or fewer
     * nothing is removed.
     */
    private void removeMiniPage() {

        if(pages.size() > 3) {

            pages.remove(2);
            pageAdapter.notifyItemRemoved(2);
        }
    }

    /**
     * Trims every card after the fixed ones, working from the end so indices stay valid while each
     * removal is notified. Limited mode keeps indices 0 and 1; otherwise it keeps 0 to 2, or 0 to
     * 3 when mini mode adds the secondary page, e.g. five pages with mini mode on keep four and
     * drop index 4.
     */
    private void removeExtraPages() {

        if(isLimitedMode()) {

            if(pages.size() > 2) {

                for (int i = pages.size() - 1; i > 1; i--) {

                    pages.remove(i);
                    pageAdapter.notifyItemRemoved(i);
                }
            }

        } else {

            if(pages.size() > 3) {

                int savedIndex = 2;

                if(miniModeEnabled) {
                    savedIndex = 3;
                }

                for (int i = pages.size() - 1; i > savedIndex; i--) {

                    pages.remove(i);
                    pageAdapter.notifyItemRemoved(i);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the saved user image from the internal data path and shows it; a missing file,
     * undecodable data or null view leaves the view unchanged. isSendState also marks the user
     * image type as saved, which happens after a successful crop.
     */
    private void loadImageInto(final ImageView imageView, boolean isSendState) {

        File file = new File(StoragePaths.getInstance().getInternalDataPath());

        if(file.exists()) {

            Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getInstance().getInternalDataPath());

            if(bitmap != null && imageView != null) {

                imageView.setImageBitmap(bitmap);

                if(isSendState) {

                    widgetHandler.getWidgetSettings().setWidgetTypeSaved(TYPE_USER_IMAGE);
                }
            }
        }
    }

    /**
     * Handles the answer to requestStoragePermission: on success the widget is restored and the
     * image source dialog opens; on denial a dialog offers to retry or to open the app settings
     * screen.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == permissionRequestCode) {

            // Any single denial counts as not granted. An empty result array means the request was
            // interrupted, so it counts as not granted too.
            boolean granted = grantResults.length > 0;

            for(int result : grantResults) {

                if(result == PackageManager.PERMISSION_DENIED) {

                    granted = false;
                    break;
                }
            }

            if(granted) {

                showWidgetIfNeeded();
                showImageSourceDialog();

            } else {

                // Neither permission may be asked for again, so only the app settings can grant them
                boolean isUncheckEver = !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.k);
                builder.setTitle(getString(R.string.L9));
                builder.setMessage(getString(R.string.K9));

                // When neither permission may be asked again, the button opens the app details
                // screen with the shared request code, whose return onActivityResult rechecks;
                // otherwise it simply asks again.
                if(isUncheckEver) {

                    builder.setPositiveButton(getString(R.string.Va), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            getActivity().startActivityForResult(intent, permissionRequestCode);
                        }
                    });

                } else {

                    builder.setPositiveButton(getString(R.string.I2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {

                            requestStoragePermission();
                        }
                    });
                }

                builder.setNegativeButton(getString(R.string.T4), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        dialog.dismiss();
                    }
                });

                // Whichever way the dialog closes, including the negative button, the hidden
                // widget is brought back.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogInterface dialog) {

                        showWidgetIfNeeded();
                    }
                });

                Dialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Routes every returning screen: back from app settings rechecks permission, camera or gallery
     * results go on to CropActivity, and crop results load the image. Each path that does not
     * start another screen ends in showWidgetIfNeeded, restoring the widget hidden when the screen
     * was opened.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        Logger2.debug("onActivityResult : " + requestCode + " resultCode : " + resultCode + " data is null : " + (data == null));

        if(requestCode == permissionRequestCode) {

            // The result code is ignored here; PermissionHelper checks the current grant state and
            // opens the image source dialog if it holds.
            PermissionHelper.INSTANCE.checkResult(getActivity(), new PermissionCallbacks.Listener() {
                @Override
                public void onGranted() {

                    showImageSourceDialog();
                }

            }, 3);

        } else if(requestCode == WidgetSettingsFragment.REQUEST_GALLERY || requestCode == WidgetSettingsFragment.REQUEST_CAMERA) {

            if(resultCode == Activity.RESULT_OK) {

                if(requestCode == REQUEST_CAMERA) {

                    // From API 24 the capture URI goes to the crop screen without a check; below
                    // that the file is checked first and, if the camera did not write it, the
                    // result intent is tried as a bundle with a data bitmap or as a URI.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        startCropFromUrl(requestCode, captureUri.toString());

                    } else {

                        File file = new File(captureUri.getPath());

                        Logger2.debug("onActivityResult : " + requestCode + " imageFile : " + captureUri.getPath());

                        if(file.exists()) {

                            startCropFromUrl(requestCode, captureUri.toString());

                        } else if(data != null) {

                            Bundle extras = data.getExtras();

                            if (extras != null && extras.getParcelable("data") != null) {

                                startCropFromBundle(requestCode, extras);

                            } else {

                                Uri cropUri = data.getData();

                                if (cropUri != null) {

                                    startCropFromUrl(requestCode, cropUri.toString());

                                } else {

                                    showWidgetIfNeeded();
                                }
                            }

                        } else {

                            showWidgetIfNeeded();
                        }
                    }

                } else {

                    // Gallery results: a data extra goes to the crop screen as a bundle, otherwise
                    // the returned URI does; with neither, the widget is restored.
                    if(data != null) {

                        Bundle extras = data.getExtras();

                        if (extras != null && extras.getParcelable("data") != null) {

                            startCropFromBundle(requestCode, extras);

                        } else {

                            Uri cropUri = data.getData();

                            if (cropUri != null) {

                                startCropFromUrl(requestCode, cropUri.toString());

                            } else {

                                showWidgetIfNeeded();
                            }
                        }

                    } else {

                        showWidgetIfNeeded();
                    }
                }

            } else {

                showWidgetIfNeeded();
            }

        } else if(requestCode == REQUEST_CROP) {

            if(resultCode == Activity.RESULT_OK) {

                // Passing true also persists the user image type, so a successful crop commits the
                // choice.
                loadImageInto(userImageView, true);

                // The size page's preview exists only while currentPage is 1.
                if(currentPage == 1) {

                    loadImageInto(previewImage, false);
                }

            } else {

                // The crop screen asks to pick another image from the given source
                if(resultCode == WidgetSettingsFragment.REQUEST_GALLERY) {

                    startGalleryPick();
                    // Returning skips showWidgetIfNeeded, leaving the widget hidden while the new
                    // pick screen is open.
                    return;

                } else if(resultCode == WidgetSettingsFragment.REQUEST_CAMERA) {

                    startCamera();
                    return;
                }
            }

            showWidgetIfNeeded();
        }
    }

    /**
     * Builds a JPEG path named IMG_ plus the current time to the second in a subfolder of the
     * public Pictures directory, creating the folder if needed; returns null when the folder
     * cannot be created. Two captures in the same second get the same name.
     */
    private File createImageFile() {

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mobizen");

        if (!storageDir.exists()) {

            if(!storageDir.mkdirs()) {

                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(storageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Converts the new file through MediaFileUtils into the URI passed to the camera as its output
     * target.
     */
    private Uri createImageUri() {

        return MediaFileUtils.getFileUri(getContext(), createImageFile());
    }
    
    /**
     * Shows a full-screen one-time tip after mini mode is first enabled: the image blinks, the
     * arrow appears when the animation ends, and a tap anywhere dismisses it and restores the
     * widget. The widget is hidden while it shows, and the shown flag is saved so the mini-mode
     * listener skips it next time.
     */
    private void showTipPopup() {

        PopupWindow window;
        View popupView = inflater.inflate(R.layout.t2, null, false);
        ImageView popupImage = (ImageView)popupView.findViewById(R.id.x8);
        View popupArrow = popupView.findViewById(R.id.Co);

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if(popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                showWidgetIfNeeded();
            }
        });

        Animation blink_tip = AnimationUtils.loadAnimation(getContext(), R.anim.A);
        blink_tip.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                popupArrow.setVisibility(View.VISIBLE);
                popupImage.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }
        });

        popupImage.startAnimation(blink_tip);

        window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow = window;

        setupPopupWindow(window, false);

        // Below API 23 a spacer in the layout is sized to the navigation bar height.
        if(Build.VERSION.SDK_INT < 23) {

            View navi = popupView.findViewById(R.id.Mr);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, DisplayUtil.getNavigationBarHeight(getContext()));

            navi.setLayoutParams(layoutParams);
        }

        // Gravity 0 at offset 0,0 with a match-parent size makes the popup cover the whole window.
        window.showAtLocation(popupView, 0,0,0);

        if((widgetHandler != null) && (widgetHandler.getWidgetController().isActive())) {

            widgetHandler.getWidgetController().hide();
        }

        settingHelper.setRecordTipShown(true);
    }

    /**
     * Places a tip bubble at the mini-mode switch's on-screen position shifted up by topOffset,
     * with the arrow one switch height plus a spacing dimension above it. Tapping dismisses it;
     * the widget is restored unless the device is an M2 model, or screen recording is supported
     * and the state is not 301.
     */
    private void showSwitchTip() {

        PopupWindow window;
        final View view = inflater.inflate(R.layout.u2, null, false);
        View tipBubble = view.findViewById(R.id.sh);
        View tipArrow = view.findViewById(R.id.Co);

        Rect rectf = new Rect();
        miniModeSwitch.getGlobalVisibleRect(rectf);

        tipBubble.setX(rectf.left);
        tipBubble.setY(rectf.top - topOffset);

        int space = getContext().getResources().getDimensionPixelSize(R.dimen.Jf);

        // Example: switch top 800, height 60, spacing 10 and topOffset 50 put the bubble at 750
        // and the arrow at 680.
        tipArrow.setY(rectf.top - miniModeSwitch.getHeight() - space - topOffset);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if(popupWindow != null) {

                    popupWindow.dismiss();
                    popupWindow = null;
                }

                boolean isM2DeviceOnClick = widgetHandler.getWidgetSettings().isM2Model();

                Logger2.verbose("isM2DeviceOnClick: " + isM2DeviceOnClick);

                if(isM2DeviceOnClick) {
                    return;
                }

                if(AppSettings2.getInstance().isScreenRecordingSupported()) {

                    if(widgetHandler.getState() != 301) {

                        return;
                    }
                }

                showWidgetIfNeeded();
            }
        });

        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow = window;

        setupPopupWindow(window, true);

        window.showAtLocation(view, 0,0,0);

        if((widgetHandler != null) && (widgetHandler.getWidgetController().isActive())) {

            widgetHandler.getWidgetController().hide();
        }

        // Saved so onCreateView does not schedule this tip again.
        settingHelper.setSwitchTipShown(true);
    }

    /**
     * Shown when no activity can handle the gallery intent; the title and message strings are
     * passed to ConfirmDialogFragment in a Bundle.
     */
    private void showConfirmDialog() {

        Bundle args = new Bundle();
        args.putString("common_confirm_title_key", getString(R.string.m4));
        args.putString("common_confirm_message_key", getString(R.string.j4));

        ActivityDialogBuilder.create(getContext(), ConfirmDialogFragment.class, args).show();
    }

    /**
     * Lets the user choose camera or gallery; each button logs its choice, starts that source and
     * dismisses the dialog, while the cancel and key listeners together log how the dialog was
     * closed.
     */
    private void showImageSourceDialog() {

        View view = inflater.inflate(R.layout.j8, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.k);
        builder.setView(view);

        final Dialog alertDialog = builder.create();

        View cameraButton = view.findViewById(R.id.po);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                tracker.sendEvent("User_image_change_pop", "Android_camera", "");

                startCamera();

                alertDialog.dismiss();
            }
        });

        View galleryButton = view.findViewById(R.id.Op);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                tracker.sendEvent("User_image_change_pop", "Android_picture", "");

                startGalleryPick();

                alertDialog.dismiss();
            }
        });

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {

                if(dialogCancelled == false) {

                    Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                    tracker.sendEvent("User_image_change_pop", "Close", "Dim");
                }

                dialogCancelled = false;
            }
        });

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {

                // Runs before the cancel listener on a back press, so setting dialogCancelled here
                // keeps onCancel from also logging a dim close; returning false lets the dialog
                // still handle the key.
                if(event.getAction() == MotionEvent.ACTION_UP) {

                    if(keyCode == KeyEvent.KEYCODE_BACK) {

                        Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
                        tracker.sendEvent("User_image_change_pop", "Close", "Back_hardkey");

                        dialogCancelled = true;
                    }
                }

                return false;
            }
        });

        alertDialog.show();

        Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
        tracker.sendScreen("User_image_change_pop");
        tracker.sendEvent("Aircircle_option", "User_image_change", "");
    }

    /**
     * Sets up the page list, adapter and helpers before initPages, because the add methods append
     * to pages and use the inflater and helpers. It then fetches the handler, restores the stored
     * type and its extra page, loads the switch with initializing still true and, outside limited
     * mode, restores mini mode.
     */
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
        tracker.sendScreen("Aircircle_option");

        View view = inflater.inflate(R.layout.X5, container,false);

        recyclerView = (RecyclerView) view.findViewById(R.id.bh);
        pages = new ArrayList<CardHolder>();
        pageAdapter = new SettingContentAdapter(getContext(), pages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        animators = new ArrayList<ObjectAnimator>();
        settingHelper = new SettingHelper(getContext());

        miniModeHelper = new MiniModeHelper(getContext());

        // setAdapter follows initPages so the adapter starts with the base pages already in the
        // list.
        initPages();

        recyclerView.setAdapter(pageAdapter);

        widgetHandler = getRecordApi();

        // setWidgetType with false restores without saving; applyWidgetType then appends the
        // matching extra page.
        int type = widgetHandler.getWidgetSettings().getWidgetType();

        setWidgetType(type, false);
        applyWidgetType(type);

        // initializing is still true, so this only updates the switch, though its listener still
        // calls applyWidgetType.
        widgetSwitch.setChecked(!widgetHandler.getWidgetSettings().isWidgetVisible());

        initializing = false;

        if(!isLimitedMode()) {

            miniModeEnabled = widgetHandler.getWidgetSettings().getWidgetMode() != 0;

            // A saved type of 0 is replaced by 1, so the saved type is non-zero after this; e.g.
            // mode 3 with mini mode on saves 3, and mode 0 with nothing saved saves 1.
            int oldType = miniModeHelper.getMiniModeTypeSaved() == 0 ? 1 : miniModeHelper.getMiniModeTypeSaved();
            miniModeHelper.saveMiniModeType(miniModeEnabled ? widgetHandler.getWidgetSettings().getWidgetMode() : oldType);

            // Turning it on fires the change listener, which adds the secondary page; when it
            // stays off no change occurs and no listener runs.
            miniModeSwitch.setChecked(miniModeEnabled);

            if(isTipAllowed() && !miniModeEnabled && !settingHelper.isSwitchTipShown()) {

                // Delayed by 500 ms, giving the switch time to be laid out so its on-screen
                // position is known.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        showSwitchTip();
                    }
                }, 500);
            }
        }

        return view;
    }

    /**
     * Stops the animated page's endless animator, drops the list and releases the secondary page
     * holder when one was made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(animators != null) {
            for(int i = 0; i < animators.size(); i++) {

                animators.get(i).cancel();
            }

            animators.clear();
            animators = null;
        }

        if(secondaryHolder != null) {

            secondaryHolder.release();
        }
    }

    /**
     * A tip still open when the view goes away is dismissed and the widget it hid is shown again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(popupWindow != null) {

            popupWindow.dismiss();
            popupWindow = null;

            showWidgetIfNeeded();
        }
    }

    /**
     * Opens CropActivity with the source code and an image URI string, granting it read and write
     * access to that URI; the result arrives as REQUEST_CROP.
     */
    private void startCropFromUrl(final int source, String url) {

        final Intent intent = new Intent(getContext(), CropActivity.class);
        intent.putExtra("key_crop_type", source);
        intent.putExtra("key_crop_data_url", url);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        getActivity().startActivityForResult(intent, WidgetSettingsFragment.REQUEST_CROP);
    }

    /**
     * Like startCropFromUrl, but passes the result extras holding a data bitmap instead of a URI.
     */
    private void startCropFromBundle(final int source, final Bundle data) {

        final Intent intent = new Intent(getContext(), CropActivity.class);
        intent.putExtra("key_crop_type", source);
        intent.putExtra("key_crop_data_bundle", data);
        getActivity().startActivityForResult(intent, WidgetSettingsFragment.REQUEST_CROP);
    }

    /**
     * Starts a capture only when some activity can handle it; the output URI is kept in captureUri
     * for onActivityResult and the widget is hidden while the camera is open. With no camera app
     * nothing happens.
     */
    private void startCamera() {

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {

            captureUri = createImageUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            getActivity().startActivityForResult(intent, WidgetSettingsFragment.REQUEST_CAMERA);

            if((widgetHandler != null) && (widgetHandler.getWidgetController().isActive())) {

                widgetHandler.getWidgetController().hide();
            }
        }
    }

    /**
     * Uses GET_CONTENT for openable images below API 19 and ACTION_PICK on external images
     * otherwise; the two conditions cover every level, so intent is never null. A missing handler
     * raises ActivityNotFoundException, answered with the confirm dialog, and the widget is hidden
     * only after the start succeeds.
     */
    private void startGalleryPick() {

        Intent intent = null;

        if (Build.VERSION.SDK_INT < 19) {

            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else if (Build.VERSION.SDK_INT >= 19)	{

            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        try {

            getActivity().startActivityForResult(intent, WidgetSettingsFragment.REQUEST_GALLERY);

            if((widgetHandler != null) && (widgetHandler.getWidgetController().isActive())) {

                widgetHandler.getWidgetController().hide();
            }

        } catch (final ActivityNotFoundException e) {

            showConfirmDialog();
        }
    }

    /**
     * Calls show only when the controller reports isActive; with no handler or controller it only
     * logs.
     */
    private void showWidgetIfNeeded() {

        if(widgetHandler != null && widgetHandler.getWidgetController() != null) {

            if(widgetHandler.getWidgetController().isActive()) {

                widgetHandler.getWidgetController().show();
            }

        } else {

            Logger2.debug("WidgetHandler is null");
        }
    }

    /**
     * Dismisses any open tip popup, then shows the widget again only when the handler state is
     * 301.
     */
    @Override
    public void onWidgetHidden() {

        if(popupWindow != null) {

            popupWindow.dismiss();
            popupWindow = null;
        }

        if(widgetHandler.getState() == 301) {

            showWidgetIfNeeded();
        }
    }
}
