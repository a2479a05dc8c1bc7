/*
 * Describes one advertisement as a persisted RealmObject: string codes for placement, form, ad
 * type and settings category, plus identifiers, a display window, ordering flags, timing values
 * and six form-specific sub-objects. Lombok supplies the no-argument constructor and the
 * accessors, with two exceptions: three identifiers get no accessors, and the six form getters are
 * written by hand. Those getters hide any form whose isValid() is false, so a caller gets null
 * when a form is absent or invalid.
 */
package com.raltetix.mobizen.ui.advertise.model;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import unnamed.RealmObject;

@NoArgsConstructor
@Getter
@Setter
public class MobizenAdModel extends RealmObject {

    /**
     * These codes are plain String values, so matching them against a field needs equals(), not
     * ==.
     */
    public final static String LOCATION_TYPE_IMAGE    = "IMAGE";
    public final static String LOCATION_TYPE_VIDEO    = "VIDEO";
    public final static String LOCATION_TYPE_RECORD   = "RECORD";
    public final static String LOCATION_TYPE_SETTINGS = "SETTINGS";

    public final static String FORM_TYPE_GENERAL_A = "GENERAL_A";
    public final static String FORM_TYPE_GENERAL_B = "GENERAL_B";
    public final static String FORM_TYPE_GENERAL_C = "GENERAL_C";
    public final static String FORM_TYPE_BANNER_A  = "BANNER_A";
    public final static String FORM_TYPE_BANNER_B  = "BANNER_B";
    public final static String FORM_TYPE_ANIMATION_A  = "ANIMATION_A";

    /**
     * The game-install value is GAMEINSTALL with no underscore, so it cannot be derived from the
     * constant name.
     */
    public final static String AD_TYPE_DFP          = "DFP";
    public final static String AD_TYPE_LINK         = "LINK";
    public final static String AD_TYPE_GUIDE        = "GUIDE";
    public final static String AD_TYPE_GAME_INSTALL = "GAMEINSTALL";

    /**
     * Unlike the upper-case codes above, these values are mixed case, and equals() is
     * case-sensitive, so Watermark and WATERMARK do not match.
     */
    public final static String DIVISION_CATEGORY_SETTING_AIRCIRCLE_OPTION = "Aircircle_option";
    public final static String DIVISION_CATEGORY_SETTING_CLEAN_MODE = "Clean_mode";
    public final static String DIVISION_CATEGORY_SETTING_WATERMARK  = "Watermark";
    public final static String DIVISION_CATEGORY_SETTING_SOUND_REC  = "Sound_rec";
    public final static String DIVISION_CATEGORY_SETTING_FRONT_CAMERA  = "Front_camera";
    public final static String DIVISION_CATEGORY_SETTING_STORAGE_PATH  = "Storage_path";
    public final static String DIVISION_CATEGORY_SETTING_ADS_WHY = "Ads_why";
    public final static String DIVISION_CATEGORY_SETTING_ADS_REMOVE_AFTER = "Ads_remove_after";
    public final static String DIVISION_CATEGORY_SETTING_ADS_REMOVE_BEFORE = "Ads_remove_before";

    public final static String DIVISION_CATEGORY_SETTING_RECORD_QUALITY = "Record_quality";

    /**
     * Being negative, this value sorts first under a plain ascending numeric order; placing it
     * last takes a separate check.
     */
    public final static int SORT_SEQ_LAST_INDEX = -1;


    private String id;

    private String advertisingType;

    /**
     * 광고 Form 종류(코드)
     */
    private String formType;

    /**
     * 광고가 있는 위치 - 별도의 코드관리를 함
     */
    private String locationType;

    /**
     * 광고의 영역구분 - 별도의 코드관리를 함
     */
    private String divisionCategory;

    private String packageName;

    private String adAppId;

    /**
     * Lombok generates no getter or setter for this field or the next two; within this class only
     * toString() reads them.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String dfpUnitId;

    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String adStandardId;

    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private String dfpTemplateId;

    /**
     * Dates are kept as text here, unlike the long millisecond fields below, and this class checks
     * no format.
     */
    private String startDt;

    private String endDt;

    /**
     * 광고가 노출될 순서, -1의 경우 가장 마지막에 위치함
     */
    private int sortSeq;

    /**
     * 광고 노출 위치 고정여부
     */
    private boolean fixedSort;

    private long updatedDate;

    private long displayDateMs;

    /**
     * 광고 유효기간 동적처리용 만료기간 기준시간 설정값
     */
    private long expireDateMs;

    private boolean forceShow;

    /**
     * For a boolean named isConsumed, Lombok drops the is prefix and generates isConsumed() and
     * setConsumed(boolean).
     */
    private boolean isConsumed;

    /**
     * Each of the six form references may be null; the getters below guard reads, while the Lombok
     * setters assign without checks.
     */
    private GeneralFormA generalAForm;

    private GeneralFormB generalBForm;

    private GeneralFormC generalCForm;

    private BannerFormA bannerAForm;

    private BannerFormB bannerBForm;

    private AnimationFormA animationAForm;

    // Forms are only returned while they are still valid in Realm
    public GeneralFormA getGeneralAForm() {
        // Since this method exists, Lombok does not generate this getter but still generates
        // setGeneralAForm. The same holds for the five getters below, so every caller must handle
        // a null result.
        return generalAForm != null && generalAForm.isValid() ? generalAForm : null;
    }

    public GeneralFormB getGeneralBForm() {
        return generalBForm != null && generalBForm.isValid() ? generalBForm : null;
    }

    public GeneralFormC getGeneralCForm() {
        return generalCForm != null && generalCForm.isValid() ? generalCForm : null;
    }

    public BannerFormA getBannerAForm() {
        return bannerAForm != null && bannerAForm.isValid() ? bannerAForm : null;
    }

    public BannerFormB getBannerBForm() {
        return bannerBForm != null && bannerBForm.isValid() ? bannerBForm : null;
    }

    public AnimationFormA getAnimationAForm() {
        return animationAForm != null && animationAForm.isValid() ? animationAForm : null;
    }

    @Override
    public String toString() {
        // Reads the form fields directly rather than through the guarded getters, so a form that
        // reports invalid is still included in the text.
        return "MobizenAdModel{" +
                "adAppId='" + adAppId + '\'' +
                ", id='" + id + '\'' +
                ", advertisingType='" + advertisingType + '\'' +
                ", formType='" + formType + '\'' +
                ", locationType='" + locationType + '\'' +
                ", divisionCategory='" + divisionCategory + '\'' +
                ", packageName='" + packageName + '\'' +
                ", dfpUnitId='" + dfpUnitId + '\'' +
                ", adStandardId='" + adStandardId + '\'' +
                ", dfpTemplateId='" + dfpTemplateId + '\'' +
                ", startDt='" + startDt + '\'' +
                ", endDt='" + endDt + '\'' +
                ", sortSeq=" + sortSeq +
                ", fixedSort=" + fixedSort +
                ", updatedDate=" + updatedDate +
                ", displayDateMs=" + displayDateMs +
                ", expireDateMs=" + expireDateMs +
                ", forceShow=" + forceShow +
                ", isConsumed=" + isConsumed +
                ", generalAForm=" + generalAForm +
                ", generalBForm=" + generalBForm +
                ", generalCForm=" + generalCForm +
                ", bannerAForm=" + bannerAForm +
                ", bannerBForm=" + bannerBForm +
                ", animationAForm=" + animationAForm +
                '}';
    }
}
