/*
 * Builds and fills a view for one native ad, which may be an app install ad, a content ad or a
 * custom template ad. Each constructor stores one of the three ad kinds together with the parent
 * size. createView checks which kind is set and asks the subclass to inflate the matching view
 * through the abstract create methods. The matching bind method then looks up child views by id,
 * sizes the main image from the parent width and fills each field. The helper methods skip null
 * views, and they set a view to GONE when its value is missing, empty or zero.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mvagent.R;

import java.util.List;

public abstract class NativeAdViewBinder
        extends AdViewBase
{

    /**
     * Each constructor sets only one of these three ad fields and leaves the other two null;
     * createView uses this to pick its branch.
     */
    private NativeAppInstallAd appInstallAd;
    private NativeContentAd contentAd;
    private NativeCustomTemplateAd customTemplateAd;
    /**
     * The x value of this parent size sets the width of the main image in resizeToRatio.
     */
    private Point parentViewSize;

    public NativeAdViewBinder(Context context, NativeAppInstallAd appInstallAd, Point parentViewSize)
    {
        super(context);
        this.appInstallAd = appInstallAd;
        this.parentViewSize = parentViewSize;
    }

    public NativeAdViewBinder(Context context, NativeContentAd contentAd, Point parentViewSize)
    {
        super(context);
        this.contentAd = contentAd;
        this.parentViewSize = parentViewSize;
    }

    public NativeAdViewBinder(Context context, NativeCustomTemplateAd customTemplateAd, Point parentViewSize)
    {
        super(context);
        this.customTemplateAd = customTemplateAd;
        this.parentViewSize = parentViewSize;
    }

    public abstract NativeAppInstallAdView createAppInstallAdView(NativeAppInstallAd nativeAppInstallAd);

    public abstract NativeContentAdView createContentAdView(NativeContentAd nativeContentAd);

    public abstract ViewGroup createCustomTemplateView(NativeCustomTemplateAd nativeCustomTemplateAd);

    /**
     * Checks the app install ad first, then the content ad, then the custom template ad, and
     * returns null when none of the three is set.
     */
    @Override
    public ViewGroup createView(MobizenAdEntity adEntity) {

        if (appInstallAd != null) {

            NativeAppInstallAdView adView = createAppInstallAdView(appInstallAd);
            bindAppInstallAd(adView, appInstallAd);

            return adView;

        } else if (contentAd != null) {

            NativeContentAdView adView = createContentAdView(contentAd);
            bindContentAd(adView, contentAd);

            return adView;
        } else if (customTemplateAd != null) {

            ViewGroup adView = createCustomTemplateView(customTemplateAd);
            bindCustomTemplateAd(adView, customTemplateAd);

            return adView;
        }

        return null;
    }

    public Point getParentViewSize() {
        return parentViewSize;
    }

    /**
     * A missing text asset comes back as an empty string, so setStringOrHide and setRatingFromText
     * hide their views instead of receiving null.
     */
    public String getCustomText(NativeCustomTemplateAd nativeAd, String key) {
        CharSequence seq = nativeAd.getText(key);
        return (seq != null ? seq.toString() : "");
    }

    /**
     * The width is the parent width minus the padding, and the height is that width times the
     * ratio, truncated to an int. For example, a parent x of 1080, padding 48 and ratio 0.5625
     * give 1032 by 580, since 580.5 is truncated.
     */
    public void resizeToRatio(Point parentViewSize, View view, int paddingPixelPx, float ratio) {
        if (view == null) {
            return;
        }

        int w = parentViewSize.x - paddingPixelPx;
        int h = (int) (w * ratio);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * A null image and an image with no drawable both hide the view.
     */
    public void setImageOrHide(ImageView imageView, NativeAd.Image image) {

        if (imageView == null) {
            return;
        }

        if (image == null || image.getDrawable() == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageDrawable(image.getDrawable());
        }
    }

    /**
     * Only the first image of the list is shown. A null or empty list, or a first image with no
     * drawable, hides the view.
     */
    public void setFirstImageOrHide(ImageView imageView, List<NativeAd.Image> list) {
        if (imageView == null) {
            return;
        }

        if (list == null || list.size() == 0 || list.get(0).getDrawable() == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageDrawable(list.get(0).getDrawable());
        }
    }

    /**
     * A rating of exactly 0 hides both views, so a missing rating passed in as 0 looks the same as
     * no rating. Otherwise the bar gets the value and the text gets its float string, so 4 shows
     * as "4.0".
     */
    public void setRatingOrHide(RatingBar ratingBar, TextView textView, float rating) {
        if (ratingBar != null) {
            if (rating == 0) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setRating(rating);
            }
        }

        if (textView != null) {
            if (rating == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(String.valueOf(rating));
            }
        }
    }

    /**
     * Any parse failure falls back to 0 and so hides both views, and this includes the empty
     * string from getCustomText and null. For example, "4.5" sets the bar to 4.5 and the text to
     * "4.5", while "abc" hides both.
     */
    public void setRatingFromText(RatingBar ratingBar, TextView textView, String data) {
        float rating = 0;
        try {
            rating = Float.parseFloat(data);
        } catch (Exception e) {
            rating = 0;
        }

        if (ratingBar != null) {
            if (rating == 0) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setRating(rating);
            }
        }

        if (textView != null) {
            if (rating == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(String.valueOf(rating));
            }
        }
    }

    /**
     * TextUtils.isEmpty treats null and zero-length text alike, so either one hides the view.
     */
    public void setTextOrHide(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Works like setTextOrHide, but takes the String values read from custom template assets.
     */
    public void setStringOrHide(TextView textView, String text) {
        if (textView == null) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Finds the child views by id and sizes the main image using twice the K1 dimension as
     * padding. It then registers the views with the ad view, fills them, and attaches the ad last.
     */
    public void bindAppInstallAd(NativeAppInstallAdView adView, NativeAppInstallAd nativeAd) {
        ImageView imageview = (ImageView) adView.findViewById(R.id.T8);
        ImageView iconImageView = (ImageView) adView.findViewById(R.id.c8);
        TextView headlineView = (TextView) adView.findViewById(R.id.Yo);
        TextView bodyTextView = (TextView) adView.findViewById(R.id.no);
        TextView callToAction = (TextView) adView.findViewById(R.id.x2);
        RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.y1);
        TextView ratingTextView = (TextView) adView.findViewById(R.id.sq);

        resizeToRatio(getParentViewSize(), imageview, context.getResources().getDimensionPixelOffset(R.dimen.K1) * 2, 0.5625f);

        adView.setImageView(imageview);
        adView.setIconView(iconImageView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyTextView);
        adView.setCallToActionView(callToAction);
        adView.setStarRatingView(ratingBar);

        // The views are filled after they are registered with the ad view, and each helper hides
        // its view when its asset is missing.
        setFirstImageOrHide(imageview, nativeAd.getImages());
        setImageOrHide(iconImageView, nativeAd.getIcon());
        setTextOrHide(headlineView, nativeAd.getHeadline());
        setTextOrHide(bodyTextView, nativeAd.getBody());
        // a missing star rating is treated as 0 so the rating views get hidden
        setRatingOrHide(ratingBar, ratingTextView, nativeAd.getStarRating() != null ? nativeAd.getStarRating().floatValue() : 0f);
        setTextOrHide(callToAction, nativeAd.getCallToAction());

        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Follows the same steps as bindAppInstallAd but has no rating views. Here the view found
     * under c8 is registered as the logo instead of the icon.
     */
    public void bindContentAd(NativeContentAdView adView, NativeContentAd nativeAd) {
        ImageView imageView = (ImageView) adView.findViewById(R.id.T8);
        TextView headlineView = (TextView) adView.findViewById(R.id.Yo);
        TextView bodyTextView = (TextView) adView.findViewById(R.id.no);
        TextView callToAction = (TextView) adView.findViewById(R.id.x2);
        ImageView logoView = (ImageView) adView.findViewById(R.id.c8);

        resizeToRatio(getParentViewSize(), imageView, context.getResources().getDimensionPixelOffset(R.dimen.K1) * 2, 0.5625f);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyTextView);
        adView.setCallToActionView(callToAction);
        adView.setImageView(imageView);
        adView.setLogoView(logoView);

        setFirstImageOrHide(imageView, nativeAd.getImages());
        setTextOrHide(headlineView, nativeAd.getHeadline());
        setTextOrHide(bodyTextView, nativeAd.getBody());
        setTextOrHide(callToAction, nativeAd.getCallToAction());
        setImageOrHide(logoView, nativeAd.getLogo());

        adView.setNativeAd(nativeAd);
    }

    /**
     * Custom template ads register no asset views: values are read by asset name, the impression
     * is recorded at the start of binding, and clicks are forwarded through the call-to-action
     * listener.
     */
    public void bindCustomTemplateAd(ViewGroup adView, final NativeCustomTemplateAd nativeAd) {
        nativeAd.recordImpression();

        ImageView mainImageView = (ImageView) adView.findViewById(R.id.T8);
        ImageView iconImageView = (ImageView) adView.findViewById(R.id.c8);
        TextView recommendTextView = (TextView) adView.findViewById(R.id.Pq);
        TextView headlineView = (TextView) adView.findViewById(R.id.Yo);
        TextView bodyTextView = (TextView) adView.findViewById(R.id.no);
        TextView callToAction = (TextView) adView.findViewById(R.id.x2);
        RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.y1);
        TextView ratingTextView = (TextView) adView.findViewById(R.id.sq);

        resizeToRatio(getParentViewSize(), mainImageView, context.getResources().getDimensionPixelOffset(R.dimen.K1) * 2, 0.5625f);

        // Each missing text asset becomes an empty string, and the set helpers below turn that
        // into a hidden view.
        String appTitle = getCustomText(nativeAd, "Apptitle");
        String appDesc = getCustomText(nativeAd, "Appdescription");
        String appRatingValue = getCustomText(nativeAd, "Starrating");
        String appRecommendText = getCustomText(nativeAd, "Recommendtext");
        String callToActionText = getCustomText(nativeAd, "Calltoaction_text");
        getCustomText(nativeAd, "Price");

        // These images may be null, and setImageOrHide hides the view in that case.
        NativeAd.Image mainImage = nativeAd.getImage("MainImage");
        NativeAd.Image appIcon = nativeAd.getImage("Appicon");

        getCustomText(nativeAd, "Label");
        getCustomText(nativeAd, "ClickURL");

        setImageOrHide(mainImageView, mainImage);
        setImageOrHide(iconImageView, appIcon);
        setStringOrHide(recommendTextView, appRecommendText);
        setStringOrHide(headlineView, appTitle);
        setStringOrHide(bodyTextView, appDesc);
        setStringOrHide(callToAction, callToActionText);
        // The star rating arrives as text and is parsed here; empty or unparsable text hides both
        // rating views.
        setRatingFromText(ratingBar, ratingTextView, appRatingValue);

        // Clicks on the call-to-action view are reported to the ad under the same asset name that
        // was used to read its text.
        callToAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nativeAd.performClick("Calltoaction_text");
            }
        });
    }
}
