package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A row under or between the files (the ad slot); hidden while the list is in a select mode. */
public class FooterViewHolder extends BaseViewHolder {

    public ContentItem item = null;
    private boolean footerVisible = true;

    public FooterViewHolder(ViewGroup itemView) {
        super(itemView);
    }

    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** True while the row may show its content. */
    public boolean isReady() {
        return footerVisible && item != null;
    }

    @Override
    public void bind(ContentItem item) {
        this.item = item;
    }

    @Override
    public void recycle() {
        release();
    }

    public void release() {
    }
}
