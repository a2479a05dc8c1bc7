/*
 * Runs a bound Android service that hosts the floating recording widget. On creation it prepares a
 * screen-bright wake lock, a screen-off registrar and a ready notification, then binds to the
 * record API through ServiceRegistry. Once apiListener receives the API, recordCallback and
 * recordListener follow the recording lifecycle: they hold the wake lock and the screen-off
 * receiver only between start and stop or error, update notifications, and turn error codes into
 * dialogs through buildErrorPopup. Clients that bind receive a WidgetBinder, which forwards widget
 * commands to the API's WidgetController. onDestroy undoes this setup and unbinds from the
 * registry.
 */
package com.raltetix.mobizen.ui.widget.rec.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltetix.mobizen.core.service.IntentService;
import com.raltetix.mobizen.ui.support.SupportActivity;
import com.raltetix.mvagent.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.Analytics;
import unnamed.AnalyticsKeys;
import unnamed.ActivityDialogBuilder;
import unnamed.AppSettings2;
import unnamed.AudioDeviceChecker;
import unnamed.CoachmarkListener;
import unnamed.ConfirmDialogFragment;
import unnamed.ErrorReportDialog;
import unnamed.ExternalEventPopup;
import unnamed.LanguageUtils;
import unnamed.Logger2;
import unnamed.MenuHost2;
import unnamed.NotificationFactory;
import androidx.annotation.Nullable;
import unnamed.ProjectionPopup;
import unnamed.RecordApi;
import unnamed.RecordApiListener;
import unnamed.RecordControl;
import unnamed.RecordNotificationBase;
import unnamed.RecordStats;
import unnamed.ServiceLocator;
import unnamed.ServiceRegistry;
import unnamed.SettingsProvider;
import unnamed.Tracker2;
import unnamed.WidgetController;
import unnamed.WidgetStateListener;

public class WidgetService extends Service {

