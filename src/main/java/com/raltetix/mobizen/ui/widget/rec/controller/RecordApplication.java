package com.raltetix.mobizen.ui.widget.rec.controller;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.AdActionHelper;
import unnamed.AppSettings2;
import unnamed.CrashReporter2;
import unnamed.NativeAdManager;
import unnamed.RecordApi;
import unnamed.RecordApiListener;
import unnamed.ServiceRegistry;
import unnamed.SettingsProvider;

/**
 * The app's Application. Code without a context of its own (StoragePaths, for one) reaches the
 * application through getInstance().
 */
public class RecordApplication extends Application {

    private static RecordApplication instance;

    /** The record service's API while it is bound; its state tells whether it is recording. */
    private volatile RecordApi recordApi;

    private final RecordApiListener recordApiListener = new RecordApiListener() {
        @Override
        public void onBind(RecordApi api) {
            recordApi = api;
        }

        @Override
        public void onUnbind() {
            recordApi = null;
        }

        @Override
        public void onError() {
            recordApi = null;
        }
    };

    /** Package installs: an ad's app that arrives is logged (AdActionHelper.recordAdInstall). */
    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                AdActionHelper.recordAdInstall(context, intent.getData().getSchemeSpecificPart());
            }
        }
    };

    public static RecordApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A crash is saved and offered for reporting before the process ends.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter2(this, Thread.getDefaultUncaughtExceptionHandler()));
        SettingsProvider.init(this);
        AppSettings2.init(this);
        // The native ads of the popups and lists load only once this has run.
        NativeAdManager.getInstance().initialize(this);
        ServiceRegistry.bind(this, recordApiListener);
        // Registered here: the system no longer sends package installs to receivers in the manifest.
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installs.addDataScheme("package");
        registerReceiver(installReceiver, installs);
    }

    /** Whether the record service is recording now (state 210). */
    public boolean isRecordingStart() {
        RecordApi api = recordApi;
        return api != null && api.getState() == 210;
    }
}
