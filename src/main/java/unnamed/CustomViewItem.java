package unnamed;

import android.view.View;

/** A row that shows a caller's own view. */
public class CustomViewItem implements CardHolder.ContentAction {
    public View view;
}
