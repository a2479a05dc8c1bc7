/*
 * Fetches discount rates per payment period: the request carries only a package name, and the
 * Response lists DiscountRate entries, each holding a period type and a rate, both as strings.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SubscribeDiscountRateAPI {

	/**
	 * Interface fields are implicitly public static final, so these three strings are shared
	 * constants reachable through the interface name.
	 */
	String oneMonthPeriod = "ONE_MONTH";
	String threeMonthPeriod = "THREE_MONTH";
	String oneYearPeriod = "ONE_YEAR";

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/payment/inappDiscountRate")
	Call<Response> postInappDiscountRate(@Body SubscribeDiscountRateRequest request);

	public static class Response extends IGSon.Stub {
		public String retcode = null;
		public String message = null;
		public List<DiscountRate> discountRateList = null;
	}

	public static class DiscountRate extends IGSon.Stub {
		public String paymentPeriodType = null;
		public String discountRate = null;
	}

	public static class SubscribeDiscountRateRequest {

		@SerializedName("packageName")
		public String packageName = null;

		public SubscribeDiscountRateRequest(String packageName) {
			super();
			this.packageName = packageName;
		}
	}
}
