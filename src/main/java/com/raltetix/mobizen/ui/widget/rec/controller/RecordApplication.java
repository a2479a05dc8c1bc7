package com.raltetix.mobizen.ui.widget.rec.controller;

import android.app.Application;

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
    }

    /** Whether the record service is recording now (state 210). */
    public boolean isRecordingStart() {
        RecordApi api = recordApi;
        return api != null && api.getState() == 210;
    }
}
