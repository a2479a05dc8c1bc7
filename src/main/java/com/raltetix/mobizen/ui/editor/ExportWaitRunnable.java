/*
 * Runs off the UI thread after an export reaches 100%. It pauses, requests a media scan of the
 * exported file, then opens MoreActivity on its video page in a fresh task. Finally it posts
 * ExportFinishRunnable to close the editor.
 */
package com.raltetix.mobizen.ui.editor;

import android.content.Intent;
import android.media.MediaScannerConnection;

import com.raltetix.mobizen.ui.more.MoreActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.Logger2;

public class ExportWaitRunnable implements Runnable {
    public final ExportProgressListener exportProgressListener;

    public ExportWaitRunnable(final ExportProgressListener exportProgressListener) {
        this.exportProgressListener = exportProgressListener;
    }

    @Override
    public void run() {
        // 미디어 스캔 완료를 기다린 후 MoreActivity 영상 목록으로 이동
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // For internal storage, EditorActivity does the scan and the latch is released at once.
        // Otherwise ScanCompletedListener releases it when MediaScannerConnection reports
        // completion.
        if (!EditorActivity.isUseExternalStorage(exportProgressListener.editorActivity)) {
            EditorActivity.scanMediaFile(exportProgressListener.editorActivity, exportProgressListener.exportFile);
            latch.countDown();
        } else {
            MediaScannerConnection.scanFile(exportProgressListener.editorActivity.getApplicationContext(), new String[]{exportProgressListener.exportFile}, null, new ScanCompletedListener(this, latch));
        }

        try {
            // The wait is capped at 3 seconds and its result is ignored, so a slow scan cannot
            // stall the flow; with the sleep the delay is at most about 5 seconds.
            latch.await(3000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger2.logException(e);
        }

        exportProgressListener.editorActivity.setResult(1000);
        Intent moreIntent = new Intent(exportProgressListener.editorActivity, MoreActivity.class);
        moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK combined with CLEAR_TASK replaces the existing task stack with MoreActivity.
        moreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        moreIntent.putExtra("extra_key_page_index", "more_index_video_page");
        exportProgressListener.editorActivity.startActivity(moreIntent);

        EditorActivity.getTimelineLayout(exportProgressListener.editorActivity).post(new ExportFinishRunnable(this));
    }
}
