package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.os.Build;
import android.view.View;
import android.widget.ListPopupWindow;

public final class ListPopupWindowCompat {

    private ListPopupWindowCompat() {
    }

    /**
     * Returns an on-touch-listener that can be attached to a view that should turn that view's
     * tap and drag actions into a popup window that anchors to the tapped view.
     *
     * @param popupWindow the popup window to show on interaction
     * @param anchorView  the view that popup window should be anchored to
     */
    @Nullable
    public static View.OnTouchListener createDragToOpenListener(@NonNull ListPopupWindow popupWindow,
            @NonNull View anchorView) {
        // Below API 19 this returns null, so callers must handle a null listener.
        if (Build.VERSION.SDK_INT >= 19) {
            return popupWindow.createDragToOpenListener(anchorView);
        }

        return null;
    }

    @Deprecated
    public static View.OnTouchListener createDragToOpenListenerLegacy(Object popupWindow,
            View anchorView) {
        // The unchecked cast throws ClassCastException for anything but a ListPopupWindow.
        return createDragToOpenListener((ListPopupWindow) popupWindow, anchorView);
    }
}
