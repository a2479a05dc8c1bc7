/*
 * Retrofit interface that posts a package name and gets back a discount rate.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DiscountRateAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/payment/discountRate")
	Call<Response> postDiscountRate(@Body DiscountRateRequest request);

	public static class Response extends IGSon.Stub{
		public String retcode = null;
		public String message = null;
		/**
		 * The rate arrives as text, not a number, so any arithmetic needs the caller to parse it;
		 * it stays null if the reply omits the key.
		 */
		public String discountRate = null;
	}

	public static class DiscountRateRequest {

		@SerializedName("packageName")
		public String packageName = null;

		public DiscountRateRequest(String packageName) {
			super();
			this.packageName = packageName;
		}
	}
}
