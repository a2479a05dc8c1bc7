/*
 * Retrofit interface that posts a device profile as JSON and reads back a retcode and message.
 * DeviceInfoRequest has no constructor, so the caller fills its public fields one by one before
 * handing it to postDeviceInfo.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DeviceInfoAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/record/device")
	Call<Response> postDeviceInfo(@Body DeviceInfoRequest request);

	public static class Response extends IGSon.Stub{
		public String retcode = null;
		public String message = null;
	}

	/**
	 * Under Gson's default settings, null fields are left out but primitive fields are always
	 * written, so an unset engineState or signature goes out as 0, and unset memory, googlePlay
	 * and supportNeon as 0.0 and false.
	 */
	public static class DeviceInfoRequest {
		/**
		 * Key spelling is mixed, some all lowercase like enginestate and some camel case like
		 * supportNeon; JSON keys are case-sensitive, so keep each annotation as written.
		 */
		@SerializedName("enginestate")
		public int engineState = 0;
		@SerializedName("devicekey")
		public String deviceKey = null;
		@SerializedName("osversion")
		public String osVersion = null;
		@SerializedName("language")
		public String language = null;
		@SerializedName("model")
		public String model = null;
		@SerializedName("networkoperator")
		public String networkOperator = null;
		@SerializedName("manufacturer")
		public String manufacturer = null;
		@SerializedName("signature")
		public int signature = 0;
		@SerializedName("apptype")
		public String appType = null;
		@SerializedName("appversion")
		public String appVersion = null;
		@SerializedName("resolution")
		public String resolution = null;
	    @SerializedName("memory")
	    public float memory = 0;
	    @SerializedName("googleplay")
	    public boolean googlePlay = false;
	    @SerializedName("supportNeon")
	    public boolean supportNeon = false;
	    @SerializedName("codecList")
	    public String codecList = null;
	    @SerializedName("selectCodec")
	    public String selectCodec = null;
	    @SerializedName("colorFormatList")
	    public String colorFormatList = null;
	    @SerializedName("selectColorFormat")
	    public String selectColorFormat = null;

	}
}
