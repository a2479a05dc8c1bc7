package com.raltetix.mvagent.ui.activity.splash;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.raltetix.mobizen.database.entity.PromotionEntity;
import com.raltetix.mobizen.ui.common.activity.MobizenBasicActivity;
import com.raltetix.mobizen.ui.more.MoreActivity;
import com.raltetix.mobizen.ui.promotion.DFPPromotionActivity;
import com.raltetix.mobizen.ui.tutorial.WidgetTutorialCoachActivity;
import com.raltetix.mobizen.ui.widget.rec.service.WidgetService;

import unnamed.ActivityDialogBuilder;
import unnamed.AdImageCache;
import unnamed.AdImageDownloader;
import unnamed.AppSettings2;
import unnamed.AudioDeviceChecker;
import unnamed.ChinaPrivacyDialog;
import unnamed.ChinaProperties;
import unnamed.DeviceInfoReporter;
import unnamed.DeviceInfoSender;
import unnamed.ForceUpdateDialog;
import unnamed.MobizenAdSyncTask;
import unnamed.PromotionSyncTask;
import unnamed.ServiceLocator;
import unnamed.SyncTask;
import unnamed.UpdateDialog;
import unnamed.UpdateInfo;

/**
 * The launcher. Once the user check is finished it opens the main screen, handing on the extras
 * it was started with (the page to show, the setting detail page, the launch mode), or on the
 * first run the widget's tutorial.
 */
public class SplashActivity extends MobizenBasicActivity {

    /**
     * Told when the user's licence check is finished (MobiUserManager).
     */
    public interface UserCheckListener {
        void onCheckFinished();
    }

    private final UserCheckListener userCheckListener = new UserCheckListener() {
        @Override
        public void onCheckFinished() {
            // The check ends on a worker thread, and other screens may run it again. On the first
            // run the widget's tutorial comes first; it opens this screen again when it is done.
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                if (AppSettings2.getInstance().isCoachmarkActive()) {
                    openTutorial();
                } else {
                    openMoreActivity();
                }
            });
        }
    };

    /** The floating widget's host: once bound, the widget goes on the screen. */
    private final ServiceConnection widgetConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof WidgetService.WidgetBinder) {
                ((WidgetService.WidgetBinder) service).launchDefault();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** The update state the last check left, read before this start's check. */
    private int updateState;
    private boolean widgetBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing of the start runs before the user agrees to the privacy policy; Agree starts
        // this screen again.
        if (!new ChinaProperties(this).isPrivacyAgreed()) {
            ActivityDialogBuilder.create(this, ChinaPrivacyDialog.class).show();
            finish();
            return;
        }
        updateState = ServiceLocator.get(this, UpdateInfo.class).getUpdateState();
        checkServer();
        AudioDeviceChecker userChecker = AudioDeviceChecker.getInstance(this);
        userChecker.setUserCheckListener(userCheckListener);
        userChecker.check();
        // Started as well as bound, so the widget stays after the launcher is gone.
        Intent widget = new Intent(this, WidgetService.class);
        startService(widget);
        widgetBound = bindService(widget, widgetConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (widgetBound) {
            unbindService(widgetConnection);
        }
        super.onDestroy();
    }

    /**
     * Off the main thread: posts the device info once per install, checks for a newer version and
     * syncs the house ads the media lists show (the list when due, then its missing images) and the
     * promotions a later start shows.
     */
    private void checkServer() {
        final DeviceInfoSender sender = new DeviceInfoReporter(getApplicationContext());
        final UpdateInfo updateInfo = ServiceLocator.get(this, UpdateInfo.class);
        final SyncTask adSync = new MobizenAdSyncTask(getApplicationContext());
        final AdImageCache adImages = new AdImageDownloader(getApplicationContext());
        final SyncTask promotionSync = new PromotionSyncTask(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (sender.shouldUpdateDeviceInfo()) {
                    sender.sendDeviceInfo();
                }
                updateInfo.checkLatestVersion();
                if (adSync.sync()) {
                    adSync.fetchAdvertisings();
                }
                if (adImages.hasPendingImages()) {
                    adImages.cacheAll();
                }
                if (promotionSync.sync()) {
                    promotionSync.fetchAdvertisings();
                }
            }
        }, "ServerCheck").start();
    }

    private void openTutorial() {
        startActivity(new Intent(this, WidgetTutorialCoachActivity.class));
        finish();
    }

    private void openMoreActivity() {
        Intent intent = new Intent(this, MoreActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Over the main screen: the forced update prompt, or the optional one (as the editor's
        // shortcut launch does), else a promotion due for display.
        if (updateState >= UpdateInfo.STATE_FORCED) {
            ActivityDialogBuilder.create(this, ForceUpdateDialog.class).show();
        } else if (updateState != UpdateInfo.STATE_NONE) {
            ActivityDialogBuilder.create(this, UpdateDialog.class).show();
        } else {
            PromotionEntity promotion = new PromotionSyncTask(this).findDue();
            if (promotion != null) {
                startActivity(new Intent(this, DFPPromotionActivity.class)
                        .putExtra(DFPPromotionActivity.EXTRA_KEY_PROMOTIONS_ID, promotion.getId())
                        .putExtra(DFPPromotionActivity.EXTRA_KEY_DFP_UNIT_ID, promotion.getDfpUnitId())
                        .putExtra(DFPPromotionActivity.EXTRA_KEY_DFP_TEMPLATE_ID, promotion.getDfpTemplateId()));
            }
        }
        finish();
    }
}
