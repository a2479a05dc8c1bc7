package unnamed;

import android.view.View;

/**
 * A file row, told the list's modes on every bind: single select (the page picks one file for
 * its caller) and multi select.
 */
public abstract class ItemViewHolders extends BaseViewHolder {

    /** A row whose file can be marked selected. */
    public interface ItemViewHolder extends ContentItem.ItemController {
        void setSelected(boolean selected);
    }

    public ItemViewHolders(View itemView) {
        super(itemView);
    }

    public abstract void setSingleSelectMode(boolean on);

    public abstract void setMultiSelectMode(boolean on);
}
