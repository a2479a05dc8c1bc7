/*
 * Overridable hooks around a ViewDataBinding: canBind can veto binding, while onBind and onUnbind
 * do nothing unless overridden.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

public abstract class BindingCallback<T extends ViewDataBinding> {

    /**
     * By default, always returns true.
     */
    public boolean canBind(T binding) {
        return true;
    }

    public void onBind(T binding) {

    }

    public void onUnbind(T binding) {

    }

}
