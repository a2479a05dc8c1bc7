/*
 * Keeps the encoder resolutions found on the device as a set of JSON strings in a private
 * SharedPreferences file, plus a flag recording that a default resolution was chosen from them.
 * saveEncoderInfos writes that set and picks the default at once. getResolutionList and
 * findCodecName read the set back, comparing sizes by short and long side so orientation does not
 * matter. getConfigure combines the list with the bitrate, frame-rate and default values held by
 * VideoSettings, and the remaining accessors pass single record options straight to AppSettings2.
 */
package com.raltetix.mobizen.core.service.configure;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.google.gson.Gson;
import com.raltetix.android.engine.install.gson.IGSon;
import com.raltetix.android.media.detector.record.EncoderInfo;
import com.raltetix.mobizen.core.client.dto.RecordConfigureGSon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppSettings2;
import unnamed.VideoSettings;

public class RecordConfigure {

    private static final String PREF_NAME = "pref_record_detected_set";

    public static final String KEY_ENCODER_INFOS = "key_detected_encoder_infos";

    public static final String KEY_DEFAULT_SET_USED = "key_detected_default_set_used";

    private Context context = null;
    private VideoSettings resolutionDefaults = null;

    /**
     * One detected encoder as stored in the set; getJSONText writes it and Gson reads it back, so
     * these field names make up the stored format.
     */
    public static class EncoderInfoGSon extends IGSon.Stub {
        public String codecName = null;
        public int width = 0;
        public int height = 0;
        public int rotation = 0;
    }

    public RecordConfigure(Context context) {
        this.context = context;
        this.resolutionDefaults = new VideoSettings(context);
    }

    public static String findCodecName(Context context, int width, int height) {

        Set<String> readJson = getDetectedEncoderSet(context);
        if (readJson == null || readJson.size() == 0)
            return null;

        // Orientation is ignored: a request for 1920x1080 and a stored 1080x1920 both reduce to
        // short side 1080 and long side 1920, so they match. The first match in set iteration
        // order wins, and null means no detection data or no matching size.
        int minSize = Math.min(width, height);
        int maxSize = Math.max(width, height);
        for (String json : readJson) {
            EncoderInfoGSon gson = new Gson().fromJson(json, EncoderInfoGSon.class);

            int targetWidth = Math.min(gson.width, gson.height);
            int targetHeight = Math.max(gson.width, gson.height);
            if(minSize == targetWidth && maxSize == targetHeight)
                return gson.codecName;
        }
        return null;
    }

