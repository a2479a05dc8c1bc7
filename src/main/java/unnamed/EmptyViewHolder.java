package unnamed;

import android.view.ViewGroup;

/** A blank row (view type 3). */
public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(ViewGroup group) {
        super(group);
    }
}
