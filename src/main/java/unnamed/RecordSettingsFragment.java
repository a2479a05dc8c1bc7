/*
 * Builds a settings screen as a RecyclerView of card rows: an inner-sound switch row, an
 * audio-source panel, a start-first switch row and several choice rows, each writing its value
 * into the config of the RecordApi obtained in onCreateView. onCreateView creates the three item
 * lists and the adapter, calls initItems to inflate and register the rows, then restores a stored
 * audio mode through selectAudioMode, which drives applyAudioMode and the many shared view fields.
 * items is the list the adapter shows; refreshInnerItems and refreshItems rewrite it from
 * defaultItems or fullItems. A RecordStateListener reselects the audio mode when a device connects
 * or disconnects, and a static listener and AsyncTask pair shows a progress spinner before opening
 * a device connection dialog.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.core.client.dto.RecordRequestOption;
import com.raltetix.mvagent.R;

import java.util.ArrayList;

/**
 * Most view fields below are set while initItems builds the rows, so any audio-mode method that
 * touches them depends on initItems having run first.
 */
public class RecordSettingsFragment extends BaseFragment {

    /**
     * Obtained from getRecordApi in onCreateView; its config is where every switch and choice row
     * stores its value. Several handlers check it for null, but selectAudioMode, applyAudioMode
     * and the inner-sound listener call getConfig() on it directly.
     */
    private RecordApi controller = null;
    private RecyclerView recyclerView;
    /**
     * The list the adapter was built with; refreshInnerItems and refreshItems clear and refill it
     * in place so the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<CardHolder> items;
    /**
     * Rows registered by addInnerSoundItem, buildMainView, addMicItem and addSoundRecordItem, in
     * the order initItems calls them; this is the set shown for every mode except 4302 with
     * oboeEnabled.
     */
    private ArrayList<CardHolder> defaultItems;
    /**
     * Filled once by buildSettingItems: a copy of defaultItems as it stood then, so without the
     * row addSoundRecordItem adds afterwards, plus the extra inflated row and four choice rows.
     */
    private ArrayList<CardHolder> fullItems;
    private SettingContentAdapter adapter;
    private View extraItemView;
    private SwitchCompat innerSoundSwitch;
    private SwitchCompat popupSwitch;
    private TextView titleText;
    private TextView subtitleText;
    private View optionView1;
    private View optionView2;
    private View optionView3;
    /**
     * These option views live inside rootGroup; applyAudioMode toggles their selected state per
     * mode and selectAudioMode toggles their enabled state.
     */
    private View micOption = null;
    private View micOptionText = null;
    private View oboeOption = null;
    private View submixOption = null;
    private View submixOptionText = null;
    private View oboeFirstOption = null;
    private View oboeSecondOption = null;
    private View oboeThirdOption = null;

    private LayoutInflater layoutInflater = null;
    private ViewGroup rootGroup = null;
    /**
     * The start-first row built by addMicItem; setRecordingOptionsVisible shows or hides it, and
     * onDestroyView clears it to null, which the delayed popup runnable checks before showing the
     * tip.
     */
    private ViewGroup popupRoot = null;
    private LinearLayout volumeRow = null;
    private LinearLayout soundRow = null;
    private ViewGroup settingsGroup = null;
    private ViewGroup micGroup = null;
    private ViewGroup oboeGroup = null;
    private ViewGroup submixGroup = null;
    private TextView volumeText;
    private PopupWindow popupWindow = null;
    private Dialog infoDialog = null;
    private ActivityDialogBuilder connectionHelper = null;
    private ProgressDialog progressDialog;
    private Dialog resultDialog = null;
    /**
     * Set when the delayed tip popup is scheduled, so repeated calls of
     * setRecordingOptionsVisible(true) schedule it at most once until a hide or a switch touch
     * resets it.
     */
    private boolean popupShown = false;
    /**
     * Set in onCreateView from PackageUtils.isPrivilegedApp; it decides whether mode 4301 records
     * submix input or the mic through the GOOGLE recorder, and whether the start-first row can
     * ever be shown.
     */
    private boolean soundEnabled = false;
    /**
     * Raised by the inner-sound switch's touch handler just before it toggles the switch, so
     * onCheckedChanged reacts only to toggles started by a touch and ignores the setChecked calls
     * that selectAudioMode makes.
     */
    private boolean pendingSwitch = false;
    /**
     * Holds the mode to restore when the inner-sound switch is turned back on, and the flag that
     * tells whether the audio confirm dialog was already shown.
     */
    private MiniModeHelper audioModeHelper = null;
    private ImageView icon = null;
    private SettingsHost.AppBarVisibilityListener appBarListener;
    /**
     * Last mode requested by tapping a source option, or the record mode saved when a device
     * connects; onDisconnectedDevice reselects it and reads the record mode instead while it is
     * still 0.
     */
    private int audioMode = 0;
    private String countryCode;
    /**
     * Set through the setters before the view is created; onCreateView passes both to
     * updateAudioMode, and oboeEnabled also gates the sound-record row and the 4302 layout.
     */
    private boolean innerSoundEnabled;
    private boolean oboeEnabled;


    public RecordSettingsFragment() {
        super();
    }

    /**
     * Only this constructor sets appBarListener, which updateAudioModeUi uses to hide the help
     * menu item.
     */
    public RecordSettingsFragment(SettingsHost.AppBarVisibilityListener appBarListener) {
        super();
        this.appBarListener = appBarListener;
    }


    /**
     * Turns the sync type stored in the config into the label shown on the sync row; the row
     * cycles the value between 0 and 1, so 1 gives SLOW_VIDEO and any value other than 0 or 1
     * gives NONE.
     */
    private String getSyncTypeName(int syncType) {
        switch (syncType) {
            case 0:
                return "DEFAULT";
            case 1:
                return "SLOW_VIDEO";
        }
        return "NONE";
    }


