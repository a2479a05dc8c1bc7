/*
 * Runs one recording-detection pass in the background. It builds a RecordDetector from the
 * request's size limits, filter and media permission plus the device's resolution candidates, then
 * walks its recorders in the order ResultSorter leaves them. For each recorder it asks the
 * request's callback whether to record, runs the recording and counts successes, posting onStart,
 * onRecorderResult and onComplete to the main thread. The returned code reaches onPostExecute,
 * which reports every code except SUCCESS through onError; the listener field is set at the start
 * of doInBackground and read later by those main-thread callbacks.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.raltetix.android.media.detector.display.DisplayResolution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class DetectionTask extends AsyncTask<DetectionRequest, Integer, Integer> {
    /**
     * Result codes returned by doInBackground; only SUCCESS skips the onError callback.
     */
    public final static int SUCCESS                 = 200;
    private final static int NO_MEDIA_PROJECTION    = 4110;
    private final static int NO_RECORD              = 4118;
    private final static int UNKNOWN                = 4119;

    private Context context = null;
    /**
     * Taken from the request on each run; while it is null, callbacks are skipped and every
     * recorder is recorded.
     */
    private DetectionCallback listener = null;

    public DetectionTask(Context context) {
        this.context = context;
    }

    @Override
    public Integer doInBackground(DetectionRequest... detectionInfos) {
        // check request object
        if(detectionInfos == null || detectionInfos.length == 0 || !(detectionInfos[0] instanceof DetectionRequest) || context == null) {
            // A null or empty argument array, or a missing context, ends the run with UNKNOWN
            // before any listener is set, so no onError follows.
            return UNKNOWN;
        }
        DetectionRequest detectionInfo = detectionInfos[0];

        // set listener each detection task
        this.listener = detectionInfo.getCallback();

        RecordDetector recorder = null;

        try {
            MediaPermission2 mediaPermission = detectionInfo.getMediaPermission();

            // in case empty permission information, not try recording
            if(mediaPermission == null) {
                // A missing or unbound permission throws here, and the catch below turns that into
                // UNKNOWN after logging it.
                throw new RuntimeException("mediaPermission is null");
            }
            if(!mediaPermission.isBound()) {
                throw new RuntimeException("not bound permission.");
            }

            // execute media recorder
            recorder = this.createRecorder(mediaPermission, detectionInfo);

            // Read into a final local so the main-thread Runnable can capture it.
            final int recordCount = recorder.getRecordCount();
            Iterator<DetectorRecorder> ite = recorder.iterator();

            MainThread.runOnMainThread(context, new Runnable() {
                @Override
                public void run() {
                    if(DetectionTask.this.listener != null) {
                        listener.onStart(recordCount);
                    }
                }
            });

            //@formatter:off
            final int[] counts = {0};
            //@formatter:on

            while (ite.hasNext()) {
                // Cancellation is checked only between recorders, so a recording already running
                // finishes first; this early return still passes through finally, which releases
                // the recorder.
                if (isCancelled()) {
                    Logger2.info("canceled.");
                    return NO_MEDIA_PROJECTION;
                }

                final DetectorRecorder detectorRecorder = ite.next();

                boolean parameterRecord = true;

                if(listener != null) {
                    // With no listener every recorder is recorded; with one, shouldRecord can skip
                    // a recorder, and a skipped recorder is then reported as not recorded.
                    parameterRecord = listener.shouldRecord(detectorRecorder.getEncoderInfo());
                }

                final boolean recorded;
                if (parameterRecord) {
                    recorded = detectorRecorder.runRecording();
                } else {
                    recorded = false;
                }

                if (recorded) {
                    // The counter sits in a one-element array so the onComplete Runnable can read
                    // it through a final reference; it is only incremented on this thread, and the
                    // loop has finished by the time it is read.
                    counts[0]++;
                }

                // Posted for every visited recorder, whether it recorded or not.
                MainThread.runOnMainThread(context, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRecorderResult(recorded, detectorRecorder.getEncoderInfo());
                        }
                    }
                });
            }

            // Success needs at least one recording; if every recorder was skipped or failed, the
            // result is NO_RECORD and onComplete is not posted.
            if(counts[0] > 0) {
                MainThread.runOnMainThread(context, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(counts[0]);
                        }
                    }
                });

                return SUCCESS;
            } else {
                return NO_RECORD;
            }
        } catch (Exception e) {
            // Any exception, including one from createRecorder or runRecording, is logged and
            // falls through to UNKNOWN.
            Logger2.error(e);
        } finally {
            Logger2.verbose("finally");
            // recorder is still null if the failure came before createRecorder returned, so
            // release runs only on a built detector.
            if(recorder != null) {
                recorder.release();
            }
        }

        return UNKNOWN;
    }

    /**
     * Fills the builder from the request and the permission, adds the resolution candidates from
     * VideoSettings, and installs ResultSorter, whose onRecordersReady reorders the recorder list.
     */
    private RecordDetector createRecorder(MediaPermission2 mediaPermission, DetectionRequest detectionInfo) {
        RecordDetector.Builder builder = new RecordDetector.Builder(context);

        builder.setMinSize(detectionInfo.getMinSize());
        builder.setMaxSize(detectionInfo.getMaxSize());
        builder.setFilter(detectionInfo.getFilter());

        builder.setOverlay(mediaPermission);

        //@formatter:off
        VideoSettings vs = new VideoSettings(context);

        List<int[]> resolutions = vs.getResolutionCandidates();
        builder.setResolutions(resolutions);
        //@formatter:on

        builder.setListener(new ResultSorter());

        return builder.build();
    }

    @Override
    public void onPostExecute(Integer result) {
        try {
            Logger2.verbose("onPostExecute : " + result);

            // Every code except SUCCESS, including NO_RECORD and UNKNOWN, goes to onError
            // unchanged; an IllegalArgumentException raised on that path is only logged.
            switch (result) {
                case SUCCESS:
                    break;
                default:
                    if (this.listener != null) {
                        listener.onError(result);
                    }
                    break;
            }
        } catch (IllegalArgumentException e) {
            Logger2.warn(e.getMessage());
        }
    }

    public class ResultSorter implements RecordDetector.Listener {
        private ResultSorter() {}

        @Override
        public void onRecordersReady(ArrayList<DetectorRecorder> detectorRecorders) {
            // Sorts widest first; the closest-match search below keeps the lowest index on ties,
            // so wider recorders win those ties.
            Collections.sort(detectorRecorders, new Comparator<DetectorRecorder>() {
                @Override
                public int compare(DetectorRecorder o1, DetectorRecorder o2) {
                    int o1Width = o1.getEncoderInfo().getResolution().getWidth();
                    int o2Width = o2.getEncoderInfo().getResolution().getWidth();

                    if(o1Width < o2Width) {
                        return 1;
                    } else if(o1Width > o2Width) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            // Only the first value of each copied candidate pair is used as a target below.
            VideoSettings vs = new VideoSettings(context);
            List<int[]> resolutionList = vs.getResolutionCandidates();
            int[][] resolutions = new int[resolutionList.size()][];

            for(int i=0; i<resolutionList.size(); i++) {
                int[] substance = resolutionList.get(i);
                resolutions[i] = new int[] {substance[0], substance[1]};
            }

            //@formatter:off
            ArrayList<DetectorRecorder> sortedResults = new ArrayList<>();
            //@formatter:on

            while (detectorRecorders.size() > 0) {
                // Each pass walks the candidates in order and takes one recorder group per
                // candidate, and passes repeat until the list is empty, which interleaves groups
                // across candidates.
                for (int j = 0; j < resolutions.length; j++) {
                    if (detectorRecorders.size() <= 0) {
                        break;
                    }

                    int target = resolutions[j][0];

                    int differ = -1;
                    int index = 0;

                    for (int i = 0; i < detectorRecorders.size(); i++) {
                        DisplayResolution resolution = detectorRecorders.get(i).getEncoderInfo().getResolution();
                        // Distance is measured on the shorter side of the resolution, while the
                        // grouping below compares widths.
                        int width = Math.min(resolution.getWidth(), resolution.getHeight());
                        int myDiffer = Math.abs(target - width);
                        // A differ of -1 marks no match yet, and the strict less-than keeps the
                        // first of equal distances; for example, target 1080 against 1920x1080,
                        // 1920x1080 and 1280x720 gives distances 0, 0 and 360, so index 0 is
                        // taken.
                        if (myDiffer < differ || differ == -1) {
                            differ = myDiffer;
                            index = i;
                        }
                    }

                    final DetectorRecorder focus = detectorRecorders.remove(index);
                    sortedResults.add(focus);

                    // Each remaining recorder with the chosen one's width follows it directly, and
                    // i steps back after each removal so no element is skipped; in the example,
                    // the second 1920-wide recorder joins here, and a next target of 720 then
                    // picks 1280x720.
                    for(int i=0; i<detectorRecorders.size(); i++) {
                        DetectorRecorder sample = detectorRecorders.get(i);

                        if(sample.getEncoderInfo().getResolution().getWidth() == focus.getEncoderInfo().getResolution().getWidth()) {
                            sortedResults.add(sample);
                            detectorRecorders.remove(i);
                            i--;
                        }
                    }
                }
            }

            // The incoming list is empty by now, so refilling it reorders the caller's list in
            // place.
            detectorRecorders.addAll(sortedResults);
        }
    }
}
