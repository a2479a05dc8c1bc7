/*
 * Builds a settings page for the picture-in-picture camera overlay as three list cards: an on/off
 * switch with a title and description, shape and size buttons, and a preview container. The stored
 * camera shape in the recorder settings drives everything: 0 means off, 1 square and 2 circle. The
 * switch, the shape buttons and the permission results all write that value, and the registered
 * settings listener reacts by restyling the cards through applyCameraType and refreshing the
 * overlay. Camera permission is requested with request code 10, and permissionPending holds back
 * overlay changes while a request is outstanding. The start, stop and refresh helpers touch the
 * overlay only when the recorder is in state 301 and no GIFService is running.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.ui.widget.gif.service.GIFService;
import com.raltetix.mvagent.R;

import java.util.ArrayList;

public class PipCameraFragment extends BaseFragment {
    /**
     * Shared by the runtime permission request and the app-details settings screen, so both
     * results arrive in the case branches keyed on 10.
     */
    private final int permissionRequestCode = 10;
    private String offTitle;
    private String offDescription;
    private TextView titleText;
    private TextView descriptionText;
    private SwitchCompat pipSwitch;
    private View pipLayoutView;
    private View circleShapeIcon;
    private View squareShapeIcon;
    private LayoutInflater inflater;
    private RecyclerView itemList;
    /**
     * Cards in display order: on/off switch, shape selector, then preview; the adapter is built
     * over this list and notified once in initItems.
     */
    private ArrayList<CardHolder> pageItems;
    private SettingContentAdapter itemAdapter;
    private View pipContainerView;
    private View circleShapeView;
    private View squareShapeView;
    private String onDescription;
    /**
     * The shape button currently shown as selected, kept together with selectedShapeIcon so
     * applyCameraType can clear the old pair before selecting a new one.
     */
    private View selectedShapeView;
    private RecordApi recordApi = null;
    private View selectedShapeIcon = null;
    /**
     * Keeps the last non-zero shape across a switch-off, so switching back on restores that shape
     * instead of 0.
     */
    private MiniModeHelper pipPreferences = null;
    private View sizeSmallView;
    private View sizeMediumView;
    private View sizeLargeView;
    /**
     * Set when the shape card is added, to the list size at that moment, which is 1 because the
     * on/off card is added first.
     */
    private int pipItemIndex = 0;
    /**
     * True from the moment a permission request is launched until a result clears it. While it is
     * set, the switch does not start or stop the overlay, the settings listener does not refresh
     * it, and onResume does not restart it.
     */
    private boolean permissionPending = false;
    /**
     * Last shape the settings listener acted on; a refresh happens only when a new notification
     * carries a different value.
     */
    private int pipShape = 0;
    /**
     * Set while restoring the switch so the restore is not reported as a user change. It is
     * cleared by the next checked change or at the end of the restore, and while set the shape
     * events in applyCameraType are not sent either.
     */
    private boolean suppressAnalytics = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause(){
        // Hides the overlay on leaving with the camera on, but not while the activity is
        // finishing; onDestroyView covers that case.
        if(pipSwitch.isChecked() && !getActivity().isFinishing())stopPipPreview();
        super.onPause();
    }

    @Override
    public void onResume(){
        // Reshows the overlay on return unless a permission request is still outstanding;
        // startPipPreview itself also requires the switch to be on.
        if(!permissionPending && recordApi.getState() == 301)startPipPreview();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        if(pipSwitch.isChecked()){
            // Only writes the current shape back unchanged after a configuration change with the
            // camera on; whatever follows depends on how the settings object handles that write.
            if(recordApi != null)recordApi.getSettings().setPipCameraShape(recordApi.getSettings().getPipCameraShape());
        }
    }

    /**
     * 카메라 권한 확인 결과에 따라 미니카메라 스위치 상태를 변경합니다.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Rechecks the camera permission on return instead of reading resultCode, since the
        // settings screen gives no grant result.
        Logger2.debug("onActivityResult requestCode " + requestCode);
    	switch(requestCode){
            case permissionRequestCode:{
                // Cleared before the switch changes below, so the checked-change listener is free
                // to start or stop the overlay.
                permissionPending = false;
                PermissionHelper.INSTANCE.checkResult(getActivity(), new PermissionCallbacks.Listener(){
                    @Override
                    public void onGranted(){ /* 승인됨 */
                        // Turning the switch on runs the checked-change listener, which stores a
                        // non-zero shape and starts the overlay.
                        if(!pipSwitch.isChecked())pipSwitch.setChecked(true);
                    }
                    @Override
                    public void onDenied(){ /* 승인 거부됨 */
                        // Turning a checked switch off stores shape 0 through the checked-change
                        // listener. An already-off switch fires no change event, so the shape is
                        // zeroed directly in that case.
                        if(pipSwitch.isChecked())pipSwitch.setChecked(false);
                        else recordApi.getSettings().setPipCameraShape(0);
                    }
                }, 2);
                break;
            }
        }
    }

    /**
     * 카메라 권한 요청 결과를 전달 받아서 까메라 기능 상태를 변경합니다.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case permissionRequestCode:{
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    // shouldShowRequestPermissionRationale is false when the system will no longer
                    // show its prompt, so in that case the dialog can only offer the app's
                    // settings page.
                    boolean onceDenied = !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.j);
                    builder.setTitle(getString(R.string.C9));
                    builder.setMessage(getString(R.string.B9));
                    if(onceDenied){
                        builder.setPositiveButton(getString(R.string.Va), new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which){
                                // Opens this app's system details page, started from the activity
                                // with the same request code 10.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                getActivity().startActivityForResult(intent, permissionRequestCode);
                            }
                        });
                    }
                    else{
                        builder.setPositiveButton(getString(R.string.I2), new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which){
                                // Asks again. onRequested hides the recorder's widget if it is
                                // active and marks the request outstanding; the dialog's dismiss
                                // handler shows the widget again.
                                PermissionHelper.INSTANCE.requestPermission(getActivity(), new PermissionCallbacks.Listener(){
                                    @Override
                                    public void onRequested(){
                                        if(recordApi != null && recordApi.getWidgetController().isActive())recordApi.getWidgetController().hide();
                                        permissionPending = true;
                                    }
                                }, 2, permissionRequestCode);
                            }
                        });
                    }
                    builder.setNegativeButton(getString(R.string.T4), new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            dialog.dismiss();
                            // Turning the switch off here also stores shape 0 through the
                            // checked-change listener.
                            pipSwitch.setChecked(false);
                        }
                    });
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener(){
                        @Override
                        public void onDismiss(DialogInterface dialog){
                            // Runs however the dialog closes, including the button taps above, and
                            // restores the widget if it is active.
                            if(recordApi != null && recordApi.getWidgetController().isActive())recordApi.getWidgetController().show();
                        }
                    });
                    builder.create().show();
                }
                else if(grantResults.length > 0){
                    // Granted: the switch goes on, then a non-zero shape is ensured; an unset
                    // shape (0) defaults to square (1), and any other value is written back as is.
                    pipSwitch.setChecked(true);
                    int savedShape = recordApi.getSettings().getPipCameraShape();
                    if(savedShape == 0)recordApi.getSettings().setPipCameraShape(1);
                    else recordApi.getSettings().setPipCameraShape(savedShape);
                }
                // Cleared for any result on this code, including an empty grantResults array,
                // which changes nothing else.
                permissionPending = false;
                break;
            }
        }
    }

    /**
     * 시각요소를 초기화할때 호출됩니다.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        Analytics.getTracker(getContext(), "UA-00000000-0").sendScreen("Front_camera");
        Logger2.debug("onCreateView");
        // The card views are inflated standalone and handed to the adapter as custom items, so
        // this layout only hosts the RecyclerView.
        LinearLayoutCompat view = (LinearLayoutCompat)inflater.inflate(R.layout.X5, container, false);
        itemList = (RecyclerView)view.findViewById(R.id.bh);

        pipPreferences = new MiniModeHelper(getContext());
        pageItems = new ArrayList<>();
        itemAdapter = new SettingContentAdapter(getContext(), pageItems);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));

        this.inflater = inflater;
        offTitle = getString(R.string.N2);
        onDescription = getString(R.string.O4);
        offDescription = getString(R.string.N4);
        // Needs the inflater and the off texts set just above, because adding the shape card calls
        // applyCameraType(0), which writes titleText and offTitle.
        initItems();
        itemList.setAdapter(itemAdapter);

        // recordApi is assigned only after the cards exist, so the switch and shape listeners see
        // null until here and guard against it.
        recordApi = getRecordApi();
        recordApi.setStateCallback(recordStateListener);
        recordApi.getSettings().registerListener(shapeChangeListener);
        // Asks for the camera permission up front only when a shape is already stored; the result
        // comes back in onRequestPermissionsResult.
        requestCameraPermissionIfNeeded(recordApi);

        // Runs last, once listeners are attached, so the switch follows the stored shape and the
        // resulting change goes through the normal listener path.
        restoreCameraState();

        return view;
    }

    @Override
    public void onDestroyView(){
        Logger2.debug("onDestroyView");
        if(recordApi != null){
            // The overlay is stopped here only when the activity is finishing and the recorder
            // state is at least 300; stopPipPreview still requires exactly 301.
            if(recordApi.getState() >= 300 && getActivity().isFinishing())stopPipPreview();
            // Both listeners are detached here, so the recorder no longer calls back into this
            // view after it is destroyed.
            recordApi.removeStateCallback(recordStateListener);
            recordApi.getSettings().unregisterListener(shapeChangeListener);
        }
        pipLayoutView = null;
        super.onDestroyView();
    }

    /**
     * Order matters: the switch card creates titleText and descriptionText, which the shape card's
     * applyCameraType(0) writes.
     */
    public void initItems(){
        Logger2.debug("initItems");
        addPipOnOffItem();
        addShapeSelectorItem();
        addPreviewItem();
        itemAdapter.notifyDataSetChanged();
    }

    private boolean isGifServiceRunning(){
        // Scans running services by class name; each start, stop or refresh call repeats this
        // scan.
        ActivityManager manager = (ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
            if(GIFService.class.getName().equals(service.service.getClassName()))return true;
        }
        return false;
    }

    /**
     * 사진 크기와 사진 프레임 모양을 선택할 수 있는 버튼을 추가합니다.
     */
    public void addShapeSelectorItem(){
        pipLayoutView = inflater.inflate(R.layout.Q1, null, false);
        sizeSmallView = pipLayoutView.findViewById(R.id.Yh);
        sizeMediumView = pipLayoutView.findViewById(R.id.ai);
        sizeLargeView = pipLayoutView.findViewById(R.id.Zh);
        squareShapeView = pipLayoutView.findViewById(R.id.L9);
        squareShapeIcon = pipLayoutView.findViewById(R.id.Up);
        circleShapeView = pipLayoutView.findViewById(R.id.q8);
        circleShapeIcon = pipLayoutView.findViewById(R.id.so);

        squareShapeView.setOnClickListener(shapeClickListener);
        circleShapeView.setOnClickListener(shapeClickListener);

        CardHolder content = ItemFactory.customViewItem(pipLayoutView);
        // The index is taken before the add, so it equals the card's own position.
        pipItemIndex = pageItems.size();
        // Starts the card in the off look with all controls disabled; later shape notifications
        // apply the stored state.
        applyCameraType(0);
        pageItems.add(content);
    }

    /**
     * Always returns true; the outcome of the request arrives later in onRequestPermissionsResult.
     */
    private boolean acquireCameraPermission(){
        PermissionHelper.INSTANCE.requestPermission(getActivity(), new PermissionCallbacks.Listener(){
            @Override
            public void onRequested(){
                if(recordApi != null && recordApi.getWidgetController().isActive())recordApi.getWidgetController().hide();
                permissionPending = true;
            }
        }, 2, permissionRequestCode);
        return true;
    }

    /**
     * 카메라 사용에 대한 안내문과 카메라 사용 여부를 결정할 수 있는 버튼을 추가합니다.
     */
    private void addPipOnOffItem(){
        Logger2.debug("addPipOnOffPage");
        View view = inflater.inflate(R.layout.n5, null, false);
        // A tap anywhere on the card sends a synthetic ACTION_DOWN to the switch, so it goes
        // through the same confirmation notice as touching the switch itself.
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                long time = System.currentTimeMillis();
                MotionEvent event = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 0f, 0);
                pipSwitch.dispatchTouchEvent(event);
            }
        });

        titleText = (TextView)view.findViewById(R.id.hq);
        descriptionText = (TextView)view.findViewById(R.id.fq);
        pipSwitch = (SwitchCompat)view.findViewById(R.id.uh);

        // Touches are consumed, so the switch never toggles by itself; the only toggles come from
        // the permission callbacks and the dialogs.
        pipSwitch.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                if(recordApi == null){
                    Logger2.warn("recordAPI is null");
                    return true;
                }
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:{
                        if(isInteractionBlocked()){
                            // The event is rewritten to ACTION_CANCEL and not consumed, so the
                            // switch handles a cancel rather than a press.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            return false;
                        }
                        getDialogHelper().showNotice(getString(R.string.Gc), null, null, new ActionCallback(){
                            @Override
                            public void onCancel(){
                                // Dismissing the notice is handled exactly like confirming it.
                                onConfirm();
                            }
                            @Override
                            public void onConfirm(){
                                // The target state is fixed at tap time. When permission is
                                // already granted, onGranted flips the switch to it; otherwise the
                                // request is marked outstanding and the permission result decides.
                                final boolean enabled = !pipSwitch.isChecked();
                                PermissionHelper.INSTANCE.requestPermission(getActivity(), new PermissionCallbacks.Listener(){
                                    @Override
                                    public void onGranted(){
                                        pipSwitch.setChecked(enabled);
                                    }
                                    @Override
                                    public void onRequested(){
                                        permissionPending = true;
                                    }
                                }, 2, permissionRequestCode);
                            }
                        });
                        break;
                    }
                    default:{
                        break;
                    }
                }
                return true;
            }
        });

        pipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if(recordApi == null){
                    Logger2.warn("recordAPI is null");
                    return ;
                }
                if(isChecked){
                    int type = recordApi.getSettings().getPipCameraShape();
                    // Shape 0 means off, so the shape remembered at the last switch-off is
                    // restored; a circle (2) saved then comes back as 2.
                    if(type == 0){
                        recordApi.getSettings().setPipCameraShape(pipPreferences.getLastPipShape());
                    }
                    else{
                        recordApi.getSettings().setPipCameraShape(type);
                    }

                    // While a permission request is outstanding, the overlay is not started here.
                    if(!permissionPending)startPipPreview();
                }
                else{
                    // Saved before zeroing, so the next switch-on can restore it.
                    pipPreferences.setLastPipShape(recordApi.getSettings().getPipCameraShape());
                    recordApi.getSettings().setPipCameraShape(0);
                    if(!permissionPending)stopPipPreview();
                }

                // A suppressed change is consumed by the first checked change, so only the
                // restore's own change goes unreported.
                if(suppressAnalytics){
                    suppressAnalytics = false;
                }
                else{
                    Analytics.getTracker(getContext(), "UA-00000000-0").sendEvent("Front_camera", "Able", isChecked ? "Enable" : "Disable");
                }
            }
        });

        CardHolder content = ItemFactory.customViewItem(view);
        pageItems.add(content);
    }

    public void addPreviewItem(){
        pipContainerView = LayoutInflater.from(getContext()).inflate(R.layout.f5, null, false);
        // Starts hidden; applyCameraType shows it only for a non-zero shape.
        pipContainerView.setBackgroundColor(Color.parseColor("#ffffff"));
        CardHolder content = ItemFactory.customViewItem(pipContainerView);
        pageItems.add(content);
        pipContainerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 모양 버튼을 클릭한 결과를 처리합니다.
     */
    public View.OnClickListener shapeClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v){
            if(recordApi == null){
                Logger2.warn("recordAPI is null");
                return ;
            }
            // When interaction is blocked, the click is ignored and the stored shape stays as it
            // was.
            if(isInteractionBlocked()){
                return ;
            }
            else{
                int savedShape = recordApi.getSettings().getPipCameraShape();
                // Circle (R.id.q8) stores 2 and square (R.id.L9) stores 1. The value is written
                // only when it changes, and the settings listener then restyles the card and
                // refreshes the overlay.
                switch(v.getId()){
                    case R.id.q8:{
                        if(2 != savedShape){
                            recordApi.getSettings().setPipCameraShape(2);
                        }
                        break;
                    }
                    case R.id.L9:{
                        if(1 != savedShape){
                            recordApi.getSettings().setPipCameraShape(1);
                        }
                        break;
                    }
                }
            }
        }
    };

    /**
     * Shape 0 disables the size and shape buttons, shows the off texts and hides the preview. Any
     * other value enables them, shows the on texts and the preview, and highlights the matching
     * shape button.
     */
    public void applyCameraType(int cameraType){
        boolean settingEnabled = (0 != cameraType);
		if(!settingEnabled){
            titleText.setText(offTitle);
            descriptionText.setText(offDescription);
            sizeSmallView.setEnabled(settingEnabled);
            sizeMediumView.setEnabled(settingEnabled);
            sizeLargeView.setEnabled(settingEnabled);
            squareShapeView.setEnabled(settingEnabled);
            squareShapeIcon.setEnabled(settingEnabled);
            circleShapeView.setEnabled(settingEnabled);
            circleShapeIcon.setEnabled(settingEnabled);
            if(pipContainerView != null)pipContainerView.setVisibility(View.INVISIBLE);
        }
        else{
            titleText.setText(getString(R.string.P2));
            descriptionText.setText(onDescription);
            sizeSmallView.setEnabled(settingEnabled);
            sizeMediumView.setEnabled(settingEnabled);
            sizeLargeView.setEnabled(settingEnabled);
            squareShapeView.setEnabled(settingEnabled);
            squareShapeIcon.setEnabled(settingEnabled);
            circleShapeView.setEnabled(settingEnabled);
            circleShapeIcon.setEnabled(settingEnabled);
            if(pipContainerView != null)pipContainerView.setVisibility(View.VISIBLE);

            Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
            View cameraView = null;
            View shapeIcon = null;
            switch(cameraType){
                case 2:{
                    cameraView = circleShapeView;
                    shapeIcon = circleShapeIcon;
                    if(!suppressAnalytics)tracker.sendEvent("Front_camera", "Shape", "Circle");
                    break;
                }
                case 1:{
                    cameraView = squareShapeView;
                    shapeIcon = squareShapeIcon;
                    if(!suppressAnalytics)tracker.sendEvent("Front_camera", "Shape", "Square");
                    break;
                }
            }
            // The previous pair is deselected before the new one is selected and remembered, so a
            // single shape button shows as selected at a time.
            if(selectedShapeView != null){
                selectedShapeView.setSelected(false);
                selectedShapeIcon.setSelected(false);
                cameraView.setSelected(true);
                shapeIcon.setSelected(true);
            }
            else{
                cameraView.setSelected(true);
                shapeIcon.setSelected(true);
            }
            selectedShapeView = cameraView;
            selectedShapeIcon = shapeIcon;
        }
    }

    public void stopPipPreview(){
        // Each overlay helper stops here when there is no recorder, a GIFService is running, or
        // the recorder state is not 301.
        if(recordApi == null)return ;
        if(isGifServiceRunning())return ;
        if(recordApi.getState() != 301)return ;
        MenuHost2 menuHost = recordApi.getPipCamera();
        if(menuHost == null)return ;
        // The overlay is hidden only if it is showing.
        if(menuHost.isShowing())menuHost.hide();
    }

    public void refreshPipPreview(){
        if(recordApi == null)return ;
        if(isGifServiceRunning())return ;
        if(recordApi.getState() != 301)return ;
        // Unlike startPipPreview, this calls show even when the overlay is already visible, so a
        // changed shape is passed on to it.
        if(pipSwitch.isChecked()){
            MenuHost2 menuHost = recordApi.getPipCamera();
            if(menuHost != null){
                Logger2.debug("refreshPipPreview 1");
                menuHost.show(recordApi.getSettings().getPipCameraShape());
            }
        }
    }

    public void startPipPreview(){
        if(recordApi == null)return ;
        if(isGifServiceRunning())return ;
        if(recordApi.getState() != 301)return ;
        if(pipSwitch.isChecked()){
            MenuHost2 menuHost = recordApi.getPipCamera();
            // Shown only when not already visible, so a repeated start has no effect.
            if(menuHost != null && !menuHost.isShowing()){
                menuHost.show(recordApi.getSettings().getPipCameraShape());
            }
        }
    }

    /**
     * 녹화 상태 변경 통지를 받아서, 미니카메라를 다시 표시합니다.
     */
    public RecordApi.StateCallback recordStateListener = new RecordApi.StateCallback.Adapter(){
        @Override
        public void onStarted(String file){
            if(recordApi != null){
                int savedShape = recordApi.getSettings().getPipCameraShape();
                // On recording start, any stored non-zero shape is shown directly, without
                // checking the switch, the 301 state or a GIFService.
                if(savedShape != 0){
                    MenuHost2 menuHost = recordApi.getPipCamera();
                    if(menuHost != null)menuHost.show(savedShape);
                }
            }
        }

        @Override
        public void onStopped(String file){
            super.onStopped(file);
            // After recording stops, the overlay is reshown if the switch is on and the overlay is
            // hidden.
            if(pipSwitch.isChecked()){
                MenuHost2 menuHost = recordApi.getPipCamera();
                if(menuHost != null && !menuHost.isShowing()){
                    menuHost.show(recordApi.getSettings().getPipCameraShape());
                }
            }
        }
    };

    /**
     * 미니카메라 상태 변경을 통지할때 호출됩니다.
     */
    private AppSettings2.SettingsListener.RecorderCallback shapeChangeListener = new AppSettings2.SettingsListener.RecorderCallback(){
        @Override
        public void onChangePipCameraShape(int type){
            Logger2.debug("onChangePIPCameraShape " + type);
            // Notifications can arrive once the fragment is detached; applyCameraType needs
            // resources and views, so the call returns early then.
            if(getActivity() == null)return ;
            if(!isAdded())return ;

            applyCameraType(type);
            // For example, square 1 changed to circle 2 with no request outstanding sets pipShape
            // to 2 and refreshes the overlay; a repeated 2 does nothing more.
            if(!permissionPending && type != pipShape){
                pipShape = type;
                refreshPipPreview();
            }
        }
    };

    /**
     * 미니카메라가 처음 켜질때 필요에 따라 권한을 획득합니다.
     */
    private void requestCameraPermissionIfNeeded(RecordApi recordApi){
        if(recordApi != null && recordApi.getSettings().getPipCameraShape() != 0){
            PermissionHelper.INSTANCE.requestPermission(getActivity(), new PermissionCallbacks.Listener(){
                @Override
                public void onRequested(){
                    permissionPending = true;
                }
            }, 2, permissionRequestCode);
        }
    }

    private void restoreCameraState(){
        suppressAnalytics = true;
        pipShape = recordApi.getSettings().getPipCameraShape();
        // Without camera permission the stored shape is forced to 0, so the switch comes up off.
        if(!PermissionHelper.INSTANCE.hasPermission(getContext(), 2)){
            pipShape = 0;
            recordApi.getSettings().setPipCameraShape(pipShape);
        }
        // If the switch already matches, no checked event fires, and the next line clears the flag
        // instead.
        pipSwitch.setChecked(pipShape != 0 ? true : false);
        suppressAnalytics = false;
    }
}
