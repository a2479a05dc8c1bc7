package com.raltetix.mobizen.core.client.dto;

import com.raltetix.android.engine.install.gson.IGSon;

import java.util.HashMap;

import unnamed.AudioSettings;

public class RecordRequestOption extends IGSon.Stub {
    /** Record audio input 이 없는 경우*/
    public static transient int AUDIO_INPUT_NONE = -1;
    /** Record mic input 만 존재 할 경우*/
    public static transient int AUDIO_INPUT_MIC = 1000;
    /** Record submix(internal out) input 만 존재 할 경우*/
    public static transient int AUDIO_INPUT_SUBMIX = 1002;

    public static transient int AUDIO_RECORDER_PLATFORM = AudioSettings.RecorderType.PLATFORM.ordinal();
    public static transient int AUDIO_RECORDER_OBOE = AudioSettings.RecorderType.OBOE.ordinal();
    public static transient int AUDIO_RECORDER_GOOGLE = AudioSettings.RecorderType.GOOGLE.ordinal();
    public static transient int AUDIO_RECORDER_GOOGLE_WITH_MIC = AudioSettings.RecorderType.GOOGLE_MIC.ordinal();

    /**
     * Resolution
     */
    public int[] resolution = null;
    /**
     * bit rate
     */
    public int bitRate = 0;
    /**
     * frame rate
     */
    public int frameRate = 0;
    /**
     * audio channel count
     */
    public int audioChannelCount = 1;
    /**
     * 녹화용 {@link android.graphics.SurfaceTexture}를 사용할지 여부
     */
    public boolean isUseSurfaceTexture = true;
    public boolean useMaintainPermission = false;
    /**
     * Record audio input type
     */
    public int audioInputType = 0;
    /**
     * AUDIO 레코딩에 사용할 AudioRecord 타입
     */
    public int audioRecorderType = AUDIO_RECORDER_PLATFORM;
    /**
     * 워터마크로 사용할 Image File 절대 경로 정보
     */
    public HashMap<Integer, String> absoluteWaterMarkFiles = null;
    /**
     * 녹화 결과물 파일 절대 경로
     */
    public String absoluteOutputFile = null;

} // end class
