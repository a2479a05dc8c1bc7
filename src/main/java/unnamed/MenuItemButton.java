package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.mvagent.R;

/**
 * One round button of the record menu; the menu shows only the enabled ones for the record state.
 */
public abstract class MenuItemButton implements View.OnClickListener {

    private final Context context;
    private final WidgetController widgetController;
    private ImageView view = null;
    private boolean enabled = true;

    public MenuItemButton(Context context, WidgetController widgetController) {
        this.context = context;
        this.widgetController = widgetController;
    }

    /** The button's icon. */
    protected abstract int getIconId();

    /** The button's name, read out for it. */
    protected abstract int getLabelId();

    protected abstract void onClicked();

    public Context getContext() {
        return context;
    }

    public WidgetController getWidgetController() {
        return widgetController;
    }

    public void initialize() {
        int size = context.getResources().getDimensionPixelSize(R.dimen.Nl);
        view = new ImageView(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        view.setImageResource(getIconId());
        view.setContentDescription(context.getString(getLabelId()));
        // Shown by the menu's opening animation.
        view.setAlpha(0f);
        view.setOnClickListener(this);
    }

    public View buttonView() {
        return view;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled && view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Not offered in the current record state: out of the menu. */
    public void onDisabled() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void onMenuOpened() {
    }

    public void onMenuClosed() {
    }

    @Override
    public void onClick(View v) {
        onClicked();
    }
}
