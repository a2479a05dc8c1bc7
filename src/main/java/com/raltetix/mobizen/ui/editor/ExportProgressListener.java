/*
 * Receives export progress values and drives EditorActivity's percentage text and progress bar.
 * Values from 0 to 99 only update the display. 100 updates it and hands off to ExportWaitRunnable
 * on a new thread. Any negative value is a failure code that triggers cleanup.
 */
package com.raltetix.mobizen.ui.editor;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Toast;

import com.raltetix.mvagent.R;

import unnamed.Logger2;
import unnamed.ProgressListener;

public class ExportProgressListener implements ProgressListener {

    public final String exportFile;
    public final EditorActivity editorActivity;

    public ExportProgressListener(final EditorActivity editorActivity, final String exportFile) {
        this.editorActivity = editorActivity;
        this.exportFile = exportFile;
    }

    @Override
    public void onChanged(int current) {
        Logger2.v("current.." + current);
        // Example: 42 shows "42%"; 100 shows "100%" and starts the wait thread; -5 hides the
        // timeline, deletes the file and toasts the code.
        if (current == 100 || current < 0) {
            if (current < 0) {
                editorActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                EditorActivity.getTimelineLayout(editorActivity).setVisibility(View.GONE);

                EditorActivity.deleteTargetFileOf(editorActivity, exportFile);
                // -9999 ends silently and -9002 opens the cancel dialog; in both cases the export
                // file has already been deleted above.
                if(current == -9999)
                    return;

                if (current == -9002) {
                    EditorActivity.showCancelDialogFrom(editorActivity);
                    return;
                }

                if (!editorActivity.isDestroyed())
                    editorActivity.showToast(String.format(editorActivity.getResources().getString(R.string.s3), "" + current), Toast.LENGTH_LONG);
            } else {
                EditorActivity.getSplitDurationText(editorActivity).setText(String.valueOf(current) + "%");
                EditorActivity.getProgressView(editorActivity).setProgress(current);

                // A separate thread is used because ExportWaitRunnable sleeps and blocks on a
                // latch for several seconds.
                Thread exportWaitRunnable = new Thread(new ExportWaitRunnable(this));
                exportWaitRunnable.start();
            }
        } else {


            EditorActivity.getSplitDurationText(editorActivity).setText(String.valueOf(current) + "%");
            EditorActivity.getProgressView(editorActivity).setProgress(current);
        }
    }
}
