package unnamed;

import android.view.View;
import android.widget.TextView;

import com.raltetix.mvagent.R;

/**
 * The widget page's mini mode card: the type buttons (MiniModeTypeButtons) and what the chosen
 * type does.
 */
public class SecondaryPageHolder {

    private View view;
    private final TextView description;

    public SecondaryPageHolder(View view) {
        this.view = view;
        this.description = view.findViewById(R.id.mini_mode_description);
    }

    /** The mini mode type: 1 to 3; anything else reads as 1. */
    public void setType(int type) {
        description.setText(type == 2 ? R.string.mini_mode_type_2 : type == 3 ? R.string.mini_mode_type_3 : R.string.mini_mode_type_1);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void release() {
        view = null;
    }
}
