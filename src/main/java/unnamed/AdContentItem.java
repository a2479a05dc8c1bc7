/*
 * Holds one house ad for the video list: its id and the view that shows it, both set after
 * construction. onDestroy drops the view but keeps the id.
 */
package unnamed;

import android.view.ViewGroup;

/** A house ad in the video list (content type 4): the ad's id and its view (AdViewFactory). */
public class AdContentItem implements ContentItem<ViewGroup>, AdItem {

    private String adId = null;
    private ViewGroup adView = null;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdView(ViewGroup adView) {
        this.adView = adView;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getShareText() {
        // The share text is the view's tag as a string, or empty when either the view or its tag
        // is null.
        return adView != null && adView.getTag() != null ? adView.getTag().toString() : "";
    }

    @Override
    public int getContentType() {
        return 4;
    }

    @Override
    public ViewGroup getContent() {
        return adView;
    }

    @Override
    public void setContent(ViewGroup adView) {
        this.adView = adView;
    }

    @Override
    public void onDestroy() {
        adView = null;
    }
}
