package unnamed;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * An app that can receive the shared files: its label, icon and the activity that receives them.
 */
public class ShareAppInfo {

    private final String label;
    private final Drawable icon;
    private final ComponentName component;

    public ShareAppInfo(String label, Drawable icon, ComponentName component) {
        this.label = label;
        this.icon = icon;
        this.component = component;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return component.getPackageName();
    }

    public ComponentName getComponent() {
        return component;
    }
}
