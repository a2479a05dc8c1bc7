/*
 * Final UI step of an export, posted by ExportWaitRunnable onto the timeline view so it runs on
 * the main thread. It lets orientation follow the sensor again, shows a toast, hides the timeline
 * and finishes EditorActivity.
 */
package com.raltetix.mobizen.ui.editor;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.raltetix.mvagent.R;

import unnamed.FileEncryption;
import unnamed.ServiceLocator;

public class ExportFinishRunnable implements Runnable {
    public final ExportWaitRunnable exportWaitRunnable;

    public ExportFinishRunnable(final ExportWaitRunnable exportWaitRunnable) {
        this.exportWaitRunnable = exportWaitRunnable;
    }

    @Override
    public void run() {
        exportWaitRunnable.exportProgressListener.editorActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        FileEncryption utils = ServiceLocator.get(exportWaitRunnable.exportProgressListener.editorActivity, FileEncryption.class);
        // When FileEncryption reports enabled, the fixed Z2 message is shown. Otherwise the t3
        // format string gets the export file path, and that toast is skipped if the activity is
        // already destroyed.
        if (utils.isEnabled(false)) {
            exportWaitRunnable.exportProgressListener.editorActivity.showShortToast(exportWaitRunnable.exportProgressListener.editorActivity.getResources().getString(R.string.Z2));
        } else {
            String userMessage = String.format(exportWaitRunnable.exportProgressListener.editorActivity.getResources().getString(R.string.t3), exportWaitRunnable.exportProgressListener.exportFile);
            if (!exportWaitRunnable.exportProgressListener.editorActivity.isDestroyed())
                exportWaitRunnable.exportProgressListener.editorActivity.showShortToast(userMessage);
        }

        EditorActivity.getTimelineLayout(exportWaitRunnable.exportProgressListener.editorActivity).setVisibility(View.GONE);
        exportWaitRunnable.exportProgressListener.editorActivity.finish();
    }
}