    private static Set<String> getDetectedEncoderSet(Context context) {
        SharedPreferences pref = getPreferences(context);
        return pref.getStringSet(KEY_ENCODER_INFOS, null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 서버에 해상도 리스트를 전송하기 위한 데이터를 생성한다.
     */
    private List<int[]> getResolutionList() {
        SharedPreferences pref = getPreferences(context);

        Set<String> readJson = pref.getStringSet(KEY_ENCODER_INFOS, null);
        if (readJson != null && readJson.size() > 0) {

            List<int[]> list = new ArrayList<int[]>();

            for (String json : readJson) {

                EncoderInfoGSon gson = new Gson().fromJson(json, EncoderInfoGSon.class);
                // Each entry becomes {short side, long side}.
                list.add(new int[]{Math.min(gson.width, gson.height), Math.max(gson.width, gson.height)});
            }

            Collections.sort(list, new Comparator<int[]>() {

                @Override
                public int compare(int[] lhs, int[] rhs) {
                    // Sorts by short side, largest first: when lhs is smaller this returns 1, so
                    // {720,1280} goes after {1080,1920}. Equal short sides keep their order
                    // because Collections.sort is stable.
                    return lhs[0] < rhs[0] ? 1 : lhs[0] == rhs[0] ? 0 : -1;
                }
            });

            // A default is picked from the detected sizes only once; applyDefaultResolution sets
            // this flag, so later calls return the list without touching saved values.
            boolean defaultSetUsed = pref.getBoolean(KEY_DEFAULT_SET_USED, false);

            if (!defaultSetUsed) {
                applyDefaultResolution(list);
            }

            return list;
        }

        // With nothing detected, the candidates from VideoSettings are returned and no default is
        // applied.
        return resolutionDefaults.getResolutionCandidates();
    }

    /**
     * Returns 1 or 0, the same values getConfigure puts in type.
     */
    public static int hasDetectedEncoders(Context context) {
        SharedPreferences pref = getPreferences(context);

        Set<String> readJson = pref.getStringSet(KEY_ENCODER_INFOS, null);
        if (readJson != null && readJson.size() > 0) {
            return 1;
        }

        return 0;
    }

    private void applyDefaultResolution(List<int[]> list) {
        // Bitrate and frame rate are derived from the picked size passed as a Point. The flag is
        // written with commit, so it is stored before the method returns.
        int size[] = resolutionDefaults.pickDefaultResolution(list);

        Point point = new Point(size[0], size[1]);
        resolutionDefaults.saveResolution(size);
        resolutionDefaults.saveBitrate(point);
        resolutionDefaults.saveFramerate(point);

        SharedPreferences pref = getPreferences(context);
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean(KEY_DEFAULT_SET_USED, true);
        ed.commit();
    }

    public RecordConfigureGSon getConfigure() {
        RecordConfigureGSon recordConfigure = new RecordConfigureGSon();
        // getResolutionList below runs before the default values are read, because on first use it
        // saves new defaults that those reads must return.
        recordConfigure.bitrateList = resolutionDefaults.getBitrateOptions();
        recordConfigure.frameRateList = resolutionDefaults.getFramerateOptions();

        // 해상도 리스트를 얻어온다.
        recordConfigure.resolutionList = getResolutionList();

        // 디폴트 해상도 정보를 가져온다. 
        recordConfigure.defaultResolution = resolutionDefaults.getResolution();
        recordConfigure.defaultBitrate = resolutionDefaults.getBitrate();
        recordConfigure.defaultFrameRate = resolutionDefaults.getFramerate();

        // 인코더 정보를 읽어온다. (감지된 인코더가 있으면 1, 없으면 0)
        Set<String> readJson = getDetectedEncoderSet(context);
        if (readJson != null && readJson.size() > 0) {
            recordConfigure.type = 1;
        } else {
            recordConfigure.type = 0;
        }

        return recordConfigure;
    }

    /**
     * Clears the whole preference file, both the encoder set and the default flag. The next
     * getResolutionList then falls back to the VideoSettings candidates until encoders are saved
     * again.
     */
    public void clearDetected() {
        SharedPreferences pref = getPreferences(context);
        SharedPreferences.Editor e = pref.edit();
        e.clear();
        e.commit();
    }

    public void saveEncoderInfos(ArrayList<EncoderInfo> list) {

        List<int[]> resList = new ArrayList<int[]>();

        SharedPreferences ref = getPreferences(context);
        SharedPreferences.Editor ed = ref.edit();

        // LinkedHashSet drops duplicate JSON strings, so two encoders with identical fields are
        // stored once, while resList still gets one entry per encoder.
        Set<String> jsonSet = new LinkedHashSet<String>();
        for (EncoderInfo encoderInfo : list) {
            EncoderInfoGSon infos = new EncoderInfoGSon();
            infos.codecName = encoderInfo.getCodecName();
            infos.width = encoderInfo.getDisplayResolution().getWidth();
            infos.height = encoderInfo.getDisplayResolution().getHeight();

            infos.rotation = encoderInfo.getDisplayResolution().getRotation();

            jsonSet.add(infos.getJSONText());
            resList.add(new int[]{Math.min(infos.width, infos.height), Math.max(infos.width, infos.height)});
        }

        // The stored set replaces any earlier one rather than merging with it.
        ed.putStringSet(KEY_ENCODER_INFOS, jsonSet);
        ed.commit();

        Collections.sort(resList, new Comparator<int[]>() {

            @Override
            public int compare(int[] lhs, int[] rhs) {
                return lhs[0] < rhs[0] ? 1 : lhs[0] == rhs[0] ? 0 : -1;
            }
        });

        // A fresh detection always picks the default again here, even if the flag was already set.
        applyDefaultResolution(resList);
    }

    // The record options the setting pages change, kept in AppSettings2.

    /** The short side of the recording. */
    public int getResolution() {
        return AppSettings2.getInstance().getResolution();
    }

    public void setResolution(int shortSide) {
        AppSettings2.getInstance().setResolution(shortSide);
    }

    /** The bitrate. */
    public int getRecordingQuality() {
        return AppSettings2.getInstance().getBitrate();
    }

    public void setRecordingQuality(int bitrate) {
        AppSettings2.getInstance().setBitrate(bitrate);
    }

    public int getFrameRate() {
        return AppSettings2.getInstance().getFrameRate();
    }

    public void setFrameRate(int frameRate) {
        AppSettings2.getInstance().setFrameRate(frameRate);
    }

    public float getGameVolume() {
        return AppSettings2.getInstance().getGameVolume();
    }

    public void setGameVolume(float volume) {
        AppSettings2.getInstance().setGameVolume(volume);
    }

    public int getSelectedAudioMode() {
        return AppSettings2.getInstance().getSelectedAudioMode();
    }

    public void setSelectedAudioMode(int mode) {
        AppSettings2.getInstance().setSelectedAudioMode(mode);
    }

    public int getRecordAudioMode() {
        return AppSettings2.getInstance().getRecordAudioMode();
    }

    public void setRecordAudioMode(int mode) {
        AppSettings2.getInstance().setRecordAudioMode(mode);
    }

    public int getAudioInput() {
        return AppSettings2.getInstance().getAudioInput();
    }

    public void setAudioInput(int input) {
        AppSettings2.getInstance().setAudioInput(input);
    }

    /**
     * Only a setter exists here for the recorder type.
     */
    public void setAudioRecorder(int recorderType) {
        AppSettings2.getInstance().setAudioRecorder(recorderType);
    }

    public boolean isAudioStartFirst() {
        return AppSettings2.getInstance().isAudioStartFirst();
    }

    public void setAudioStartFirst(boolean first) {
        AppSettings2.getInstance().setAudioStartFirst(first);
    }

    /**
     * Read-only here; no setter for this value is offered by this class.
     */
    public boolean isDeviceConnected() {
        return AppSettings2.getInstance().isDeviceConnected();
    }

    public int getSyncType() {
        return AppSettings2.getInstance().getSyncType();
    }

    public void setSyncType(int type) {
        AppSettings2.getInstance().setSyncType(type);
    }
}
