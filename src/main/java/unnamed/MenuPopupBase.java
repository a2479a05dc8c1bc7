/*
 * Base class for popup menus that draw their own list. It answers the presenter callbacks with
 * fixed results: no item views, id 0, and no expand or collapse. Its static helpers find visible
 * icons, strip a header wrapper from a list adapter, and measure the widest row. Subclasses supply
 * anchoring, offsets, gravity and dismissal through the abstract setters. A click on a row goes
 * back to the owning menu's performItemAction, with this popup passed as the presenter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements ShowableMenu, MenuPresenter, AdapterView.OnItemClickListener {
    /**
     * Holds the reference exactly as given to setEpicenterBounds; null until set.
     */
    private Rect epicenterBounds;

    public abstract void setAnchorView(View anchor);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int x);

    public abstract void setMenu(ActionBarHost menu);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setVerticalOffset(int y);

    /**
     * Stops at the first item that is both visible and has a non-null icon, so an empty menu or
     * one with only hidden or iconless items gives false.
     */
    public static boolean hasVisibleIcons(ActionBarHost menu) {
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists that carry header or footer views are wrapped in a HeaderViewListAdapter, so this
     * unwraps that layer first; any adapter that is not a MenuAdapter underneath fails the cast
     * with ClassCastException.
     */
    public static MenuAdapter unwrapMenuAdapter(ListAdapter in) {
        if (in instanceof HeaderViewListAdapter) {
            return (MenuAdapter) ((HeaderViewListAdapter) in).getWrappedAdapter();
        }
        return (MenuAdapter) in;
    }

    /**
     * Finds the widest row by measuring every row view, but never returns more than maxAllowed.
     * For example, with row widths 120, 200 and 150 and maxAllowed 180, the first row gives 120
     * and the second reaches 180, so 180 comes back at once. An empty adapter returns 0.
     */
    public static int measureContentWidth(ListAdapter adapter, ViewGroup parent, Context context, int maxAllowed) {
        int count;
        View itemView = null;
        int maxWidth = 0;
        // Mode 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural size without any
        // limit from the popup.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int len = adapter.getCount();
        int i = 0;
        // Tracks the view type of the reused view, so a view is recycled only for rows of that
        // same type.
        int itemType = 0;
        while (i < len) {
            int positionType = adapter.getItemViewType(i);
            // A new view type drops the old view, because passing a view of the wrong type as
            // convertView could give a wrong layout.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }
            // getView needs a parent for layout params, so a throwaway FrameLayout is made once,
            // on the first row, when the caller passes none.
            if (parent == null) {
                parent = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();
            // Returns early because no row can make the result wider than the cap; this also saves
            // measuring the rest.
            if (itemWidth >= maxAllowed) {
                return maxAllowed;
            }
            // Keeps the running maximum, so after the loop maxWidth is the widest row seen.
            if (itemWidth <= maxWidth) {
                count = maxWidth;
            } else {
                count = itemWidth;
            }
            i++;
            maxWidth = count;
        }
        return maxWidth;
    }

    @Override
    public MenuView createItemView(ViewGroup parent) {
        // Popups build their rows through their own adapter, so a caller asking for a presenter
        // item view gets this exception.
        throw new UnsupportedOperationException("MenuPopups manage their own views");
    }

    /**
     * Every popup reports id 0.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void onCloseMenu(@NonNull Context context, @Nullable ActionBarHost menu) {
    }

    /**
     * Action views cannot expand inside a popup, so both expand and collapse report that they did
     * nothing.
     */
    @Override
    public boolean expandItemView(ActionBarHost menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemView(ActionBarHost menu, MenuItemImpl item) {
        return false;
    }

    public void setEpicenterBounds(Rect bounds) {
        this.epicenterBounds = bounds;
    }

    public Rect getEpicenterBounds() {
        return this.epicenterBounds;
    }

    /**
     * Picks the flag passed to performItemAction on click: true sends 0 and false sends 4;
     * subclasses may override it.
     */
    public boolean isHorizontalGravity() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter may still be the header wrapper, and position counts header rows,
        // so the item is read from this adapter while the menu comes from the unwrapped one.
        ListAdapter adapter = (ListAdapter) parent.getAdapter();
        MenuAdapter adapterMenu = unwrapMenuAdapter(adapter);
        ActionBarHost adapterMenu2 = adapterMenu.menu;
        // Runs the clicked item through the owning menu and passes this popup as the presenter.
        adapterMenu2.performItemAction((MenuItem) adapter.getItem(position), this, isHorizontalGravity() ? 0 : 4);
    }
}
