/*
 * Posts an ad event with the same devicekey, adAppId and logType body as the other ad reports, but
 * to the adAppOpenMarketClick endpoint, and reads back retcode and message.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface StarOpenMarketClickAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/mobizenStar/adAppOpenMarketClick")
	Call<Response> postOpenMarketClick(@Body StarOpenMarketClickRequest marketClickRequest);

	public static class Response extends IGSon.Stub{
		public String retcode = null;
		public String message = null;
	}

	public static class StarOpenMarketClickRequest {
		@SerializedName("devicekey")
		public String deviceKey = null;
		@SerializedName("adAppId")
		public String adAppId = null;
		@SerializedName("logType")
		public String logType = null;

		/**
		 * Argument order is device key, ad id, type; advertisingId lands in adAppId and clickType
		 * in logType.
		 */
		public StarOpenMarketClickRequest(String deviceKey, String advertisingId, String clickType) {
			super();
			this.deviceKey = deviceKey;
			this.adAppId = advertisingId;
			this.logType = clickType;
		}
	}
}
