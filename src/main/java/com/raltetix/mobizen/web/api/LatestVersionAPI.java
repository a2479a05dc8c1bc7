/*
 * Asks for the newest app version: the request sends a package name and apk version, and the
 * Response gives a download URL, the latest version string and a forced_update flag.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LatestVersionAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/record/apkMarketUrl")
	Call<Response> postLatestVersion(@Body LatestVersionRequest latestVersionRequest);

	public static class Response extends IGSon.Stub {
		public String retcode = null;
		public String message = null;
		/**
		 * These fields carry no SerializedName, so their names must match the JSON keys exactly,
		 * snake case included.
		 */
		public String mobile_download_url = null;
		public String latest_appversion = null;
		public boolean forced_update = false;
	}

	public static class LatestVersionRequest {
		@SerializedName("packageName")
		public String packageName = null;
		@SerializedName("apkversion")
		public String apkVersion = null;

		/**
		 * Only apkVersion comes from the caller; packageName is always set to the fixed string
		 * below.
		 */
		public LatestVersionRequest(String apkVersion) {
			super();
			this.apkVersion = apkVersion;
			this.packageName = "com.raltetix.mvagent.cn";
		}
	}
}
