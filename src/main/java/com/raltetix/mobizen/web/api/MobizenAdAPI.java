/*
 * Syncs ads with the server: the caller builds an AdvertisingSyncRequest from language, package
 * name, app version and OS level, may attach AdvertisingState entries of id plus updatedDate, and
 * posts it. The Response brings back a list of removed ad ids and a list of MobizenAdEntity
 * objects.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MobizenAdAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/host/recordAdvertisingTotal")
	Call<Response> postRecordAdvertising(@Body AdvertisingSyncRequest advertisingSyncRequest);

	public static class Response extends IGSon.Stub {
		public String retcode = null;
		public String message = null;
		public List<String> removedAdvertisings = null;
		public List<MobizenAdEntity> advertisings = null;
	}

	/**
	 * Each entry pairs an ad id, sent under the key id, with its updatedDate; an unset updatedDate
	 * goes out as 0.
	 */
	public static class AdvertisingState {
		@SerializedName("id")
		public String advertisingId = null;
		@SerializedName("updatedDate")
		public long updatedDate = 0;
	}
	
	public static class AdvertisingSyncRequest {
		@SerializedName("language")
		public String language = null;
		@SerializedName("packageName")
		public String packageName = null;
		@SerializedName("appVersion")
		public String appVersion = null;
		@SerializedName("updatedAdvertisings")
		public List<AdvertisingState> updatedAdvertisings = null;
		@SerializedName("osVersion")
		public int osVersion = 0;

		/**
		 * updatedAdvertisings is not set here and stays null, which Gson leaves out by default,
		 * until setUpdatedAdvertisings is called.
		 */
		public AdvertisingSyncRequest(String language, String packagename,
				String appVersion, int osVersion) {
			super();
			this.language = language;
			this.packageName = packagename;
			this.appVersion = appVersion;
			this.osVersion = osVersion;
		}

		/**
		 * Stores the caller's list itself, not a copy, so changes made to that list before the
		 * call is serialized appear in the body.
		 */
		public void setUpdatedAdvertisings(
				List<AdvertisingState> updatedAdvertisings) {
			this.updatedAdvertisings = updatedAdvertisings;
		}


	}
}
