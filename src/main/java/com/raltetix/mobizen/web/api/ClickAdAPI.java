/*
 * Retrofit interface for reporting an ad click: postAdClick sends an AdClickRequest as the JSON
 * body of a POST and yields a Call whose Response carries the server's retcode and message as
 * strings.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 광고 클릭에 따른 클라이언트 데이터 추가
 */
public interface ClickAdAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/mobizenStar/adAppClick")
	Call<Response> postAdClick(@Body AdClickRequest adClickRequest);

	public static class Response extends IGSon.Stub{
		public String retcode = null;
		public String message = null;
	}

	public static class AdClickRequest {
		@SerializedName("devicekey")
		public String deviceKey = null;
		@SerializedName("adAppId")
		public String adAppId = null;
		@SerializedName("logType")
		public String logType = null;

		/**
		 * The parameter names differ from the wire keys: advertisingId is sent as adAppId and
		 * clickType as logType.
		 */
		public AdClickRequest(String deviceKey, String advertisingId, String clickType) {
			super();
			this.deviceKey = deviceKey;
			this.adAppId = advertisingId;
			this.logType = clickType;
		}
	}
}
