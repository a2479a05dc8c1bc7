/*
 * Caches one framework-facing wrapper per support menu item or submenu, and passes other items
 * through unchanged. The maps are created lazily on the first wrap. clearCache and the remove
 * methods drop entries, so later wraps build fresh wrappers.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapperBase {

    public final Context context;
    private SimpleArrayMap<SupportMenuItem, MenuItem> menuItemWrappers;
    private SimpleArrayMap<SupportSubMenu, SubMenu> subMenuWrappers;

    public MenuWrapperBase(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            final SupportMenuItem supportItem = (SupportMenuItem) menuItem;
            // Both maps stay null until something needs wrapping, which is why every other method
            // checks for null first.
            if (menuItemWrappers == null) {
                menuItemWrappers = new SimpleArrayMap<>();
            }
            // Reusing the cached wrapper makes repeated calls for the same item return the same
            // object.
            MenuItem wrapper = menuItemWrappers.get(menuItem);
            if (wrapper == null) {
                wrapper = new MenuItemWrapperICS(context, supportItem);
                menuItemWrappers.put(supportItem, wrapper);
            }
            return wrapper;
        }
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            final SupportSubMenu supportMenu = (SupportSubMenu) subMenu;
            if (subMenuWrappers == null) {
                subMenuWrappers = new SimpleArrayMap<>();
            }
            SubMenu wrapper = subMenuWrappers.get(supportMenu);
            if (wrapper == null) {
                wrapper = new SubMenuWrapperICS(context, supportMenu);
                subMenuWrappers.put(supportMenu, wrapper);
            }
            return wrapper;
        }
        return subMenu;
    }

    public final void clearCache() {
        if (menuItemWrappers != null) {
            menuItemWrappers.clear();
        }
        if (subMenuWrappers != null) {
            subMenuWrappers.clear();
        }
    }

    public final void removeItemsByGroup(int groupId) {
        if (menuItemWrappers == null) {
            return;
        }
        // The index advances only when nothing is removed, since removeAt shifts later entries
        // down. With keys in groups [1, 1, 2], removing group 1 removes index 0 twice and then
        // keeps the group-2 entry.
        for (int i = 0; i < menuItemWrappers.size();) {
            final SupportMenuItem item = menuItemWrappers.keyAt(i);
            if (item.getGroupId() == groupId) {
                menuItemWrappers.removeAt(i);
            } else {
                i++;
            }
        }
    }

    public final void removeItemById(int itemId) {
        if (menuItemWrappers == null) { return;
        }
        // Removes only the first entry with a matching id, then stops.
        for (int i = 0; i < menuItemWrappers.size(); i++) {
            if (menuItemWrappers.keyAt(i).getItemId() == itemId) {
                menuItemWrappers.removeAt(i);
                break;
            }
        }
    }

}
