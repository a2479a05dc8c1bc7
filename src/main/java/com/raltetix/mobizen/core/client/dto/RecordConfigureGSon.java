package com.raltetix.mobizen.core.client.dto;

import android.graphics.Point;

import com.raltetix.android.engine.install.gson.IGSon;

import java.util.List;

/**
 * 녹화 설정 정보를 담고 있는 GSon Object
 */
public class RecordConfigureGSon extends IGSon.Stub {

	public static final transient int TYPE_DEFAULT = 0;
	/** 단말 탐색기를 통해 정의된 단말 */
	public static final transient int TYPE_DETECTOR = TYPE_DEFAULT + 1;

	/**
	 * 디바이스 단말 설정 정보 타입
	 */
	public int type = TYPE_DEFAULT;
	/**
	 * Bitrate 정보
	 */
	public List<Integer> bitrateList = null;
	/**
	 * Resolution Option Item 정보
	 */
	public List<int[]> resolutionList = null;
	/**
	 * FrameRate 정보
	 */
	public List<Integer> frameRateList = null;
	/**
	 * 디바이스에 사용할 기본 변환 해상도
	 */
	public Point defaultResolution = null;
	/**
	 * 디바이스에 사용하는 기본 Bitrate
	 */
	public int defaultBitrate = 0;
	/**
	 * 디바이스에 사용할 기본 프레임
	 */
	public int defaultFrameRate = 0;
}
