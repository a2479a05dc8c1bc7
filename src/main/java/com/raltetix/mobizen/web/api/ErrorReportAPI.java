/*
 * Uploads a crash report as one multipart POST of five text parts plus two log bodies; the
 * Response's retcode stays -1 if the reply lacks it.
 */
package com.raltetix.mobizen.web.api;

import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.RequestBody;

public interface ErrorReportAPI {

	@Multipart
	@POST("crashlog")
	Call<Response> postCrashLog(
		@Part("productCode") RequestBody productCode,
		@Part("osVersion") RequestBody osVersion,
		@Part("appVersion") RequestBody appVersion,
		@Part("modelName") RequestBody model,
		@Part("description") RequestBody description,
		@Part("files\"; filename=\"log_adb.log") RequestBody mobizenAdbLog,
		@Part("files\"; filename=\"log_mlog.log") RequestBody mobiMLog
	);

	public static class Response extends IGSon.Stub {
		public int retcode = -1;
		public String message = null;
	}
}
