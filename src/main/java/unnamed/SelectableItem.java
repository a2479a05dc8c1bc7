package unnamed;

import android.view.View;

/**
 * A row that shows its value as text (valueType 0) or as a view (valueType 1) and reports clicks.
 */
public class SelectableItem implements CardHolder.ContentAction {
    public interface SelectListener {
        void onSelect(int position);
    }

    public int valueType;
    public String valueText;
    public View valueView;
    public SelectListener selectListener;
}
