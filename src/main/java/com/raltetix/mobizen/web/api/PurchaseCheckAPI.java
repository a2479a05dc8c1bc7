/*
 * Sends one purchase's identifiers for the server to check, a payment id plus the in-app order id
 * and order code, posted as JSON; only a retcode and message come back.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PurchaseCheckAPI {

	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("/payment/checkInfo")
	Call<Response> postCheckInfo(@Body PurchaseCheckRequest request);

	public static class Response extends IGSon.Stub{
		public String retcode = null;
		public String message = null;
	}

	public static class PurchaseCheckRequest {

		@SerializedName("paymentId")
		public String paymentId = null;
		@SerializedName("inappOrderId")
		public String inappOrderId = null;
		@SerializedName("inappOrderCode")
		public String inappOrderCode = null;

		/**
		 * The three arguments map in order to paymentId, inappOrderId and inappOrderCode; a null
		 * argument leaves its key out under Gson's default settings.
		 */
		public PurchaseCheckRequest(String paymentId, String inapporderId,
                                    String inappOrdercode) {
			super();
			this.paymentId = paymentId;
			this.inappOrderId = inapporderId;
			this.inappOrderCode = inappOrdercode;
		}
	}
}
