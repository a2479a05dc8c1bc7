/*
 * Runs one short test recording with a chosen video encoder and can keep a copy of the output.
 * create or createWithListener copies paths, settings, codec name and display resolution from a
 * RecordSource into public fields. runRecording assembles the engine, muxer and encoders, then
 * drives it through start, stop and release. A listener callback releases the shared semaphore and
 * runRecording waits on it, so each step blocks until the engine reports its next event. cancel
 * releases the same semaphore to unblock a waiting step and deletes the output file.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.raltetix.android.media.detector.record.EncoderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class DetectorRecorder {

    public Context context;
    public String outputPath = null;
    public String markingFile;
    public EncoderInfo encoderInfo = null;
    /**
     * Holds the flag bits read by createRecorder and handed to each ScreenVideoEncoder it builds.
     */
    public MediaPermission2 settings = null;

    /**
     * Starts with zero permits, so each waitForEvent blocks until the record listener or cancel
     * releases one permit.
     */
    public Semaphore eventSemaphore = null;

    /**
     * Only createWithListener copies this from the source; an instance made by create always
     * leaves it false.
     */
    public boolean keepCopy = false;

    public DetectorRecorder() {
        eventSemaphore = new Semaphore(0);
    }

    // Blocks until the record listener reports the next event.
    private void waitForEvent() throws InterruptedException {
        if (eventSemaphore != null) {
            eventSemaphore.acquire();
        }
    }

    /**
     * With a null source every field except eventSemaphore stays null, and runRecording then fails
     * its markingFile check and returns false.
     */
    public static DetectorRecorder create(Context context, RecordSource source) {
        DetectorRecorder detectorRecorder = new DetectorRecorder();

        if (source != null) {
            detectorRecorder.context = context;
            detectorRecorder.markingFile = source.getMarkingFile();
            detectorRecorder.settings = source.getSettings();
            detectorRecorder.outputPath = source.getOutputPath();

            detectorRecorder.encoderInfo = new EncoderInfo();
            detectorRecorder.encoderInfo.codecName = source.getCodecName();
            detectorRecorder.encoderInfo.displayResolution = source.getDisplayResolution();
        }

        return detectorRecorder;
    }

    /**
     * Same copying as create, plus keepCopy, but the instance is a RecorderWithListener with the
     * given listener attached.
     */
    public static DetectorRecorder createWithListener(Context context, RecordSource source, RecordListener l) {
        RecorderWithListener detectorRecorder = new RecorderWithListener();
        detectorRecorder.listener = l;

        if (source != null) {
            detectorRecorder.context = context;
            detectorRecorder.keepCopy = source.isKeepCopy();
            detectorRecorder.markingFile = source.getMarkingFile();
            detectorRecorder.settings = source.getSettings();
            detectorRecorder.outputPath = source.getOutputPath();

            detectorRecorder.encoderInfo = new EncoderInfo();
            detectorRecorder.encoderInfo.codecName = source.getCodecName();
            detectorRecorder.encoderInfo.displayResolution = source.getDisplayResolution();
        }

        return detectorRecorder;
    }

    /**
     * Scans every codec the device reports and returns the first whose name matches ignoring case;
     * a null or empty name, or no match, gives null.
     */
    private MediaCodecInfo findCodec(String name) {
        MediaCodecInfo mediaCodecInfo = null;

        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);

            if (info != null) {
                if (!TextUtils.isEmpty(name) && info.getName().toLowerCase().equals(name.toLowerCase())) {
                    mediaCodecInfo = info;
                    break;
                }
            }
        }

        return mediaCodecInfo;
    }

    private RecordingJob buildRecordInfo(MediaCodecInfo info, String filePath, int width, int height, int rotation) {
        int framerate = 30;
        float bpp = 0.25F;
        // Bits per pixel times pixels per second: 1280x720 gives 921600 * 30 * 0.25 = 6912000, and
        // 1920x1080 gives 15552000.
        int bitrate = (int) (width * height * framerate * bpp);
        // Caps the rate at 12 * 1024 * 1024 = 12582912, so the 1920x1080 example is cut down to
        // this value.
        if (bitrate > (12 * 1024 * 1024)) {
            bitrate = 12 * 1024 * 1024;
        }

        RecordingJob recordingJob = new RecordingJob();
        recordingJob.codecInfo = info;
        recordingJob.format = createVideoFormat(width, height, bitrate, framerate, 1);
        recordingJob.audioFormat = null;
        recordingJob.extras = new Bundle();
        recordingJob.flags |= 1;
        recordingJob.flags |= 2;
        // The output path and the rotation travel to the engine as Bundle extras under these
        // string keys.
        recordingJob.extras.putString("key_extra_string_file_path", filePath);
        recordingJob.extras.putInt("key_extra_integer_windows_rotation", rotation);

        return recordingJob;
    }

    /**
     * Builds external storage/detector/<device model>/<codec
     * name>/video_<rotation>_<width>x<height>.mp4 and passes it through PathUtil.getPath. This
     * needs encoderInfo and its displayResolution to be set.
     */
    private String buildOutputPath() {
        return PathUtil.getPath(Environment.getExternalStorageDirectory() + File.separator
                + "detector" + File.separator + Build.MODEL + File.separator
                + encoderInfo.getCodecName() + File.separator
                + String.format("video_%s_%sx%s.mp4"
                , encoderInfo.displayResolution.getRotation()
                , encoderInfo.displayResolution.getWidth()
                , encoderInfo.displayResolution.getHeight()));
    }

    /**
     * Sets only size, bit rate, frame rate and key-frame interval; no MIME type is put in the
     * format. The interval is given in seconds.
     */
    public MediaFormat createVideoFormat(int width, int height, int bitrate, int framerate, int iframe) {
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, width);
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframe);

        return mediaFormat;
    }

    /**
     * Below API 18 an Mp4Muxer2 is used, otherwise a MuxerSink. On API 19 and up, bit 2 of the
     * settings flags picks between two branches that build the same muxer and encoder types.
     */
    public RecordController createRecorder(Context context, MediaPermission2 settings) {
        RecordEngine recorder = new RecordEngine(context);
        Muxer muxer = null;
        Encoder2 videoEncoder;
        int flags = settings.getFlags();

        if (Build.VERSION.SDK_INT >= 19) {
            boolean virtualDisplayMode = (flags & 2) != 0;

            if (virtualDisplayMode == true) {
                muxer = new MuxerSink(context);
                videoEncoder = new ScreenVideoEncoder(context);
                ((ScreenVideoEncoder) videoEncoder).setSettings(settings);
            } else {
                muxer = new MuxerSink(context);
                videoEncoder = new ScreenVideoEncoder(context);
                ((ScreenVideoEncoder) videoEncoder).setSettings(settings);
            }
        } else if (Build.VERSION.SDK_INT >= 18) {
            muxer = new MuxerSink(context);
            videoEncoder = new ScreenVideoEncoder(context);
            ((ScreenVideoEncoder) videoEncoder).setSettings(settings);
        } else {
            muxer = new Mp4Muxer2(context);
            videoEncoder = new ScreenVideoEncoder(context);
            ((ScreenVideoEncoder) videoEncoder).setSettings(settings);
        }

        // The engine and both encoders get the same muxer instance, so audio and video are written
        // into one container.
        recorder.setMuxer(muxer);
        videoEncoder.setMuxer(muxer);

        AudioEncoder audioEncoder = new AudioEncoder(context);
        audioEncoder.setMuxer(muxer);

        recorder.setVideoEncoder(videoEncoder);
        recorder.setAudioEncoder(audioEncoder);

        return recorder;
    }

    /**
     * Does nothing when the file is absent; a failed delete is logged but not reported to the
     * caller.
     */
    public void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.delete() == false) {
                Logger2.error("delete fail.");
            }
        }
    }

    public EncoderInfo getEncoderInfo() {
        return encoderInfo;
    }

    /**
     * Returns true only if the engine reaches state 210 after start, 301 after stop and 399 after
     * release. Any exception, including the RecordException thrown on a wrong state, is logged and
     * turns into false.
     */
    public boolean runRecording() {
        // markingFile is exists?
        if (!TextUtils.isEmpty(markingFile) == false || new File(markingFile).exists() == false) {
            Logger2.error("not found markingFile!");
            return false;
        }

        boolean result = false;
        RecordController recorder = createRecorder(context, settings);

        try {
            // Returning here happens before the try/finally below, so release is not called on
            // this path.
            MediaCodecInfo mediaCodecInfo = findCodec(encoderInfo.codecName);

            if (mediaCodecInfo == null) {
                Logger2.error("mediaCodecInfo is null!");
                return result;
            }

            AudioConfiguration record = buildRecordInfo(mediaCodecInfo, outputPath, encoderInfo.displayResolution.getWidth(), encoderInfo.displayResolution.getHeight(), encoderInfo.displayResolution.getRotation());
            // One overlay of type 12 with a zero rectangle, using markingFile as its path, is the
            // only overlay set on the configuration.
            AudioConfiguration.OverlayItem marking = new AudioConfiguration.OverlayItem();
            marking.left = 0;
            marking.top = 0;
            marking.right = 0;
            marking.bottom = 0;
            marking.type = 12;
            marking.path = markingFile;
            List<AudioConfiguration.OverlayItem> items = new ArrayList<>();
            items.add(marking);
            record.overlays = items;

            recorder.setConfig(record);
            // Only codes 210, 301, 399 and any code of 400 or above release a permit; other codes
            // are just logged. A 400-or-above code wakes the waiting step, which then fails its
            // state check.
            recorder.setListener(new RecordController.RecordListener() {
                @Override
                public void onEvent(RecordController.RecordListener.RecordEvent event) {
                    Logger2.debug("event : " + event);
                    int code = event.code;

                    if (code >= 400) {
                        if (eventSemaphore != null) {
                            eventSemaphore.release();
                        }
                    } else {
                        switch (code) {
                            case 301:
                                if (eventSemaphore != null) {
                                    eventSemaphore.release();
                                }
                                break;

                            case 210:
                                try {
                                    // Holding the release for 1500 ms keeps runRecording from
                                    // calling stop, so the recording lasts at least about 1.5
                                    // seconds.
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (eventSemaphore != null) {
                                    eventSemaphore.release();
                                }
                                break;

                            case 399:
                                if (eventSemaphore != null) {
                                    eventSemaphore.release();
                                }
                                break;
                        }
                    }
                }
            });

            // Each call to the engine is followed by exactly one waitForEvent, matching the one
            // permit the listener releases per reported event.
            try {
                recorder.start();
                waitForEvent();

                int state = recorder.getState();
                if (state == 210) {
                    recorder.stop();
                    waitForEvent();

                    int curState = recorder.getState();
                    if (curState != 301) {
                        throw new RecordException(curState, "not stopped record(" + curState + ")");
                    }
                } else {
                    throw new RecordException(state, "not started record(" + state + ")");
                }
            } finally {
                // Release always runs, even after a failed start or stop, and its own event is
                // awaited before the state is checked.
                recorder.release();
                waitForEvent();

                int state = recorder.getState();
                // An exception thrown here replaces any exception from the try block; the outer
                // catch logs only this one.
                if (state != 399) {
                    throw new RecordException(state, "not release record(" + state + ")");
                }

                // The copy happens only after a successful release. A failed copy is logged but
                // still lets runRecording return true.
                if (keepCopy) {
                    String savePath = buildOutputPath();
                    if (FileUtils.copy(outputPath, savePath) == false) {
                        Logger2.error("copy file fail.");
                    }

                    Logger2.debug("RemainVideoFile : " + savePath);
                }
            }

            result = true;
        } catch (Exception e) {
            Logger2.exception(e);
        }

        return result;
    }

    /**
     * Releasing a permit frees a thread blocked in waitForEvent; the output file is then deleted
     * whether or not a recording was running.
     */
    public void cancel() {
        if (eventSemaphore != null) {
            eventSemaphore.release();
        }

        deleteFile(outputPath);
    }
}
