/*
 * Binds items whose content is a layout resource id, re-inflating into the row only when the id
 * changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** A whole-row layout (LayoutMediaContent): inflates the item's layout. */
public class ContentViewHolder extends BaseViewHolder {

    private final ViewGroup group;
    /**
     * Resource id 0 is never valid, so the first bind always inflates.
     */
    private int shownLayout = 0;

    public ContentViewHolder(ViewGroup group) {
        super(group);
        this.group = group;
    }

    @Override
    public void bind(ContentItem item) {
        int layoutId = (Integer) item.getContent();
        if (layoutId != shownLayout) {
            group.removeAllViews();
            LayoutInflater.from(group.getContext()).inflate(layoutId, group, true);
            shownLayout = layoutId;
        }
    }
}
