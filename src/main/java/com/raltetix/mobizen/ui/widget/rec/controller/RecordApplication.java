package com.raltetix.mobizen.ui.widget.rec.controller;

import android.app.Application;

import unnamed.AppSettings2;
import unnamed.SettingsProvider;

/**
 * The app's Application. Code without a context of its own (StoragePaths, for one) reaches the
 * application through getInstance().
 */
public class RecordApplication extends Application {

    private static RecordApplication instance;

    public static RecordApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SettingsProvider.init(this);
        AppSettings2.init(this);
    }
}
