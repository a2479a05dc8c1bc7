/*
 * Posts a package name to the topic endpoint and gets back the list of topic names in the
 * Response; topics stays null if the reply lacks the key.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SubscribeTopicsAPI {

	// 토픽 알람 설정 하기
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/host/recordTopic")
	Call<Response> postRecordTopic(@Body SubscribeTopicsRequest request);

	public static class Response extends IGSon.Stub {
		public String retcode = null;
		public String message = null;
		public List<String> topics = null;
	}

	public static class SubscribeTopicsRequest {

		/**
		 * The key is all lowercase packagename, unlike the packageName key the discount-rate
		 * requests send.
		 */
		@SerializedName("packagename")
		public String packageName = null;

		public SubscribeTopicsRequest(String packagename) {
			super();
			this.packageName = packagename;
		}

	}
}
