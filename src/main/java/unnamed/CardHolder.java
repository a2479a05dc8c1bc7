package unnamed;

import android.view.View;

/**
 * One settings row, built by ItemFactory and shown by SettingContentAdapter. type: 0 title,
 * 1 choice, 2 switch, 3 select, 4 custom view, 5 spacer. iconRes and decorationResId use -1 for
 * none.
 */
public class CardHolder {
    /** What a row holds: ChoiceItem, SelectableItem, CustomViewItem or ToggleSetting. */
    public interface ContentAction {
    }

    public int type;
    public String title;
    public int iconRes = -1;
    public int decorationResId = -1;
    public boolean disabled = false;
    public ContentAction action;
    private View.OnTouchListener touchListener;

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }
}
