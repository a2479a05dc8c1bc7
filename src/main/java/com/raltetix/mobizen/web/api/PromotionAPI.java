package com.raltetix.mobizen.web.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.raltetix.android.engine.install.gson.IGSon;

public interface PromotionAPI {

    /**
     * Both headers are fixed for every call, and the request body goes out as JSON.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/host/recordPromotion01")
    Call<Response> recordPromotion(@Body PromotionRequest promotionRequest);

    /**
     * Only language is set by the constructor. packageName and appVersion stay null unless
     * assigned.
     */
    public static class PromotionRequest {

        @SerializedName("language")
        public String language = null;

        @SerializedName("packageName")
        public String packageName = null;

        @SerializedName("appVersion")
        public String appVersion = null;

        public PromotionRequest(String _language) {
            language = _language;
        }
    }

    /**
     * Retcode stand for return code.
     */
    public static class Response extends IGSon.Stub {

        public String retcode = null;
        public String message = null;

        /**
         * This stays null when the response carries no promotionRecords, so check it before
         * iterating.
         */
        public List<PromotionRecord> promotionRecords = null;

    }

    /**
     * A key missing from the response leaves its field at the default here: null, 0 for
     * displayterms, false for forceShow.
     */
    public static class PromotionRecord extends IGSon.Stub {

        //[PromotionId] 광고 노출용 아이디
        public String id = null;

        public String title = null;

        //[displayterms] 하루에 몇번 보여줄지
        public int displayterms = 0;

        //[startDt] 광고 시작일
        public String startDt = null;

        //[endDt] 광고 마지막일
        public String endDt = null;

        // [forceShow] 약관팝업 관계 없이 항상 보여줄지 여부 설정
        public boolean forceShow = false;

        // [image] 광고 이미지 (byte[] 형태)
        public byte[] image = null;

        // [imageUrl] 광고 이미지 url 경로
        public String imageUrl = null;

        // [action] 광고 클릭시 어떤 동작 처리할지
        public String action = null;

        // [linkUrl] 광고 클릭시 이동할 URL.
        public String linkUrl = null;

        // [dfpUnitId] 선택적, 위 linkUrl이 비어있는 경우 필수.
        public String dfpUnitId = null;

        // [dfpTemplateId] 필수
        public String dfpTemplateId = null;

        // [AdAppId] 필수값.
        public String adAppId = null;

        // [UserSegments] 광고 타겟팅. 콤마(,) 구분자 사용. 필수값.
        public String userSegments = null;

        // [packageName] 설치되어있지 않은 경우에만 추가하여 광고 나오도록 처리 필요.
        public String packageName = null;
    }
}
