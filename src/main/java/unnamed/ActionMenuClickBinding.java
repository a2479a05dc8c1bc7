/*
 * Empty marker class whose annotations pair the android:onMenuItemClick attribute on
 * ActionMenuView with its setOnMenuItemClickListener method.
 */
package unnamed;

import android.widget.ActionMenuView;

@y1(y1.a.LIBRARY)
@aq(@ViewAttributeBinding(attribute = "android:onMenuItemClick",
                            type = ActionMenuView.class,
                            method = "setOnMenuItemClickListener")
)

public class ActionMenuClickBinding { }
