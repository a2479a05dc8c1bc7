package com.raltetix.mobizen.web.api;

import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import unnamed.fq5;

/**
 * Multipart upload of crash details with two log files attached.
 */
public interface ErrorReportAPI {

	@Multipart
	@POST("crashlog")
	Call<Response> postCrashLog(
		@Part("productCode") fq5 productCode,
		@Part("osVersion") fq5 osVersion,
		@Part("appVersion") fq5 appVersion,
		@Part("modelName") fq5 model,
		@Part("description") fq5 description,
		@Part("files\"; filename=\"log_adb.log") fq5 mobizenAdbLog,
		@Part("files\"; filename=\"log_mlog.log") fq5 mobiMLog
	);

	public static class Response extends IGSon.Stub {
		/**
		 * -1 remains when the reply carries no retcode. This is an int here, while the other APIs
		 * use strings.
		 */
		public int retcode = -1;
		public String message = null;
	}
}
