/*
 * Declares the operations a toolbar decoration exposes to its host. It covers reading and setting
 * the title, subtitle, icon, logo, custom view, display options, navigation mode and visibility.
 * It also covers attaching menus and their callbacks, and showing, hiding or querying the overflow
 * menu. Further members handle collapsing and expanded action views, tabs, a dropdown adapter,
 * progress indicators, window callbacks and title, and saving and restoring view hierarchy state.
 * It holds no state or logic itself; each behaviour, and how the overlapping setters relate, is
 * left to the implementing class.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.ScrollingTabContainerView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface ToolbarDecor {
    boolean canShowOverflowMenu();

    void collapse();

    void collapseActionView();

    void dismissMenus();

    Context getContext();

    View getCustomView();

    int getDisplayOptions();

    int getHeight();

    Menu getMenu();

    int getNavigationMode();

    CharSequence getSubtitle();

    CharSequence getTitle();

    ViewGroup getViewGroup();

    int getVisibility();

    boolean hasExpandedActionView();

    boolean hasIcon();

    boolean hasLogo();

    boolean hasOverflowMenu();

    void hideOverflowMenu();

    boolean isCollapsed();

    boolean isOverflowMenuShowing();

    boolean isSplit();

    boolean isTitleTruncated();

    TabItem newTabItem(int i, long j);

    /**
     * Takes the same SparseArray<Parcelable> shape as Android's View hierarchy state methods,
     * paired with saveHierarchyState below.
     */
    void restoreHierarchyState(SparseArray<Parcelable> sparseArray);

    void saveHierarchyState(SparseArray<Parcelable> parcelable);

    void setBackgroundDrawable(Drawable drawable);

    void setCollapsible(boolean collapsible);

    void setCustomView(View view);

    void setDisplayOptions(int i);

    /**
     * The adapter and the item-selection listener are passed together in one call.
     */
    void setDropdownAdapter(SpinnerAdapter spinnerAdapter, AdapterView.OnItemSelectedListener onItemSelectedListener);

    void setEmbeddedTabView(ScrollingTabContainerView scrollingTabContainerView);

    void setHomeButtonEnabled(boolean z);

    void setIcon(int resId);

    void setIcon(Drawable icon);

    void setIndeterminateProgress(int progressBarIndicatorRes);

    void setLogo(int resId);

    void setLogoDrawable(Drawable drawable);

    void setIconDrawable(Drawable drawable);

    void setDisplayIcon(Drawable drawable);

    void setMenu(Menu menu, MenuHost.MenuCallback menuCallback);

    /**
     * Sets the menu and action bar callbacks together, while setMenu() sets a menu with its menu
     * callback.
     */
    void setMenuCallbacks(MenuHost.MenuCallback menuCallback, ActionBarHost.ActionBarCallback actionBarCallback);

    void setNavigationContentDescription(int resId);

    void setNavigationContentDescriptionResource(int resId);

    void setNavigationMode(int mode);

    int getNavigationState();

    void setProgressBarState(int state);

    void setProgressBarVisibility(int visibility);

    void setSubtitleText(CharSequence subtitle);

    void setTitle(CharSequence title);

    void setTitleText(CharSequence title);

    void setVisibility(int visibility);

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    boolean showOverflowMenu();

    void showProgress();

    int getCurrentIndex();
}
