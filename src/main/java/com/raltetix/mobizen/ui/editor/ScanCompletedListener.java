/*
 * Releases the latch that ExportWaitRunnable waits on once MediaScannerConnection finishes
 * scanning the exported file; the scanned path and resulting URI are not used.
 */
package com.raltetix.mobizen.ui.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final ExportWaitRunnable exportWaitRunnable;
    public final CountDownLatch latch;

    public ScanCompletedListener(final ExportWaitRunnable exportWaitRunnable, final CountDownLatch latch) {
        this.exportWaitRunnable = exportWaitRunnable;
        this.latch = latch;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        latch.countDown();
    }
}
