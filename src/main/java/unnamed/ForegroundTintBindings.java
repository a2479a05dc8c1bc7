/*
 * Declares a data binding mapping so that android:foregroundTint on a FrameLayout calls
 * setForegroundTintList, for use within the library only.
 */
package unnamed;

import android.widget.FrameLayout;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
        @BindingMethod(type = FrameLayout.class,
                attribute = "android:foregroundTint",
                method = "setForegroundTintList"),
})
public class ForegroundTintBindings {
}
