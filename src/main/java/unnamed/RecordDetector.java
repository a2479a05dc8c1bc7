/*
 * Builds a list of DetectorRecorders, one for each pairing of an H.264 encoder with a display
 * resolution, optionally filtered, and iterates over it. Builder.build copies its settings in and
 * runs prepare only when an overlay is set; otherwise the detector keeps null records, which
 * iterates as empty and counts zero. prepare clears old record and marking files in the app files
 * directory, checks the marking path through MarkingValidator, then creates the recorders. release
 * cancels them all and deletes both files.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.raltetix.android.media.detector.display.DisplayResolution;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordDetector implements Iterable<DetectorRecorder> {
    private static final String RECORD_FILE_NAME = "record_detector.mp4";
    private static final String MARKING_FILE_NAME = "detector_marking.jpg";
    /**
     * Default size bounds handed to DisplayInfoProvider when the builder does not change them.
     */
    private static final int DEFAULT_MIN_SIZE = 16;
    private static final int DEFAULT_MAX_SIZE = 240;

    private Context context = null;
    private MediaPermission2 overlay = null;
    /**
     * Stays null until prepare reaches its loop; iterator and getRecordCount treat null as an
     * empty list.
     */
    private ArrayList<DetectorRecorder> records = null;

    private int minSize = DEFAULT_MIN_SIZE;
    private int maxSize = DEFAULT_MAX_SIZE;

    private String recordPath = null;
    private String markingPath = null;

    private boolean audioEnabled = false;
    private RecorderFilter filter = null;
    private Listener listener = null;
    private List<int[]> resolutions = null;

    private RecordDetector(){
    }

    /**
     * Returns the path when validation passes and null when it fails; prepare reads null as
     * failure through isEmpty.
     */
    private String validateMarking(RecordListener listener, String markingFile) {
        MarkingValidator validator = new MarkingValidator(listener, markingFile);
        if(!validator.validate()) {
            return null;
        }

        return markingFile;
    }

    /**
     * Gives filesDir plus separator plus the marking name, or null when no context is set.
     */
    private String markingFilePath() {
        if(context == null) {
            Logger2.error("context is null");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir())
                .append(File.separator)
                .append(MARKING_FILE_NAME) ;

        return sb.toString();
    }

    private String recordFilePath() {
        if(context == null) {
            Logger2.error("context is null");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir())
                .append(File.separator)
                .append(RECORD_FILE_NAME) ;

        return sb.toString();
    }

    /**
     * The anonymous RecordSource returns the captured arguments unchanged, so recorders from one
     * prepare share paths, overlay and audio flag but each has its own codec and resolution.
     */
    private RecordSource createRecorderConfig(String codecName,
                                              DisplayResolution resolution,
                                              String recordPath,
                                              String markingPath,
                                              MediaPermission2 overlay,
                                              boolean audioEnabled) {

        return new RecordSource() {

            @Override
            public String getCodecName() {
                return codecName;
            }

            @Override
            public DisplayResolution getDisplayResolution() {
                return resolution;
            }

            @Override
            public MediaPermission2 getSettings() {
                return overlay;
            }

            @Override
            public String getOutputPath() {
                return recordPath;
            }

            @Override
            public String getMarkingFile() {
                return markingPath;
            }

            @Override
            public boolean isAudioEnabled() {
                return audioEnabled;
            }
        };
    }

    /**
     * A null path or a missing file is skipped, and a failed delete is only logged.
     */
    private void deleteFile(String filePath) {
        if(filePath == null) {
            return;
        }
        File file = new File(filePath);
        if(file.exists()) {
            if(!file.delete()) {
                Logger2.warn("file delete error.");
            }
        }
    }

    private boolean prepare() {
        if (context == null) {
            Logger2.error("context is null.");
            return false;
        }

        recordPath = recordFilePath();
        if(TextUtils.isEmpty(recordPath)) {
            Logger2.error("recordTempFile error.");
            return false;
        }

        // Removes a file left from an earlier run before the same path is used again.
        deleteFile(recordPath);

        markingPath = markingFilePath();
        if (TextUtils.isEmpty(markingPath)) {
            Logger2.error("markingFile error.");
            return false;
        }

        deleteFile(markingPath);

        int height = 200;
        int width = 200;
        // One RecordListener, sized 200 by 200, serves both the marking check and every recorder
        // built below.
        RecordListener recordListener = new RecordListener(height, width);
        markingPath = validateMarking(recordListener, markingPath) ;

        if(TextUtils.isEmpty(markingPath)) {
            Logger2.error("markingFile error.");
            return false;
        }

        records = new ArrayList<>() ;

        DisplayInfoProvider provider = new DisplayInfoProvider(context) ;
        provider.setMinSize(minSize);
        provider.setMaxSize(maxSize);

        // With no list set, the provider keeps its own resolutions.
        if(resolutions != null) {
            provider.setResolutions(resolutions);
        }

        CodecList encoders = CodecList.forMimeType(context, "video/avc") ;
        // Every encoder is paired with every resolution; two encoders and three resolutions give
        // six candidates, each checked by the filter.
        for(String codecName : encoders.getCodecNames()) {
            for(DisplayResolution resolution : provider) {
                RecordSource config = createRecorderConfig(codecName, resolution,
                        recordPath, markingPath, overlay, audioEnabled) ;
                DetectorRecorder simpleRecorder = DetectorRecorder.createWithListener(context, config, recordListener) ;
                if(filter != null) {
                    if(filter.accept(simpleRecorder.getEncoderInfo())) {
                        records.add(simpleRecorder) ;
                    }
                } else {
                    records.add(simpleRecorder);
                }
            }
        }

        // The listener is told even when the list is empty, and before success is decided.
        if(listener != null) {
            listener.onRecordersReady(records);
        }

        for(DetectorRecorder simpleRecorder : records) {
            Logger2.verbose("simpleRecorder : " + simpleRecorder.getEncoderInfo());
        }

        // records is never null here, so success means at least one recorder survived the filter.
        if(records != null && records.size() > 0) {
            return true;
        }

        return false ;
    }


    @Override
    public Iterator<DetectorRecorder> iterator() {
        // Before prepare, the stub iterator has no elements; next returns null rather than
        // throwing.
        if(records == null) {
            return new Iterator<DetectorRecorder>() {
                @Override
                public boolean hasNext() {
                    return false;
                }

                @Override
                public DetectorRecorder next() {
                    return null;
                }

                @Override
                public void remove() {

                }
            };
        }

        return records.iterator();
    }

    public RecorderFilter getFilter(){
        return filter;
    }

    public int getRecordCount() {
        if(records == null) {
            return 0 ;
        }

        return records.size() ;
    }

    /**
     * Called once from prepare with the final list of recorders.
     */
    public interface Listener {
        void onRecordersReady(ArrayList<DetectorRecorder> records);
    }

    /**
     * Each recorder is cancelled and the list emptied; a path that prepare never set or that
     * failed validation is null, and deleteFile then does nothing.
     */
    public void release() {
        if(records != null) {
            for(DetectorRecorder record : records) {
                record.cancel();
            }

            records.clear();
        }

        deleteFile(recordPath);
        deleteFile(markingPath);
    }

    // builder
    public static class Builder {
        /**
         * Settings copied into the detector by build, with the same defaults as the detector's own
         * fields.
         */
        private Context context = null;

        private int maxSize = DEFAULT_MAX_SIZE;
        private int minSize = DEFAULT_MIN_SIZE;

        private MediaPermission2 overlay = null;
        private boolean audioEnabled = false;

        private RecorderFilter filter = null;
        private Listener listener = null;

        private List<int[]> resolutions;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The list is kept by reference, not copied.
         */
        public void setResolutions(List<int[]> resolutions) {
            this.resolutions = resolutions;
        }

        public void setFilter(RecorderFilter filter) {
            this.filter = filter;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void setOverlay(MediaPermission2 overlay) {
            this.overlay = overlay;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public void setMinSize(int minSize) {
            this.minSize = minSize;
        }

        public void setAudioEnabled(boolean audioEnabled) {
            this.audioEnabled = audioEnabled;
        }

        /**
         * Without an overlay the detector gets no context and is never prepared; a failed prepare
         * is only logged, so callers learn of it through getRecordCount.
         */
        public RecordDetector build() {
            RecordDetector detector = new RecordDetector() ;
            if(overlay != null) {
                detector.context = this.context;
                detector.minSize = minSize;
                detector.maxSize = maxSize;
                detector.overlay = overlay;
                detector.audioEnabled = audioEnabled;
                detector.filter = filter;
                detector.listener = listener;
                detector.resolutions = resolutions;

                if(!detector.prepare()) {
                    Logger2.warn("recordDetector initialized fail.");
                }
            }

            return detector;
        }
    }
}
