/*
 * Turns Cauly custom ad callbacks into Google Mobile Ads banner listener calls. When a load
 * arrives and the ad is chargeable or test mode is on, onLoadedAd parses the first list entry into
 * an AdItem. For HTML content it inflates a WebView layout; for anything else it inflates an image
 * layout. In both cases taps open the item's link in a browser and report a click. A privacy icon
 * in either layout opens the opt-out URL. The finished view goes to onAdLoaded, then an impression
 * is sent for the item id.
 */
package com.google.ads.mediation.cauly;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.adxcorp.library.standard.R;
import com.adxcorp.util.ADXLogUtil;
import com.fsn.cauly.CaulyBrowserUtil;
import com.fsn.cauly.CaulyCustomAd;
import com.fsn.cauly.CaulyCustomAdListener;
import com.fsn.cauly.ImageCacheManager;
import com.google.ads.mediation.AdErrorUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import java.util.HashMap;
import java.util.List;

public class CaulyBannerEventForwarder implements CaulyCustomAdListener {

    private static final String adapterName = "com.google.ads.mediation.cauly";

    /**
     * The listener, ad, app code and test flag are all fixed at construction; the ad is the same
     * instance the banner requested data from.
     */
    private CustomEventBannerListener listener;

    private CaulyCustomAd ad;
    private String appCode;

    private boolean testMode;

    public CaulyBannerEventForwarder(CustomEventBannerListener listener, CaulyCustomAd ad, String appCode, boolean testMode) {
        this.listener = listener;

        this.ad = ad;
        this.appCode = appCode;
        this.testMode = testMode;
    }

    /**
     * One ad entry as read from the SDK map; fields whose keys are absent from the map stay null.
     */
    public class AdItem {
        public String id;
        public String icon;
        public String image;
        public String imageLeft;
        public String imageRight;
        public String title;
        public String subtitle;
        public String text;
        public String linkUrl;
        public String contentType;
    }

    /**
     * Reads known keys and casts each value to String. The map keys differ from the field names
     * for the side images and content type (image_l, image_r, image_content_type). Any exception
     * during the casts returns null instead of a partial item.
     */
    private AdItem parseAd(HashMap<String, Object> map) {

        AdItem item = null;
        try {
            item = new AdItem();
            item.id = (String) map.get("id");
            item.title = (String) map.get("title");
            item.subtitle = (String) map.get("subtitle");
            item.icon = (String) map.get("icon");
            item.image = (String) map.get("image");
            item.linkUrl = (String) map.get("linkUrl");
            item.imageLeft = (String) map.get("image_l");
            item.imageRight = (String) map.get("image_r");
            item.contentType = (String) map.get("image_content_type");
        } catch (Exception e) {
            item = null;
        }
        return item;
    }

    @Override
    public void onClikedAd() {
        ADXLogUtil.logEvent("Cauly", "Banner", "Click");

        // Every SDK click is reported as both a click and a left-application; the null checks
        // cover a forwarder built without a listener.
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }

    @Override
    public void onLoadedAd(boolean isChargeableAd) {

        // Non-chargeable ads are rejected unless test mode came from the server parameter; for
        // example, isChargeableAd false with test_mode true still shows the ad.
        if (isChargeableAd || testMode) {

            List<HashMap<String, Object>> adsList = ad.getAdsList();

            if (adsList != null && adsList.size() > 0) {

                // Only the first entry is shown, even if the list holds several.
                final AdItem item = parseAd(adsList.get(0));

                View adView;

                // Only a content type of exactly "html" loads item.image as a URL in a WebView;
                // any other value, including null, uses the image layout.
                if ("html".equals(item.contentType)) {
                    adView = View.inflate(ad.getContext(), R.layout.cauly_banner_webview, null);
                    WebView webView = (WebView) adView.findViewById(R.id.webbanner);

                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.getSettings().setUseWideViewPort(true);

                    webView.loadUrl(item.image);

                    // Taps are detected on ACTION_UP here rather than with a click listener.
                    // Returning true consumes every touch event, so the page itself never receives
                    // taps or scrolls.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                ADXLogUtil.logEvent("Cauly", "Banner", "Click");

                                CaulyBrowserUtil.openBrowser(ad.getContext(), item.linkUrl);
                                if (listener != null) {
                                    listener.onAdClicked();
                                    listener.onAdLeftApplication();
                                }
                            }
                            return true;
                        }
                    });

                } else {
                    adView = View.inflate(ad.getContext(), R.layout.cauly_banner_view, null);
                    ImageView imageView = (ImageView) adView.findViewById(R.id.image);

                    // Concatenating with "" turns a null image URL into the string "null" instead
                    // of passing null to the cache.
                    ImageCacheManager.getInstance(ad.getContext()).setImageBitmap(item.image + "", imageView);	// To show image

                    adView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ADXLogUtil.logEvent("Cauly", "Banner", "Click");

                            CaulyBrowserUtil.openBrowser(ad.getContext(), item.linkUrl);
                            if (listener != null) {
                                listener.onAdClicked();
                                listener.onAdLeftApplication();
                            }
                        }
                    });
                }

                // The result is used without a null check, so both layouts need a view with id
                // imagePrivacy.
                View optoutView = adView.findViewById(R.id.imagePrivacy);

                optoutView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The opt-out URL is built from the app code and the ad id; only
                        // left-application is reported here, not a click.
                        String privacyUrl = ad.getOptoutUrl(appCode, item.id);

                        CaulyBrowserUtil.openBrowser(ad.getContext(), privacyUrl);

                        if (listener != null) {
                            listener.onAdLeftApplication();
                        }
                    }
                });

                ADXLogUtil.logEvent("Cauly", "Banner", "Success");

                if (listener != null) {
                    // The view is delivered before the impression is sent for the item id.
                    listener.onAdLoaded(adView);
                }

                ad.sendImpressInform(item.id);
            } else {
                // A null or empty list fails with code 106, the same code used for non-chargeable
                // ads.
                ADXLogUtil.logEvent("Cauly", "Banner", "Failure, Ad List is Empty");

                if (listener != null) {
                    listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "Ad List is Empty.", adapterName));
                }
            }


        } else {
            ADXLogUtil.logEvent("Cauly", "Banner", "Failure, isChargeableAd == false");

            if (listener != null) {
                listener.onAdFailedToLoad(AdErrorUtil.createSDKError(106, "This Ad is not charged.", adapterName));
            }
        }
    }

    @Override
    public void onShowedAd() {
    }

    @Override
    public void onFailedAd(int code, String strErrMsg) {
        // Codes -200 and 200 are labelled NO FILL in the log; any other code logs the SDK message
        // instead.
        ADXLogUtil.logEvent("Cauly", "Banner",
                "Failure, " + code + ((code == -200 || code == 200)? " (NO FILL)" : "(" + strErrMsg + ")"));

        if(listener != null) {
            listener.onAdFailedToLoad(AdErrorUtil.createSDKError(code, strErrMsg, adapterName));
            return;
        }

        if (listener != null) {
            switch (code) {
                case -200:
                case 200:
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    break;
                case 400:
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    break;
                default:
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                    break;
            }
        }
    }
}
