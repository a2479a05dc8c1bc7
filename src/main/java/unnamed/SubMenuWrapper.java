/*
 * Adapts a CompatSubMenu to the platform SubMenu interface. Each header and icon setter forwards
 * to the wrapped submenu and returns this wrapper rather than anything from the wrapped call, so
 * chained calls stay on the platform type. getItem passes the wrapped item through MenuWrapper's
 * getItemWrapper, so callers receive a platform MenuItem. The wrapped object is held in its own
 * field with its narrower type, so submenu calls need no cast.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

@RestrictedApi(RestrictedApi.Scope.LIBRARY_GROUP_PREFIX)
public class SubMenuWrapper extends MenuWrapper implements SubMenu {
    private final CompatSubMenu wrapped;

    public SubMenuWrapper(Context context, CompatSubMenu wrappedObject) {
        super(context, wrappedObject);
        // The same object given to super, stored again under its CompatSubMenu type.
        this.wrapped = wrappedObject;
    }

    @Override // android.view.SubMenu
    public void clearHeader() {
        this.wrapped.clearHeader();
    }

    @Override // android.view.SubMenu
    public MenuItem getItem() {
        // The compat item is wrapped before it is returned, never handed out raw.
        return getItemWrapper(this.wrapped.getItem());
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderIcon(int iconRes) {
        this.wrapped.setHeaderIcon(iconRes);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderTitle(int titleRes) {
        this.wrapped.setHeaderTitle(titleRes);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderView(View view) {
        this.wrapped.setHeaderView(view);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setIcon(int iconRes) {
        this.wrapped.setIcon(iconRes);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderIcon(Drawable icon) {
        this.wrapped.setHeaderIcon(icon);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderTitle(CharSequence title) {
        this.wrapped.setHeaderTitle(title);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setIcon(Drawable icon) {
        this.wrapped.setIcon(icon);
        return this;
    }
}
