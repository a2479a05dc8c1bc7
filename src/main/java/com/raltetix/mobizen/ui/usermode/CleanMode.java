/*
 * Switches a recording mode between a clean state and the user's normal options by writing to the
 * inherited recordProperties. Turning clean mode on first saves the current options as a JSON
 * string in CleanDataStore and then clears them. Turning it off can reload that snapshot, with the
 * camera shape and draw option checked against the current permission and device state. getMode
 * derives its answer from the clean flag in recordProperties, not from the last value passed to
 * setMode.
 */
package com.raltetix.mobizen.ui.usermode;

import android.content.Context;

import com.google.gson.Gson;
import com.raltetix.android.engine.install.gson.IGSon;

import unnamed.AppSettings2;
import unnamed.AudioDeviceChecker;
import unnamed.BaseRecordMode;
import unnamed.CleanDataStore;
import unnamed.Logger2;
import unnamed.PermissionHelper;
import unnamed.ServiceLocator;

public class CleanMode extends BaseRecordMode {
    public static final int MODE_DEFAULT = 2;
    public static final int MODE_REVERT = 0;
    public static final int MODE_SAVED = 1;

    /**
     * Snapshot of the options that clean mode clears. Gson fills these fields by name from the
     * stored JSON, so a key missing from the data keeps the initial value shown here, and renaming
     * a field stops older saved values from loading into it.
     */
    public static class SaveCleanDataGson extends IGSon.Stub {
        public int pip = -1;
        public boolean wartermark = false;
        public boolean touch = false;
        public int timeview = -1;
        public boolean widgetVisible = true;
        public boolean useDraw = true;
    }

    public CleanMode(Context context, AppSettings2 appSettings2) {
        super(context, appSettings2);
    }

    private void resetOptions() {
        this.recordProperties.setPipCameraShape(0);
        this.recordProperties.setWatermark(false);
        this.recordProperties.setShowTouch(false);
        this.recordProperties.setTimeView(0);
        this.recordProperties.setWidgetVisible(false);
        this.recordProperties.setUseDraw(false);
    }

    /**
     * Reads back the snapshot written by saveOptions; with no stored data it returns without
     * touching any option. The camera shape is restored only while permission 2 is held, falling
     * back to 0 otherwise. The draw flag is applied only when AudioDeviceChecker reports
     * available; otherwise it keeps its current value, which is false after resetOptions.
     */
    private void loadSavedOptions() {
        CleanDataStore cleanDataStore = ServiceLocator.get(this.context, CleanDataStore.class);
        String data = cleanDataStore.getCleanData();
        Logger2.e("data : " + data);
        if (data != null) {
            SaveCleanDataGson saveCleanDataGson = new Gson().fromJson(data, SaveCleanDataGson.class);
            if (PermissionHelper.INSTANCE.hasPermission(this.context, 2)) {
                this.recordProperties.setPipCameraShape(saveCleanDataGson.pip);
            } else {
                this.recordProperties.setPipCameraShape(0);
            }
            this.recordProperties.setWatermark(saveCleanDataGson.wartermark);
            this.recordProperties.setShowTouch(saveCleanDataGson.touch);
            this.recordProperties.setTimeView(saveCleanDataGson.timeview);
            this.recordProperties.setWidgetVisible(saveCleanDataGson.widgetVisible);
            if (AudioDeviceChecker.getInstance(this.context).isAvailable()) {
                this.recordProperties.setUseDraw(saveCleanDataGson.useDraw);
            }
        }
    }

    private void restoreMode(boolean restoreSaved) {
        if (restoreSaved) {
            loadSavedOptions();
        }
        this.recordProperties.setCleanMode(false);
    }

    /**
     * Order matters: the options must be captured before resetOptions zeroes them, or the snapshot
     * would hold the cleared values.
     */
    private void saveAndReset() {
        saveOptions();
        resetOptions();
        this.recordProperties.setCleanMode(true);
    }

    private void saveOptions() {
        if (this.recordProperties != null) {
            SaveCleanDataGson saveCleanDataGson = new SaveCleanDataGson();
            saveCleanDataGson.pip = this.recordProperties.getPipCameraShape();
            saveCleanDataGson.wartermark = this.recordProperties.isWatermark();
            saveCleanDataGson.touch = this.recordProperties.isShowTouch();
            saveCleanDataGson.timeview = this.recordProperties.getTimeView();
            saveCleanDataGson.widgetVisible = this.recordProperties.isWidgetVisible();
            saveCleanDataGson.useDraw = this.recordProperties.isUseDraw();
            String jSONText = saveCleanDataGson.getJSONText();
            CleanDataStore cleanDataStore = ServiceLocator.get(this.context, CleanDataStore.class);
            Logger2.e("saveData : " + jSONText);
            cleanDataStore.setCleanData(jSONText);
        }
    }

    @Override // unnamed.BaseRecordMode
    public int getMode() {
        // Reports 0 while clean mode is on and 1 otherwise, so after setMode(2) the result is 1,
        // matching the value setMode itself stores.
        if (this.recordProperties.isCleanMode()) {
            this.mode = 0;
        } else {
            this.mode = 1;
        }
        return this.mode;
    }

    // 0 saves the current options and turns clean mode on, 1 turns it off,
    // 2 turns it off and restores the saved options.
    @Override // unnamed.BaseRecordMode
    public void setMode(int type) {
        this.mode = type;
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    restoreMode(true);
                    this.mode = 1;
                    return;
                }
                return;
            }
            restoreMode(false);
            return;
        }
        saveAndReset();
    }
}
