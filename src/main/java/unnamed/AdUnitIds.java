package unnamed;

/**
 * The native ad units NativeAdManager registers. The app's own unit ids are not in the sources, so
 * each unit is named by its slot type.
 */
public class AdUnitIds {

    public static String getPromotionId() {
        return "PROMOTION";
    }

    public static String getDfpAId() {
        return "DFP_A";
    }

    public static String getDfpIId() {
        return "DFP_I";
    }

    public static String getDfpFId() {
        return "DFP_F";
    }

    public static String getDfpEId() {
        return "DFP_E";
    }

    /** The key of the media lists' ad requests; as with the unit ids, the app's own is not in the sources. */
    public static String getAdRequestKey() {
        return "MEDIA_LIST";
    }

    /** The rewarded-video unit of the watermark popups. */
    public static String getRewardedVideoId() {
        return "REWARDED_VIDEO";
    }
}
