/*
 * Reports an app launch tied to an ad, posting device key, ad app id and log type as JSON to its
 * own endpoint and reading back retcode and message.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface StarAppLaunchAPI {
	
	/**
	 * The explicit public modifier changes nothing, since interface methods are already public.
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/mobizenStar/adAppLaunch")
	public Call<Response> postAppLaunch(@Body StarAppLaunchRequest adAppLaunchRequest);

    public static class Response extends IGSon.Stub{
        public String retcode = null;
        public String message = null;
    }
    
    public static class StarAppLaunchRequest {
    	@SerializedName("devicekey")
		public String deviceKey = null;
    	@SerializedName("adAppId")
		public String adAppId = null;
		@SerializedName("logType")
		public String logType = null;

		/**
		 * advertisingId is sent as adAppId, clickType as logType.
		 */
		public StarAppLaunchRequest(String deviceKey, String advertisingId, String clickType) {
			super();
			this.deviceKey = deviceKey;
			this.adAppId = advertisingId;
			this.logType = clickType;
		}
	}
}