    /**
     * Does nothing until PrepareProgressTask.onPreExecute has created progressDialog, so a hide
     * request before the first task run is ignored.
     */
    private void showProgress(boolean show) {
        if (progressDialog != null) {
            if (show) {
                progressDialog.show();
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Shown when the start-first switch is touched while on; the positive button turns it off,
     * which its checked listener writes to the config, and the negative button leaves it on.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.j);
        builder.setTitle(getString(R.string.cd))
                .setMessage(getString(R.string.Yc))
                .setPositiveButton(getString(R.string.b2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        popupSwitch.setChecked(false);
                    }
                })
                .setNegativeButton(getString(R.string.Y1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }

    /**
     * Shown when the start-first switch is touched while off; the positive button turns it on only
     * when a controller exists, the negative button keeps it off, and the neutral button opens a
     * help article through PushIntentHelper.
     */
    private void showTipDialog() {
        View tipView = LayoutInflater.from(getActivity()).inflate(R.layout.U5, null, false);
        final View animatedView = tipView.findViewById(R.id.a8);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.j);
        builder.setPositiveButton(getString(R.string.b2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (controller != null) {
                    popupSwitch.setChecked(true);
                }
            }
        })
                .setNegativeButton(getString(R.string.Y1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        popupSwitch.setChecked(false);
                    }
                })
                .setNeutralButton(getString(R.string.V8), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PushIntentHelper.openUri(getContext(), Uri.parse("https://support.recorder.example/hc/articles/115015528088"));
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (animatedView != null) {
                            animatedView.clearAnimation();
                        }
                    }
                });
        builder.setView(tipView);
        builder.create().show();

        // The animation restarts itself each time it ends, so it loops on the tip view until the
        // dialog's dismiss listener clears it.
        final AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.C);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animatedView.startAnimation(animationSet);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animatedView.startAnimation(animationSet);
    }


    /**
     * Shows a one-off tip anchored to the title of the start-first row; tapping the tip dismisses
     * it and clears popupWindow so later hide calls skip it.
     */
    private void showPopup() {
        View popupView = layoutInflater.inflate(R.layout.B2, null, false);
        // The view takes its natural size, and the height below is known before it is shown.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

        View anchorView = popupRoot.findViewById(R.id.hq);
        // The y offset is minus the anchor's height minus the popup's measured height, which lifts
        // the popup from below the anchor to above it; e.g. an anchor of 40 px and a popup of 120
        // px give an offset of -160.
        popupWindow.showAsDropDown(anchorView, 0, -anchorView.getHeight() - popupView.getMeasuredHeight(), Gravity.TOP | Gravity.LEFT);
    }

    /**
     * Builds a dismissible dialog with a message and a detail line, and keeps it in resultDialog
     * so dismissOpenDialogs can close it on device events or when the view is destroyed.
     */
    private void showMessageDialog(String message, String messageContent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.j);
        builder.setPositiveButton(getActivity().getString(R.string.b2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Ignored
            }
        });
        View alertView = LayoutInflater.from(getActivity()).inflate(R.layout.I2, null, false);
        TextView messageText = (TextView) alertView.findViewById(R.id.ip);
        TextView messageContentText = (TextView) alertView.findViewById(R.id.hp);
        messageText.setText(message);
        messageContentText.setText(messageContent);
        builder.setCancelable(true);
        builder.setView(alertView);
        resultDialog = builder.create();
        resultDialog.show();
    }

    /**
     * Creates the connection dialog by class name, hands it the country code from setCountryCode,
     * and keeps it in connectionHelper so dismissOpenDialogs can close it.
     */
    private void connectToDevice(Activity activity) {
        connectionHelper = ActivityDialogBuilder.create(activity, DeviceConnectDialog.class.getCanonicalName());
        ((DeviceConnectDialog) connectionHelper).setCountryCode(countryCode);
        connectionHelper.show();
    }


    /**
     * Shown when the third source option is tapped with no device connected; its positive listener
     * starts PrepareProgressTask only when the network is connected, and the dialog is kept in
     * infoDialog for dismissOpenDialogs.
     */
    private void showStopDialog() {
        Activity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.j);
        builder.setTitle(getString(R.string.qb))
                .setMessage(getString(R.string.pb))
                .setPositiveButton(getString(R.string.b2), new ConfirmClickListener(this, activity))
                .setNegativeButton(getString(R.string.Y1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        infoDialog = builder.create();
        infoDialog.show();

    }

    /**
     * Picks a help article by the combined mode stored by updateAudioMode; for 4200 the article
     * also depends on soundEnabled, and any other mode leaves the path empty so only the base
     * address opens. A missing browser is caught and ignored.
     */
    private void openSupportPage(int audioMode) {
        try {
            String targetUrl = "";
            switch (audioMode) {
                case 4200:
                    targetUrl = soundEnabled ? "/hc/articles/900002031306" : "/hc/articles/900002026386";
                    break;
                case 4201:
                    targetUrl = "/hc/articles/900002026146";
                    break;
                case 4202:
                    targetUrl = "/hc/articles/900002024583";
                    break;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("http://support.recorder.example" + targetUrl));
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Shows every row including the four choice rows; applyAudioMode calls it only for mode 4302
     * with oboeEnabled, and the next selectAudioMode with another mode resets the list through
     * refreshInnerItems.
     */
    private void refreshItems() {
        items.clear();

        for (CardHolder info : fullItems) {
            items.add(info);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the start-first row, which applyAudioMode shows only for mode 4301 with soundEnabled
     * and hides for every other mode.
     */
    private void addMicItem() {
        popupRoot = (ViewGroup) layoutInflater.inflate(R.layout.o5, null, false);
        popupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DOWN at coordinates 0,0, so a tap anywhere on the row reaches the switch's
                // touch listener as if the switch itself had been pressed.
                MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
                popupSwitch.dispatchTouchEvent(event);
            }
        });

        TextView title = (TextView) popupRoot.findViewById(R.id.hq);
        TextView summary = (TextView) popupRoot.findViewById(R.id.fq);
        title.setText(getString(R.string.cd));
        summary.setText(getString(R.string.Wc));

        popupSwitch = (SwitchCompat) popupRoot.findViewById(R.id.uh);
        // Returning true consumes the touch, so the switch never flips itself; its state changes
        // only through the tip or permission dialogs. While isInteractionBlocked() is true the
        // ACTION_DOWN is passed on instead and no dialog opens.
        popupSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isInteractionBlocked()) {
                        // An open tip popup is closed first so it does not stay on screen over the
                        // dialog, and popupShown is reset with it.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                            popupShown = false;
                        }

                        if (!popupSwitch.isChecked()) {
                            showTipDialog();
                        } else {
                            showPermissionDialog();
                        }
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });
        // Every checked change, whether from a dialog button or from applyAudioMode restoring the
        // stored value, is written back through setAudioStartFirst.
        popupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (controller != null) {
                    controller.getConfig().setAudioStartFirst(isChecked);
                }
            }
        });


        CardHolder info = ItemFactory.customViewItem(popupRoot);
        items.add(info);
        defaultItems.add(info);
    }

    /**
     * Builds the sync-type row; each tap stores (n + 1) % 2 as the new sync type, so 0 becomes 1
     * and 1 becomes 0, then relabels the row through getSyncTypeName.
     */
    private void addVolumeItem() {
        View volumeView = layoutInflater.inflate(R.layout.F5, null, false);
        volumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (controller != null) {
                    controller.getConfig().setSyncType((controller.getConfig().getSyncType() + 1) % 2);
                }
                volumeText.setText(getSyncTypeName(controller.getConfig().getSyncType()));
            }
        });

        TextView text1 = (TextView) volumeView.findViewById(R.id.dq);
        volumeText = (TextView) volumeView.findViewById(R.id.lq);
        text1.setText(getString(R.string.be));
        text1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.Kg, 0);
        ImageView icon = (ImageView) volumeView.findViewById(R.id.T9);
        icon.setImageResource(R.drawable.Lg);

        CardHolder info = ItemFactory.customViewItem(volumeView);
        items.add(info);
        defaultItems.add(info);
    }

    /**
     * Builds the inner-sound row, whose switch turns audio recording on or off as a whole and
     * whose title and subtitle selectAudioMode rewrites for the on and off states.
     */
    private void addInnerSoundItem() {
        View innerSoundView = layoutInflater.inflate(R.layout.n5, null, false);
        innerSoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
                innerSoundSwitch.dispatchTouchEvent(event);
            }
        });
        titleText = (TextView) innerSoundView.findViewById(R.id.hq);
        subtitleText = (TextView) innerSoundView.findViewById(R.id.fq);
        titleText.setText(getString(R.string.N2));
        subtitleText.setText(getString(R.string.tc));
        ((ImageView) innerSoundView.findViewById(R.id.C8)).setImageResource(R.drawable.Hg);


        innerSoundSwitch = (SwitchCompat) innerSoundView.findViewById(R.id.uh);
        // The handler raises pendingSwitch and flips the switch itself, then returns true so the
        // switch does not flip a second time from the same touch.
        innerSoundSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isInteractionBlocked()) {
                        boolean isChecked = !innerSoundSwitch.isChecked();
                        pendingSwitch = true;
                        innerSoundSwitch.setChecked(isChecked);
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });
        innerSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pendingSwitch) {
                    pendingSwitch = false;
                    // Turning on restores a mode: the saved one, 4302 when a device is connected,
                    // or, when the saved mode is 4302 but no device is connected, the config's
                    // record mode, with 4300 used if that is AUDIO_INPUT_NONE. E.g. saved 4302, no
                    // device, record mode 4301 gives 4301.
                    if (isChecked) {
                        int mode = audioModeHelper.getLastSelectedMode();
                        if (controller.getConfig().isDeviceConnected()) {
                            mode = 4302;
                        } else if (audioModeHelper.getLastSelectedMode() == 4302) {
                            mode = controller.getConfig().getRecordAudioMode();
                            if (mode == RecordRequestOption.AUDIO_INPUT_NONE) {
                                mode = 4300;
                            }
                        }

                        // Record input values map onto the matching audio modes
                        if (mode == RecordRequestOption.AUDIO_INPUT_MIC) {
                            mode = 4300;
                        } else if (mode == RecordRequestOption.AUDIO_INPUT_SUBMIX) {
                            mode = 4301;
                        }
                        selectAudioMode(mode);
                    } else {
                        // Turning off saves the current selected mode first so the next turn-on
                        // can restore it, then selects AUDIO_INPUT_NONE.
                        audioModeHelper.setLastSelectedMode(controller.getConfig().getSelectedAudioMode());
                        selectAudioMode(RecordRequestOption.AUDIO_INPUT_NONE);
                    }
                }
            }
        });

        CardHolder info = ItemFactory.customViewItem(innerSoundView);
        items.add(info);
        defaultItems.add(info);
    }

    /**
     * Showing the start-first row also schedules the tip popup 500 ms later when the
     * LanguageChangeEvent flag is pending, and clears that flag so the tip appears only once;
     * hiding closes any open popup before hiding the row.
     */
    private void setRecordingOptionsVisible(boolean isShow) {
        if (isShow) {
            popupRoot.setVisibility(View.VISIBLE);
            LanguageChangeEvent event = ServiceLocator.get(getContext(), LanguageChangeEvent.class);
            if (event.isPopupTipPending()) {
                if (!popupShown) {
                    popupShown = true;
                    event.setPopupTipPending(false);
                    rootGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the 500 ms delay the fragment may be detached or its view
                            // destroyed, so the popup is skipped when there is no context or root.
                            if (getContext() != null && popupRoot != null) {
                                showPopup();
                            }
                        }
                    }, 500);
                }
            }
        } else {
            if (popupWindow != null) {
                popupShown = false;
                popupWindow.dismiss();
                popupWindow = null;
            }

            popupRoot.setVisibility(View.GONE);
        }
    }


    /**
     * Opens a mode picker preselected with the stored mode and applies whatever mode it reports
     * through selectAudioMode.
     */
    private void showModeChooser() {
        new SoundModeDialog(getActivity(), new AudioModeSelectListener() {
            @Override
            public void onSelected(int mode) {
                selectAudioMode(mode);
            }
        }).createDialog(controller.getConfig().getSelectedAudioMode()).show();

    }


    /**
     * Shared by the three clickable source options; the mic and d8 cases store audioMode before
     * updateAudioModeBlocked runs, so a choice refused while a device is connected is still
     * applied by onDisconnectedDevice.
     */
    private final View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isInteractionBlocked()) {
                return;
            }
            switch (v.getId()) {
                case R.id.d8:
                    audioMode = 4301;
                    if (updateAudioModeBlocked(4301)) {
                        return;
                    }
                    // Without soundEnabled, the confirm dialog appears only while the helper says
                    // it was not shown yet and neither 4301 nor 4303 is already selected; in every
                    // other case 4301 is applied directly.
                    if (soundEnabled) {
                        selectAudioMode(4301);
                    } else if (!audioModeHelper.isAudioConfirmShown() && controller.getConfig().getSelectedAudioMode() != 4301 && controller.getConfig().getSelectedAudioMode() != 4303) {
                        showAudioConfirmDialog();
                    } else {
                        selectAudioMode(4301);
                    }
                    break;
                // This option selects 4302 only with a connected device; without one it opens
                // showStopDialog, whose positive button leads to the connection dialog.
                case R.id.e8:
                    if (controller.getConfig().isDeviceConnected()) {
                        selectAudioMode(4302);
                    } else {
                        showStopDialog();
                    }
                    break;
                case R.id.f8:
                    audioMode = 4300;
                    if (updateAudioModeBlocked(4300)) {
                        return;
                    }
                    selectAudioMode(4300);
                    break;
            }
        }
    };

    /**
     * Writes the audio input, recorder and record mode for one mode into the config and sets which
     * groups, labels and options look enabled or selected; a mode other than 4300, 4301 or 4302
     * changes nothing here.
     */
    private void applyAudioMode(int audioMode) {
        if (audioMode == 4300) {
            // Mode 4300 records the mic through the platform recorder, forces start-first off and
            // hides its row, and marks only the mic option as selected.
            controller.getConfig().setAudioInput(RecordRequestOption.AUDIO_INPUT_MIC);
            controller.getConfig().setAudioRecorder(RecordRequestOption.AUDIO_RECORDER_PLATFORM);
            controller.getConfig().setRecordAudioMode(audioMode);
            micGroup.setEnabled(true);
            oboeGroup.setEnabled(true);
            submixGroup.setEnabled(true);
            ((TextView) settingsGroup.findViewById(R.id.Zp)).setText(R.string.Za);
            ((TextView) settingsGroup.findViewById(R.id.fo)).setText(R.string.Wa);
            ((TextView) settingsGroup.findViewById(R.id.nr)).setText(R.string.Ab);
            ((TextView) settingsGroup.findViewById(R.id.Po)).setText(R.string.yb);

            controller.getConfig().setAudioStartFirst(false);
            setRecordingOptionsVisible(false);

            micOption.setSelected(true);
            micOptionText.setSelected(true);
            oboeOption.setSelected(false);
            submixOption.setSelected(false);
            submixOptionText.setSelected(false);
            oboeFirstOption.setSelected(false);
            oboeSecondOption.setSelected(false);
            oboeThirdOption.setSelected(false);


        } else if (audioMode == 4301) {
            // Mode 4301 stores the record mode before branching; with soundEnabled the start-first
            // row is shown, its switch restored from the config, and input becomes submix,
            // otherwise the row is hidden and input stays the mic through the GOOGLE recorder.
            controller.getConfig().setRecordAudioMode(audioMode);
            if (soundEnabled) {

                setRecordingOptionsVisible(true);
                Logger2.info("get audioStartFirstSwitch!!! : "+controller.getConfig().isAudioStartFirst());
                // setChecked here fires the start-first checked listener, which writes the same
                // value back through setAudioStartFirst.
                popupSwitch.setChecked(controller.getConfig().isAudioStartFirst());
                controller.getConfig().setAudioInput(RecordRequestOption.AUDIO_INPUT_SUBMIX);
                controller.getConfig().setAudioRecorder(RecordRequestOption.AUDIO_RECORDER_PLATFORM);
                submixGroup.setEnabled(false);
                ((TextView) settingsGroup.findViewById(R.id.Po)).setText(R.string.kb);
            } else {
                setRecordingOptionsVisible(false);
                controller.getConfig().setAudioInput(RecordRequestOption.AUDIO_INPUT_MIC);
                controller.getConfig().setAudioRecorder(RecordRequestOption.AUDIO_RECORDER_GOOGLE);
                submixGroup.setEnabled(true);
                ((TextView) submixOptionText).setText("(" + getString(R.string.jb) + ")");
                ((TextView) settingsGroup.findViewById(R.id.Po)).setText(R.string.yb);
            }

            micGroup.setEnabled(false);
            oboeGroup.setEnabled(false);
            ((TextView) settingsGroup.findViewById(R.id.Zp)).setText(R.string.bb);
            ((TextView) settingsGroup.findViewById(R.id.fo)).setText(R.string.Wa);
            ((TextView) settingsGroup.findViewById(R.id.nr)).setText(R.string.lb);

            oboeOption.setSelected(true);
            submixOption.setSelected(true);
            submixOptionText.setSelected(true);
            micOption.setSelected(false);
            micOptionText.setSelected(false);
            oboeFirstOption.setSelected(false);
            oboeSecondOption.setSelected(false);
            oboeThirdOption.setSelected(false);

        } else if (audioMode == 4302) {
            // Mode 4302 always hides the start-first row and uses mic input through the OBOE
            // recorder, and it leaves the record mode unchanged, so the mode used before 4302
            // stays available to the fallbacks in onCreateView, the inner-sound switch and
            // onDisconnectedDevice.
            setRecordingOptionsVisible(false);
            // Only with oboeEnabled are the groups relabelled, the three oboe options marked
            // selected and every row shown through refreshItems.
            if (oboeEnabled) {
                controller.getConfig().setAudioInput(RecordRequestOption.AUDIO_INPUT_MIC);
                controller.getConfig().setAudioRecorder(RecordRequestOption.AUDIO_RECORDER_OBOE);

                micGroup.setEnabled(false);
                oboeGroup.setEnabled(true);
                submixGroup.setEnabled(true);

                ((TextView) settingsGroup.findViewById(R.id.Zp)).setText(R.string.ab);
                ((TextView) settingsGroup.findViewById(R.id.fo)).setText(R.string.Ya);
                ((TextView) settingsGroup.findViewById(R.id.nr)).setText(R.string.zb);
                ((TextView) settingsGroup.findViewById(R.id.Po)).setText(R.string.gb);

                oboeFirstOption.setSelected(true);
                oboeSecondOption.setSelected(true);
                oboeThirdOption.setSelected(true);
                micOption.setSelected(false);
                micOptionText.setSelected(false);
                oboeOption.setSelected(false);
                submixOption.setSelected(false);
                submixOptionText.setSelected(false);
                refreshItems();
            } else {
                //oboe를 사용하지 않을 경우
                controller.getConfig().setAudioInput(RecordRequestOption.AUDIO_INPUT_MIC);
                controller.getConfig().setAudioRecorder(RecordRequestOption.AUDIO_RECORDER_OBOE);

                // The mic, d8 and submix options are unselected here, while the three oboe options
                // keep whatever selected state they had.
                micOption.setSelected(false);
                micOptionText.setSelected(false);
                oboeOption.setSelected(false);
                submixOption.setSelected(false);
                submixOptionText.setSelected(false);
            }

        }
    }


    /**
     * Adds the sound-record row from getSettingView only when oboeEnabled and the view exists; it
     * runs after buildSettingItems, so the row is in defaultItems but not in fullItems.
     */
    public void addSoundRecordItem() {
        if (oboeEnabled) {
            ViewGroup soundRecordItemViewGroup = getSettingView("SETTINGS", "Sound_rec");
            if (soundRecordItemViewGroup != null) {
                CardHolder info = ItemFactory.customViewItem(soundRecordItemViewGroup);
                items.add(info);
                defaultItems.add(info);
            }
        }
    }

    /**
     * Inflates the audio-source panel and hides its settings group until selectAudioMode shows it;
     * only three options get optionClickListener, and the others only change enabled or selected
     * state.
     */
    public void buildMainView() {
        rootGroup = (ViewGroup) layoutInflater.inflate(R.layout.c5, null, false);
        settingsGroup = (ViewGroup) rootGroup.findViewById(R.id.qb);
        settingsGroup.setVisibility(View.GONE);

        micGroup = (ViewGroup) settingsGroup.findViewById(R.id.pb);
        oboeGroup = (ViewGroup) settingsGroup.findViewById(R.id.Ic);
        submixGroup = (ViewGroup) settingsGroup.findViewById(R.id.Lb);
        volumeRow = (LinearLayout) rootGroup.findViewById(R.id.Rb);
        soundRow = (LinearLayout) rootGroup.findViewById(R.id.dc);

        optionView1 = rootGroup.findViewById(R.id.Vh);
        optionView2 = rootGroup.findViewById(R.id.Xh);
        optionView3 = rootGroup.findViewById(R.id.Wh);

        oboeFirstOption = rootGroup.findViewById(R.id.e8);
        oboeSecondOption = rootGroup.findViewById(R.id.ko);
        oboeThirdOption = rootGroup.findViewById(R.id.lo);

        micOption = rootGroup.findViewById(R.id.f8);
        micOptionText = rootGroup.findViewById(R.id.mo);
        oboeOption = rootGroup.findViewById(R.id.d8);

        submixOption = rootGroup.findViewById(R.id.io);

        submixOptionText = rootGroup.findViewById(R.id.jo);
        ((TextView) submixOptionText).setText("(" + getString(R.string.jb) + ")");
        oboeFirstOption.setOnClickListener(optionClickListener);
        micOption.setOnClickListener(optionClickListener);
        oboeOption.setOnClickListener(optionClickListener);

        CardHolder info = ItemFactory.customViewItem(rootGroup);
        items.add(info);
        defaultItems.add(info);
    }

    /**
     * The help item opens an article for the combined mode that updateAudioMode stored, read back
     * through a new MiniModeHelper; every item, known or not, is reported as handled.
     */
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        MiniModeHelper helper = new MiniModeHelper(getContext());

        switch (item.getItemId()) {
            case R.id.J2:
                openSupportPage(helper.getAudioMode());
                break;
        }
        return true;
    }

    public void setOboeEnabled(boolean oboeEnabled) {
        this.oboeEnabled = oboeEnabled;
    }

    /**
     * Stores the mode, then either disables every source option and hides the panel for
     * AUDIO_INPUT_NONE, or enables them and applies the mode. Every mode except 4302 first resets
     * the list to defaultItems, so the choice rows shown for 4302 disappear again.
     */
    public void selectAudioMode(int audioMode) {
        controller.getConfig().setSelectedAudioMode(audioMode);
        if (audioMode != 4302) {
            refreshInnerItems();
        }
        if (audioMode == RecordRequestOption.AUDIO_INPUT_NONE) {
            controller.getConfig().setAudioInput(RecordRequestOption.AUDIO_INPUT_NONE);
            controller.getConfig().setRecordAudioMode(audioMode);

            titleText.setText(getString(R.string.N2));
            subtitleText.setText(getString(R.string.tc));
            optionView1.setEnabled(false);
            optionView2.setEnabled(false);
            optionView3.setEnabled(false);
            micOption.setEnabled(false);
            micOptionText.setEnabled(false);
            oboeOption.setEnabled(false);
            submixOption.setEnabled(false);
            submixOptionText.setEnabled(false);
            oboeFirstOption.setEnabled(false);
            oboeSecondOption.setEnabled(false);
            oboeThirdOption.setEnabled(false);
            // This fires the inner-sound checked listener, but pendingSwitch is already false
            // here, so no mode is reselected.
            innerSoundSwitch.setChecked(false);
            settingsGroup.setVisibility(View.GONE);
            setRecordingOptionsVisible(false);
            if (controller != null) {
                controller.getConfig().setAudioStartFirst(false);
            }
        } else {
            settingsGroup.setVisibility(View.VISIBLE);
            innerSoundSwitch.setChecked(true);

            titleText.setText(getString(R.string.P2));
            subtitleText.setText(getString(R.string.Ac));
            optionView1.setEnabled(true);
            optionView2.setEnabled(true);
            optionView3.setEnabled(true);
            micOption.setEnabled(true);
            micOptionText.setEnabled(true);
            oboeOption.setEnabled(true);
            submixOption.setEnabled(true);
            submixOptionText.setEnabled(true);
            oboeFirstOption.setEnabled(true);
            oboeSecondOption.setEnabled(true);
            oboeThirdOption.setEnabled(true);
            applyAudioMode(audioMode);
            // Whenever the chosen mode leaves the input on the mic, start-first is turned off
            // again, whatever the mode set before.
            if (controller.getConfig().getAudioInput() == RecordRequestOption.AUDIO_INPUT_MIC) {
                if (controller != null) {
                    controller.getConfig().setAudioStartFirst(false);
                }
            }
        }
    }

    /**
     * Shows only defaultItems, dropping the extra row and choice rows that refreshItems may have
     * added.
     */
    private void refreshInnerItems() {
        items.clear();

        for (CardHolder info : defaultItems) {
            items.add(info);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the stop, connection and message dialogs only while the fragment is added; the tip
     * and permission dialogs are not kept in fields and stay open.
     */
    private void dismissOpenDialogs() {
        if (isAdded()) {

            if (infoDialog != null && infoDialog.isShowing()) {
                infoDialog.dismiss();
            }
            if (connectionHelper != null) {
                connectionHelper.dismiss();
            }

            if (resultDialog != null && resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
        }
    }

    /**
     * With a device connected, the mic or 4301 option is refused: a message naming the option's
     * label is shown and true tells the caller to stop. Without soundEnabled the label also
     * carries the submix suffix text. With no device, false lets the selection go ahead.
     */
    private boolean updateAudioModeBlocked(int audioMode) {
        if (controller.getConfig().isDeviceConnected()) {
            String message = "";
            String subMessage = "";
            switch (audioMode) {
                case 4300:
                    message = String.format(getResources().getString(R.string.xb), ((TextView) micOptionText).getText().toString());
                    subMessage =  String.format(getResources().getString(R.string.wb), ((TextView) micOptionText).getText().toString());
                    break;
                case 4301:
                case 4303:
                    if(soundEnabled){
                        message = String.format(getResources().getString(R.string.xb), ((TextView) submixOption).getText().toString());
                        subMessage =  String.format(getResources().getString(R.string.wb), ((TextView) submixOption).getText().toString());
                    }else{
                        message = String.format(getResources().getString(R.string.xb), ((TextView) submixOption).getText().toString()+((TextView) submixOptionText).getText().toString());
                        subMessage =  String.format(getResources().getString(R.string.wb), ((TextView) submixOption).getText().toString()+((TextView) submixOptionText).getText().toString());
                    }
                    break;
            }
            showMessageDialog(message, subMessage);
            return true;
        }
        return false;
    }

    /**
     * On confirm it selects 4301; optionClickListener reads the helper's isAudioConfirmShown flag
     * to decide whether to show this dialog again.
     */
    private void showAudioConfirmDialog() {
        AudioConfirmDialog audioConfirmDialog = new AudioConfirmDialog(getActivity(), new OnConfirmListener() {
            @Override
            public void onClick() {
                selectAudioMode(4301);
            }
        });
        audioConfirmDialog.setTitleAndMessage(getActivity().getString(R.string.ib), getActivity().getString(R.string.hb)).show();
    }

    /**
     * Folds the two flags into one combined mode: both on gives 4200, sound only 4202, oboe only
     * 4201, neither 4203; the value is stored in a MiniModeHelper and its visibility rules
     * applied.
     */
    private void updateAudioMode(boolean soundEnabled, boolean oboeEnabled) {
        MiniModeHelper helper = new MiniModeHelper(getContext());
        if (soundEnabled && oboeEnabled) {
            helper.setAudioMode(4200);
        } else if (soundEnabled && !oboeEnabled) {
            helper.setAudioMode(4202);
        } else if (!soundEnabled && oboeEnabled) {
            helper.setAudioMode(4201);
        } else if (!soundEnabled && !oboeEnabled) {
            helper.setAudioMode(4203);
        }
        Logger2.debug("audioMode:" + helper.getAudioMode());
        updateAudioModeUi(helper.getAudioMode());
    }

    /**
     * Only these four modes change visibility. appBarListener is set only by the one-argument
     * constructor; the 4203 branch skips it when null, and the 4202 branch dereferences it.
     */
    private void updateAudioModeUi(int audioMode) {
        // Combined mode 4203 hides the whole panel and the help item; 4202 hides only soundRow;
        // 4201 relabels optionView3 and hides volumeRow; 4200 only relabels optionView3.
        switch (audioMode) {
            case 4203:
                volumeRow.setVisibility(View.GONE);
                soundRow.setVisibility(View.GONE);
                rootGroup.setVisibility(View.GONE);
                if (appBarListener != null) {
                    appBarListener.setMenuItemVisible(R.id.J2, false);
                }
                break;
            case 4202:
                if (soundEnabled) {
                    appBarListener.setMenuItemVisible(R.id.J2, false);
                }
                soundRow.setVisibility(View.GONE);
                break;
            case 4201:
                ((TextView) optionView3).setText(R.string.xc);
                volumeRow.setVisibility(View.GONE);
                break;
            case 4200:
                ((TextView) optionView3).setText(R.string.wc);
                break;
        }
    }

    /**
     * Returns the position of the first string-array entry equal to the value; with no match it
     * returns the array length, e.g. three entries and no match give 3. Every entry must parse as
     * a float, or parseFloat throws.
     */
    private int findVolumeIndex(float selectedValue) {
        Logger2.debug("findVolumeIndex : " + selectedValue);
        String[] volumes = getStringArrayRes(R.array.h);
        int index = 0;
        for (String s : volumes) {
            float volume = Float.parseFloat(s);
            if (volume == selectedValue) {
                break;
            }
            index++;
        }
        return index;
    }

    private int[] getIntArrayRes(int res) {
        return getContext().getResources().getIntArray(res);
    }

    private String[] getStringArrayRes(int res) {
        return getContext().getResources().getStringArray(res);
    }

    /**
     * Gives the row one check icon at defaultIndex and -1 everywhere else; e.g. length 3 and index
     * 2 give {-1, -1, icon}. The index each caller passes is fixed per row, not the stored
     * selection.
     */
    private void applySelection(final CardHolder settingContent, final int defaultIndex, final int[] dataList) {
        final int[] checks = new int[dataList.length];
        for (int i = 0; i < dataList.length; i++) {
            if (i == defaultIndex) {
                checks[i] = R.drawable.og;
            } else {
                checks[i] = -1;
            }
        }

        ((ChoiceItem) settingContent.action).labelIcons = checks;
    }

    /**
     * Runs only with a controller; copies defaultItems, then adds an extra row and four choice
     * rows to fullItems only, so they appear only once refreshItems runs.
     */
    private void buildSettingItems() {
        if (controller == null) {
            return;
        }

        for (CardHolder info : defaultItems) {
            fullItems.add(info);
        }
        extraItemView = LayoutInflater.from(getContext()).inflate(R.layout.E5, null, false);
        CardHolder info = ItemFactory.customViewItem(extraItemView);
        fullItems.add(info);
        // On ACTION_UP while interaction is blocked the event is turned into ACTION_CANCEL, so the
        // row treats the tap as cancelled; returning false always lets the row handle the event
        // itself.
        View.OnTouchListener longClickListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Logger2.debug("state : " + controller.getState());
                    if (isInteractionBlocked()) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                return false;
            }
        };
        final String[] textTab = getStringArrayRes(R.array.d);
        final int[] checks = getIntArrayRes(R.array.e);

        // The stored quality is passed as the selected index, while a selection stores
        // checks[index], the int array value rather than the position.
        int selectedIndex = controller.getConfig().getRecordingQuality();
        CardHolder recordingItem = ItemFactory.choiceItem(getString(R.string.s7), R.drawable.Dh, getString(R.string.q7), textTab, checks, selectedIndex, new ChoiceItem.ChoiceListener() {

            @Override
            public void onScrollRequested() {
                // Scrolls to the last row shown when the choice row asks for it.
                recyclerView.smoothScrollToPosition(items.size() - 1);
            }

            @Override
            public void onItemSelected(ChoiceItem content, int selectItemIndex) {
                Logger2.debug("itemClick selectItemIndex : " + checks[selectItemIndex]);
                if (controller != null) {
                    controller.getConfig().setRecordingQuality(checks[selectItemIndex]);
                }
            }

            @Override
            public void onItemRemoved(int i, int i1) {

            }

            @Override
            public void onItemAdded(int i, int i1) {

            }

        });
        recordingItem.setOnTouchListener(longClickListener);
        applySelection(recordingItem, 0, checks);
        fullItems.add(recordingItem);


        final String[] textTab1 = getStringArrayRes(R.array.b);
        final int[] checks1 = getIntArrayRes(R.array.c);

        selectedIndex = controller.getConfig().getFrameRate();
        CardHolder fpsItem = ItemFactory.choiceItem(getString(R.string.o7), R.drawable.Ch, getString(R.string.l7), textTab1, checks1, selectedIndex, new ChoiceItem.ChoiceListener() {

            @Override
            public void onScrollRequested() {
                recyclerView.smoothScrollToPosition(items.size() - 1);
            }

            @Override
            public void onItemSelected(ChoiceItem content, int selectItemIndex) {
                Logger2.debug("itemClick selectItemIndex : " + checks1[selectItemIndex]);
                if (controller != null) {
                    controller.getConfig().setFrameRate(checks1[selectItemIndex]);
                }
            }

            @Override
            public void onItemRemoved(int i, int i1) {

            }

            @Override
            public void onItemAdded(int i, int i1) {

            }

        });
        fpsItem.setOnTouchListener(longClickListener);
        applySelection(fpsItem, 1, checks1);
        fullItems.add(fpsItem);


        final String[] textTab4 = getStringArrayRes(R.array.h);
        final int[] checks4 = getIntArrayRes(R.array.i);

        // Game volume is stored as a float, so its index is found by matching the string array,
        // and a selection parses the chosen label back into a float.
        selectedIndex = findVolumeIndex(controller.getConfig().getGameVolume());
        CardHolder gameVolumeItem = ItemFactory.choiceItem(getString(R.string.C7), R.drawable.Ih, getString(R.string.B7), textTab4, checks4, selectedIndex, new ChoiceItem.ChoiceListener() {

            @Override
            public void onScrollRequested() {
                recyclerView.smoothScrollToPosition(items.size() - 1);
            }

            @Override
            public void onItemSelected(ChoiceItem content, int selectItemIndex) {
                Logger2.debug("itemClick selectItemIndex : " + textTab4[selectItemIndex]);
                if (controller != null) {
                    controller.getConfig().setGameVolume(Float.parseFloat(textTab4[selectItemIndex]));
                }
            }

            @Override
            public void onItemRemoved(int i, int i1) {

            }

            @Override
            public void onItemAdded(int i, int i1) {

            }

        });
        gameVolumeItem.setOnTouchListener(longClickListener);
        applySelection(gameVolumeItem, 2, checks4);
        fullItems.add(gameVolumeItem);

        final String[] textTab2 = getStringArrayRes(R.array.f);
        final int[] checks2 = getIntArrayRes(R.array.g);

        selectedIndex = controller.getConfig().getResolution();
        CardHolder resolutionItem = ItemFactory.choiceItem(getString(R.string.x7), R.drawable.Fh, getString(R.string.v7), textTab2, checks2, selectedIndex, new ChoiceItem.ChoiceListener() {

            @Override
            public void onScrollRequested() {
                recyclerView.smoothScrollToPosition(items.size() - 1);
            }

            @Override
            public void onItemSelected(ChoiceItem content, int selectItemIndex) {
                Logger2.debug("itemClick selectItemIndex : " + checks2[selectItemIndex]);
                if (controller != null) {
                    controller.getConfig().setResolution(checks2[selectItemIndex]);
                }
            }

            @Override
            public void onItemRemoved(int i, int i1) {

            }

            @Override
            public void onItemAdded(int i, int i1) {

            }

        });
        resolutionItem.setOnTouchListener(longClickListener);
        applySelection(resolutionItem, 0, checks2);
        fullItems.add(resolutionItem);
    }


    public boolean isOboeEnabled() {
        return oboeEnabled;
    }

    public boolean isInnerSoundEnabled() {
        return innerSoundEnabled;
    }

    /**
     * Read later by connectToDevice when it creates the connection dialog.
     */
    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setInnerSoundEnabled(boolean innerSoundEnabled) {
        this.innerSoundEnabled = innerSoundEnabled;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug("onCreateView");
        LinearLayoutCompat rootView = (LinearLayoutCompat) inflater.inflate(R.layout.X5, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.bh);
        items = new ArrayList<>();
        fullItems = new ArrayList<>();
        defaultItems = new ArrayList<>();
        adapter = new AnimatedAdapter(getContext(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        layoutInflater = inflater;
        soundEnabled = PackageUtils.isPrivilegedApp(getContext(),getContext().getPackageName());
        audioModeHelper = new MiniModeHelper(getContext());

        controller = getRecordApi();

        if (controller != null) {
            // The state listener is removed again in onDestroyView.
            controller.addStateListener(connectionListener);
        }

        initItems();
        if (!soundEnabled) {
            // Without soundEnabled the start-first row stays hidden from the start, before any
            // mode is applied.
            setRecordingOptionsVisible(false);
        }
        recyclerView.setAdapter(adapter);
        if (controller != null) {
            // Restore the stored mode, falling back when it is unset or the device is gone
            int mode = controller.getConfig().getSelectedAudioMode();
            // E.g. stored 4302 with no device and record mode 4300 restores 4300; a stored 0 gives
            // 4300; input AUDIO_INPUT_NONE wins over both.
            if (controller.getConfig().getAudioInput() == RecordRequestOption.AUDIO_INPUT_NONE) {
                mode = RecordRequestOption.AUDIO_INPUT_NONE;
            } else if (controller.getConfig().getSelectedAudioMode() == 0) {
                mode = 4300;
            } else if (controller.getConfig().getSelectedAudioMode() == 4302 && !controller.getConfig().isDeviceConnected()) {
                mode = controller.getConfig().getRecordAudioMode();
            }
            selectAudioMode(mode);
        }
        // Runs even without a controller, using the flags given to the setters before the view was
        // created.
        updateAudioMode(innerSoundEnabled, oboeEnabled);
        adapter.notifyDataSetChanged();
        audioModeHelper = new MiniModeHelper(getContext());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Logger2.debug("onDestroyView");
        dismissOpenDialogs();
        super.onDestroyView();
        // This must run before popupRoot is cleared, since it sets popupRoot's visibility and
        // closes any open tip popup.
        setRecordingOptionsVisible(false);
        if (controller != null) {
            controller.getState();
        }
        if (controller != null) {
            controller.removeStateListener(connectionListener);
        }
        rootGroup = null;
        popupRoot = null;


    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.info("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Order matters: buildMainView creates the option views selectAudioMode uses, addMicItem
     * creates popupRoot, and buildSettingItems copies defaultItems before addSoundRecordItem
     * appends to it.
     */
    public void initItems() {
        Logger2.debug("initItems");
        addInnerSoundItem();
        buildMainView();
        addMicItem();

        buildSettingItems();
        addSoundRecordItem();


        adapter.notifyDataSetChanged();
    }


    /**
     * Positive-button listener of the stop dialog; being static, it holds the fragment and
     * activity as explicit fields that the task below reads.
     */
    private static class ConfirmClickListener implements DialogInterface.OnClickListener {

        private final RecordSettingsFragment fragment;
        private final Activity activity;

        ConfirmClickListener(RecordSettingsFragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Without a network connection the tap only closes the dialog and no connection is
            // attempted.
            if (!NetworkUtil2.isConnected(activity)) {
                return;
            }
            final PrepareProgressTask prepareProgressTask = new PrepareProgressTask(this);
            prepareProgressTask.execute();
        }
    }

    /**
     * onPreExecute creates the progress spinner once and shows it, doInBackground waits 500 ms,
     * and onPostExecute hides it and opens the connection dialog only if the fragment is still
     * added; an IllegalArgumentException there is only logged.
     */
    private static class PrepareProgressTask extends AsyncTask<Object, Object, Integer> {
        private final ConfirmClickListener listener;

        PrepareProgressTask(ConfirmClickListener listener) {
            this.listener = listener;
        }

        @Override
        protected Integer doInBackground(Object... params) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                super.onPostExecute(result);
                listener.fragment.showProgress(false);
                if (listener.fragment.isAdded()) {
                    listener.fragment.connectToDevice(listener.activity);
                }
            } catch (IllegalArgumentException e) {
                Logger2.info(e.getMessage());
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (listener.fragment.progressDialog == null) {
                listener.fragment.progressDialog = new ProgressDialog(listener.activity);
                listener.fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                listener.fragment.progressDialog.setMessage(listener.fragment.getString(R.string.ge));
            }
            listener.fragment.showProgress(true);
        }

    }

    /**
     * Keeps the audio panel in step with the device: every event closes open dialogs, a connection
     * saves the record mode into audioMode and selects 4302, and a disconnection reselects
     * audioMode.
     */
    public RecordStateListener connectionListener = new RecordStateListener() {

        @Override
        public void onDeniedDevice() {
            Logger2.debug("onDeniedDevice");
            dismissOpenDialogs();
        }

        @Override
        public void onDisconnectedDevice() {
            Logger2.debug("onDisconnectedDevice");
            dismissOpenDialogs();
            // E.g. a connection while the record mode is 4301 stores 4301, so the disconnect
            // selects 4301 again; a 0 means nothing was saved, so the record mode is read now.
            if (audioMode == 0) {
                audioMode = controller.getConfig().getRecordAudioMode();
            }
            selectAudioMode(audioMode);
        }

        @Override
        public void onConnectedDevice() {
            Logger2.debug("onConnectedDevice");
            dismissOpenDialogs();
            audioMode = controller.getConfig().getRecordAudioMode();
            selectAudioMode(4302);
        }
    };
}
