/*
 * Requests a payment id for a device: the device key goes out under the lowercase key devicekey,
 * and the Response returns the id in paymentId, null if the reply lacks it.
 */
package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;
import com.raltetix.android.engine.install.gson.IGSon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PurchaseTokenAPI {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/payment/getId")
    Call<Response> postPaymentId(@Body PurchaseTokenRequest request);

    public static class Response extends IGSon.Stub{
        public String retcode = null;
        public String message = null;
        public String paymentId = null;

    }

    public static class PurchaseTokenRequest {

        /**
         * Lowercase devicekey here, while the premium requests send deviceKey; JSON keys are
         * case-sensitive, so keep each spelling as is.
         */
        @SerializedName("devicekey")
        public String deviceKey = null;

        public PurchaseTokenRequest(String devicekey) {
            super();
            this.deviceKey = devicekey;
        }
    }
}
