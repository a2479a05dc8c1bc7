package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of ContentAdapter: shows one ContentItem and reports taps to the page's ActionListener. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public ActionListener clickListener = null;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setClickListener(ActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void bind(ContentItem item) {
    }

    /** The row leaves the screen. */
    public void recycle() {
    }
}