    /**
     * Page opened by the neutral button of the popup built for error codes 500 to 502.
     */
    private final String supportUrl = "http://support.vendor.example/hc/articles/219411567";
    /**
     * Set only in apiListener.onBind, so it stays null until the registry delivers the API; code
     * outside the callbacks must null-check it.
     */
    private RecordApi recordApi = null;
    /**
     * Created in onCreate from the mic check; every callback guards it against null.
     */
    private RecordNotificationBase notificationHandle = null;
    private PowerManager powerManager = null;
    /**
     * Created but not acquired in onCreate, then acquired on each recording start; releases check
     * isHeld because releasing an unheld wake lock throws.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Nulled in onDestroy so that callbacks arriving after destruction skip registration.
     */
    private ScreenOffRegistrar screenOffRegistrar = null;
    /**
     * Obtained from the bound API; each WidgetBinder keeps its own copy of the reference taken at
     * bind time.
     */
    private WidgetController widgetController = null;
    private int pendingCount = 0;
    /**
     * Record callback for errors and file changes; unlike recordCallback.onError, its onError only
     * shows a dialog and leaves the wake lock, receiver and recording as they are.
     */
    public RecordControl.RecordCallback recordListener = new RecordControl.RecordCallback() {
        @Override
        public void onError(int errorCode) {
            // A fresh bundle each time, because buildErrorPopup writes its dialog extras into the
            // bundle it is given.
            Bundle extra = new Bundle();
            ActivityDialogBuilder popup = buildErrorPopup(errorCode, extra);
            // buildErrorPopup returns null for codes that have no dialog, such as 4110.
            if(popup!=null) popup.show();
        }

        @Override
        public void onFileUpdated(String filePath) {
            // Keeps the notification pointing at the file the recorder is now writing.
            if(notificationHandle!=null) notificationHandle.updateFile(filePath);
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * 에러 popup의 경우 에러 종류에 따라서 팝업을 달리 띄우도록 한다.
     */
    private RecordApi.StateCallback recordCallback = new RecordApi.StateCallback.Adapter() {

        // Set by onError and cleared by onStarted, so a completion that follows a failed recording
        // skips the success notifications and popups.
        private boolean hasError = false;
        private final int base = 0;
        // Last code passed to onEvent; onStarted moves it into pendingEvent and resets it, so at
        // completion it holds only codes received during this recording.
        private int lastEventCode = 0;
        // Code captured when recording starts; if it is 2701, the completion shows a toast with
        // eventCount.
        private int pendingEvent = 0;
        // Starts at 1 and grows by one with each 2701 event. For example, two such events give 3,
        // which the completion toast formats before resetting it to 1.
        private int eventCount = 1;
        @Override
        public void onCompleted(String videoFile) {
            int backupLaunchMode = 0; // the record service's widget launches only in the default mode
            // 녹화 완료 팝업
            if(!hasError && backupLaunchMode == 0 && notificationHandle!=null && !TextUtils.isEmpty(videoFile)){
                notificationHandle.showVideoCompletedNotification(videoFile);
                notificationHandle.showReadyNotification(-1);
            }

            // On error no completion popup is shown, and the count is reset so that events from
            // the failed recording do not reach the next toast.
            if(hasError){
                Logger2.warn("error state");
                eventCount = 1;
            } else if(lastEventCode == 2700) {
                // An event 2700 received during this recording replaces the usual completion flow
                // with ExternalEventPopup, which receives the video file and the event code.
                Bundle bundle = new Bundle();
                bundle.putString("extra_key_string_video_file", videoFile);
                bundle.putInt(ExternalEventPopup.EXTERNAL_EVENT_CODE, 2700);
                ActivityDialogBuilder popup = ActivityDialogBuilder.create(getApplicationContext(), ExternalEventPopup.class, bundle);
                popup.show();
            }else{

                // event count
                if(pendingEvent == 2701){
                    // toast
                    int count = eventCount;
                    // The count is inserted into the n9 format string. pendingEvent is then
                    // cleared so the toast appears only once per recording.
                    String message = String.format(getResources().getString(R.string.n9), Integer.valueOf(count));
                    Toast.makeText(WidgetService.this, message, Toast.LENGTH_SHORT).show();
                    eventCount = 1;
                    pendingEvent = 0;
                }

                if (backupLaunchMode == 1) {
                    Logger2.v("ExternalEventHandler running");
                    return;
                }

                // Normal completion: the notification id returned here is passed to the popup
                // request together with the file.
                if(notificationHandle!=null && !TextUtils.isEmpty(videoFile)){
                    int notificationId = notificationHandle.showVideoCompletedNotification(videoFile);
                    // The recorded count from RecordStats feeds both the level_up analytics event
                    // and the popup request.
                    int recordedCount = ServiceLocator.get(getApplicationContext(), RecordStats.class).getRecordedCount();

                    // report level
                    reportLevelUp(recordedCount);

                    // notify
                    showRecordCompletePopup(videoFile, notificationId, recordedCount);

                    // Unless media scanning is disabled in settings, IntentService gets
                    // action_external_storage_update with type 3 and the new file path.
                    if(! AppSettings2.getInstance().isMediaScanDisabled()){
                        Intent scanService = new Intent(getApplicationContext(), IntentService.class);
                        scanService.setAction("action_external_storage_update");
                        scanService.putExtra("extra_key_int_type", 3);
                        scanService.putExtra("extra_key_string_path", videoFile);
                        startService(scanService);
                    }
                }
            }
        }

        @Override
        public void onStopped(String videoFile) {
            // Lock and receiver are released only while held or registered, so a stop that follows
            // onError, which already freed them, changes nothing.
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
            if(screenOffRegistrar!=null) screenOffRegistrar.unregister();
        }

        @Override
        public void onStarted(String videoFile) {
            // A new recording clears the error flag and moves the event from before the start into
            // pendingEvent, before any event of this recording arrives.
            hasError = false;
            pendingEvent = lastEventCode;
            lastEventCode = 0;
            // Acquired with no timeout, so the screen stays on until the release in onStopped,
            // onError or onDestroy.
            if (wakeLock != null) wakeLock.acquire();
            if(notificationHandle!=null) notificationHandle.updateRecordingState(AppSettings2.getInstance().isCleanMode());
            // From here on, a screen-off broadcast can stop the recording through
            // screenOffReceiver.
            if(screenOffRegistrar!=null) screenOffRegistrar.register();

            // At start the popup service gets flag 702 with the completed count; completion later
            // sends flag 703 through showRecordCompletePopup.
            RecordStats stats = ServiceLocator.get(getApplicationContext(), RecordStats.class);
            Intent popupIntent = new Intent(getApplicationContext(), IntentService.class);
            popupIntent.setAction("action_record_complete_popup");
            popupIntent.putExtra("extra_key_flags", 702);
            popupIntent.putExtra("extra_key_record_completed_count", stats.getCompletedCount());
            startService(popupIntent);
        }

        @Override
        public void onError(int errorCode) {

            // Cleanup comes before stop() is requested; if onStopped also runs afterwards, its
            // guarded calls do nothing.
            if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
            if(screenOffRegistrar!=null) screenOffRegistrar.unregister();

            boolean isUsbRecording = false;
            // The USB flag is captured before stop() is called. For codes 600–603 it is handed
            // back to the controller.
            // no USB source on this widget

            hasError = true;
            // hasError is set before stop, so a completion reported after this stop skips the
            // success flow. recordApi is set here, because this callback is attached only after it
            // is assigned.
            getRecordAPI().stop();
            Bundle extra = new Bundle();

            // Codes 600 to 603 leave extra unchanged here; buildErrorPopup adds their
            // start-recording action.
            switch (errorCode) {
                case 600:
                case 601:
                case 602:
                case 603:
                    // no USB recording to hand back on this widget
                    break;
            }

            ActivityDialogBuilder popup = buildErrorPopup(errorCode, extra);
            if(popup!=null) popup.show();
        }

        @Override
        public void onEvent(int eventCode, String message) {
            // Each event overwrites lastEventCode, so only the latest code decides the completion
            // flow; 2701 events are also counted.
            lastEventCode = eventCode;
            if(eventCode == 2701){
                eventCount++;
            }
        }

        @Override
        public void onPaused() {
            // Pausing refreshes the notification with the current clean-mode setting.
            if(notificationHandle!=null) notificationHandle.setCleanMode(AppSettings2.getInstance().isCleanMode());
        }

        @Override
        public void onCaptured(String imageFile) {
            if(notificationHandle!=null) notificationHandle.showCaptureCompletedNotification(imageFile);
        }
    };

    /**
     * Connection callbacks for ServiceRegistry.bind in onCreate. They attach both record callbacks
     * to the API and fetch its widget controller.
     */
    private RecordApiListener apiListener = new RecordApiListener() {
        @Override
        public void onBind(RecordApi mobizenAPI) {
            if(mobizenAPI instanceof RecordApi) {
                recordApi = (RecordApi) mobizenAPI;
                // Both callbacks are attached only after recordApi is assigned, which is why
                // recordCallback can call getRecordAPI() without a null check.
                recordApi.setStateCallback(recordCallback);
                recordApi.setRecordCallback(recordListener);
            }
            // The record service's own widget (ServiceStub), on the bound API.
            widgetController = recordApi.getWidgetController();

        }

        @Override
        public void onError() {
            Logger2.info("onError");
            // If binding fails, the ready notification shown in onCreate is removed.
            if(notificationHandle!=null) notificationHandle.cancel();
        }

        @Override
        public void onUnbind() {
            // Only the state callback is removed; the record callback set in onBind stays on the
            // API.
            if(recordApi!=null) recordApi.removeStateCallback(recordCallback);
        }
    };

    /**
     * Registered only while recording, through ScreenOffRegistrar. It stops recording when the
     * screen turns off while the API reports state 210.
     */
    public BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
                    && getRecordAPI() != null && getRecordAPI().getState() == 210) {
                getRecordAPI().stop();
            }
        }
    };

    /**
     * Makes registration of screenOffReceiver idempotent. The flag blocks a second register and
     * also an unregister of a receiver that is not registered, which Android rejects with
     * IllegalArgumentException.
     */
    public class ScreenOffRegistrar {

        private boolean registered = false;

        public void register() {
            if(!registered) {
                registered = true;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                // The receiver is registered on the application context, so it must be
                // unregistered on the same context, as unregister does.
                getApplicationContext().registerReceiver(screenOffReceiver, intentFilter);
            }
        }

        public void unregister() {
            if(registered) {
                registered = false;
                getApplicationContext().unregisterReceiver(screenOffReceiver);
            }
        }
    }

    /**
     * 에러 코드에 따라 보여줄 팝업을 만든다. 보여줄 팝업이 없으면 null 을 반환한다.
     * @param errorCode
     * @param bundle
     */
    private ActivityDialogBuilder buildErrorPopup(int errorCode, Bundle bundle){

        // Picks the dialog class by code and writes its extras into the caller's bundle. For
        // 400–402, 600–603, 700 and the default case the code is appended in brackets to the
        // title; for example, 401 gives the i4 title followed by [401].
        ActivityDialogBuilder popup = null;
        // Every code group except 4110, 9203 and 500–502 also sends a named tracker event.
        Tracker2 tracker = Analytics.getTracker(getApplicationContext(), "UA-00000000-0");

        switch (errorCode) {
            // 4110 leaves popup null, so the caller shows nothing.
            case 4110:
                break;

            case 400:
            case 401:
            case 402:
                bundle.putString("common_confirm_title_key",
                        getString(R.string.i4) + "[" + errorCode + "]");
                bundle.putString("common_confirm_message_key", getString(R.string.h4));
                tracker.sendEvent("Rec_no_file_pop");
                popup = ActivityDialogBuilder.create(getApplicationContext(), ConfirmDialogFragment.class, bundle);
                break;

            case 600:
            case 601:
            case 602:
            case 603:
                // The positive button broadcasts action_start_recording, limited by the
                // package-name category, with extra_key_boolean_force_audio_off set to true.
                Intent startRec = new Intent("action_start_recording");
                startRec.addCategory(getPackageName());
                startRec.putExtra("extra_key_boolean_force_audio_off", true);
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
                // with request code 866 instead of keeping the old ones.
                PendingIntent pIntent = PendingIntent.getBroadcast(getApplicationContext(), 866, startRec, PendingIntent.FLAG_UPDATE_CURRENT);

                bundle.putString("common_confirm_title_key",
                        getString(R.string.Z3) + "[" + errorCode + "]");
                bundle.putString("common_confirm_message_key", getString(R.string.Y3));
                bundle.putParcelable("common_pending_intent_positive", pIntent);
                tracker.sendEvent("Rec_no_audio_pop");
                popup = ActivityDialogBuilder.create(getApplicationContext(), ConfirmDialogFragment.class, bundle);
                break;

            case 4114:
            case 9101:
            case 9201:
                tracker.sendEvent("Projection_pop");
                // 9201 uses the Z1 alert type; 4114 and 9101 share E2.
                if(errorCode == 9201){
                    bundle.putString("projection_alert_type_key", getString(R.string.Z1));
                }else{
                    bundle.putString("projection_alert_type_key", getString(R.string.E2));
                }
                popup = ActivityDialogBuilder.create(getApplicationContext(), ProjectionPopup.class, bundle);
                break;

            case 9203:
                bundle.putString("common_confirm_title_key",
                        getString(R.string.g4));
                bundle.putString("common_confirm_message_key", getString(R.string.f4));
                popup = ActivityDialogBuilder.create(getApplicationContext(), ConfirmDialogFragment.class, bundle);
                break;

            case 700:
                bundle.putString("common_confirm_title_key",
                        getString(R.string.m4) + "[" + errorCode + "]");
                bundle.putString("common_confirm_message_key", getString(R.string.k4));
                tracker.sendEvent("Rec_copytight_pop");
                popup = ActivityDialogBuilder.create(getApplicationContext(), ConfirmDialogFragment.class, bundle);
                break;
            case 500:
            case 501:
            case 502:
                bundle.putString("common_confirm_title_key",
                        getString(R.string.x9));
                bundle.putString("common_confirm_message_key", getString(R.string.v9));

                // Three buttons: neutral opens the support page in a browser, positive opens
                // SupportActivity with support type 3, and negative uses the T4 text.
                Intent goBrowser = new Intent(Intent.ACTION_VIEW);
                goBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goBrowser.setData(Uri.parse(supportUrl));
                PendingIntent pnBrowseIntent = PendingIntent.getActivity(getApplicationContext(),
                        866, goBrowser, PendingIntent.FLAG_UPDATE_CURRENT);

                bundle.putParcelable("common_pending_intent_neutral",
                        pnBrowseIntent);

                Intent goSupport = new Intent(getApplicationContext(), SupportActivity.class);
                goSupport.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goSupport.putExtra("support_type_key", 3);
                // Both activity PendingIntents use request code 866 but stay distinct, because
                // PendingIntent matching compares action, data and component, and these differ
                // here.
                PendingIntent pnSupportIntent = PendingIntent.getActivity(getApplicationContext(),
                        866, goSupport, PendingIntent.FLAG_UPDATE_CURRENT);

                bundle.putParcelable("common_pending_intent_positive",
                        pnSupportIntent);

                bundle.putInt("common_negative_text_id",
                        R.string.T4);
                bundle.putInt("common_positive_text_id",
                        R.string.w9);
                bundle.putInt("common_neutral_text_id",
                        R.string.e9);
                popup = ActivityDialogBuilder.create(getApplicationContext(), ConfirmDialogFragment.class, bundle);
                break;

            default:
                // Any other code opens ErrorReportDialog with a report button and the error code
                // attached.
                bundle.putString("common_confirm_title_key",
                        getString(R.string.m4) + "[" + errorCode + "]");
                bundle.putString("common_confirm_message_key", getString(R.string.q4));
                bundle.putBoolean("error_report_use_report_btn", true);
                bundle.putInt("error_report_error_code", errorCode);
                tracker.sendEvent("Error_pop");
                popup = ActivityDialogBuilder.create(getApplicationContext(), ErrorReportDialog.class, bundle);
                break;
        }
        return popup;
    }

    /**
     * 녹화 완료후 날려야하는 noti 와 뭘 날려야하 하는지에 대한 행위 정의.
     * @param videoFile
     * @param notificationId
     * @param recordCount
     */
    private void showRecordCompletePopup(String videoFile, int notificationId, int recordCount){

        // Flag 703 marks the completion request, as opposed to 702 sent at start; the popup
        // service also receives the file and the notification id.
        Intent popupIntent = new Intent(getApplicationContext(), IntentService.class);
        popupIntent.setAction("action_record_complete_popup");
        popupIntent.putExtra("extra_key_flags", 703);
        popupIntent.putExtra("extra_key_record_completed_count", recordCount);
        popupIntent.putExtra("extra_key_video_file", videoFile);
        popupIntent.putExtra("extra_key_notification_id", notificationId);
        startService(popupIntent);

    }

    private void reportAppEnd(){
        Bundle params = new Bundle();
        // Formats the current date with the default locale and time zone before logging App_End.
        params.putString("end_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        Analytics.getLogger(getApplicationContext(), AnalyticsKeys.DEFAULT_KEY).logEvent("App_End", params);
    }

    private void reportLevelUp(int recordCount){
        Bundle params = new Bundle();
        // The level sent is the total recorded count from RecordStats.
        params.putInt("level", recordCount);
        Analytics.getLogger(getApplicationContext(), AnalyticsKeys.DEFAULT_KEY).logEvent("level_up", params);
    }

    @Override
    public void attachBaseContext(Context base) {
        // 현재 설정된 local을 반영하기 위해 base에 wrapping.
        super.attachBaseContext(LanguageUtils.wrapWithCurrentLanguage(base));
    }

    public RecordApi getRecordAPI() {
        // Null until apiListener.onBind has run.
        return recordApi;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger2.v("onBind");
        // Creates a new binder on every bind, holding the controller as it is at that moment. If
        // the API has not bound yet, it holds null and each binder call does nothing or returns
        // false.
        return new WidgetBinder(widgetController);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen locale, then closes the widget menu.
        LanguageUtils.wrapWithCurrentLanguage(this);

        if(widgetController!=null) widgetController.close();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY: if the process is killed, the system does not recreate this service on
        // its own.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.e("onCreate");

        // Mic availability decides which notification variant the factory creates.
        boolean isMicEnable = AudioDeviceChecker.getInstance(this).isMicEnabled();

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "mobizen wakelock");

        screenOffRegistrar = new ScreenOffRegistrar();
        notificationHandle = NotificationFactory.INSTANCE.create(isMicEnable, getApplicationContext());
        // Order matters: the wake lock, registrar and notification exist before
        // ServiceRegistry.bind, because the callbacks it wires up use all three.
        notificationHandle.showReadyNotification(R.string.ij);
        ServiceRegistry.bind(getApplicationContext(), apiListener);
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates for 300 ms, only on devices that have a vibrator.
        if (vib.hasVibrator()) vib.vibrate(300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.e("onDestroy");
        // important, normal case 이면, 노티는 필요없음.
        if(notificationHandle!=null) notificationHandle.cancel();
        // Notification, lock and receiver go first, then analytics and the settings flag, then the
        // widget controller, and last the registry binding.
        if(wakeLock!=null && wakeLock.isHeld()) wakeLock.release();
        if(screenOffRegistrar!=null) {
            screenOffRegistrar.unregister();
            screenOffRegistrar = null;
        }
        reportAppEnd();
        SettingsProvider.getInstance().setVisibleMoreActivity(false);
        if (widgetController != null) {
            // Releases and clears the service's own reference; binders handed out earlier keep
            // their own reference.
            widgetController.release();
            widgetController = null;
        }
        ServiceRegistry.unbind(apiListener);
    }

    /**
     * Binder returned to clients. Each call checks the controller for null, so calls do nothing,
     * or return false, when no controller is held.
     */
    public static class WidgetBinder extends Binder implements CoachmarkListener {

        private WidgetController widgetController;

        public WidgetBinder(WidgetController widgetControllerImpl) {
            widgetController = widgetControllerImpl;
        }

        public MenuHost2 getCoachingWindow() {
            return null; // no coaching window over this widget
        }

        public boolean isActive() {
            return widgetController != null? widgetController.isActive():false;
        }

        @Override
        public void close() {
            if (widgetController != null) {
                widgetController.close();
            }
        }

        @Override
        public void release() {
            // Clears only this binder's reference, so later calls on this binder do nothing.
            if (widgetController != null) {
                widgetController.release();
                widgetController = null;
            }
        }

        @Override
        public boolean isMenuShowing() {
            return widgetController != null? widgetController.isOpened():false;
        }

        @Override
        public void launch(int flag) {
            // The first launch starts the widget with the flag; once it is started, launching
            // again only opens it.
            if (widgetController != null) {
                if (!widgetController.isStarted()) {
                    widgetController.launch(flag);
                } else {
                    widgetController.open();
                }
            }
        }

        @Override
        public void open() {
            if (widgetController != null) {
                widgetController.open();
            }
        }

        /**
         * Closes through close() without using the animation argument, as closeAndShowHole and
         * hideMenu also do.
         */
        @Override
        public void closeMenu(boolean animation) {
            if (widgetController != null) {
                widgetController.close();
            }
        }

        @Override
        public void closeAndShowHole() {
            if (widgetController != null) {
                widgetController.close();
            }
        }

        @Override
        public void show() {
            if (widgetController != null) {
                widgetController.show();
            }
        }

        @Override
        public void removeStateListener(WidgetStateListener widgetStateListener) {
            if (widgetController != null) {
                widgetController.removeStateListener(widgetStateListener);
            }
        }

        @Override
        public boolean isStarted() {
            return widgetController != null?widgetController.isStarted():false;
        }

        /**
         * Gives the same result as isMenuShowing; both report isOpened.
         */
        @Override
        public boolean isMenuVisible() {
            return widgetController != null? widgetController.isOpened():false;
        }

        @Override
        public void launchDefault() {
            // Launches with flag 0.
            launch(0);
        }

        @Override
        public void hideButtons() {
            // Hides the widget through hide() rather than close().
            if (widgetController != null) {
                widgetController.hide();
            }
        }

        @Override
        public void addStateListener(WidgetStateListener widgetStateListener) {
            if(widgetController != null) {
                widgetController.addStateListener(widgetStateListener);
            }
        }

        @Override
        public void hideMenu() {
            if(widgetController != null) {
                widgetController.close();
            }
        }
    }
}
