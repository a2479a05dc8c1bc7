package unnamed;

import android.view.ViewGroup;

/** The row of a house ad (AdContentItem, view type 4): holds the ad's view. */
public class LoadingViewHolder extends BaseViewHolder {

    private final ViewGroup group;

    public LoadingViewHolder(ViewGroup group) {
        super(group);
        this.group = group;
    }

    @Override
    public void bind(ContentItem item) {
        ViewGroup adView = (ViewGroup) item.getContent();
        if (adView.getParent() != group) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            group.removeAllViews();
            group.addView(adView);
        }
    }
}
