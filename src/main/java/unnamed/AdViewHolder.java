package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The row shown in place of the media while storage access is denied (PlaceholderMediaContent);
 * a tap asks for action 7 (the app's settings).
 */
public class AdViewHolder extends ContentViewHolder {

    public AdViewHolder(ViewGroup group) {
        super(group);
    }

    @Override
    public void bind(final ContentItem item) {
        super.bind(item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemAction(7, item, null);
                }
            }
        });
    }
}
