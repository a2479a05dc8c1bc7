/*
 * A grid cell that hides the base holder's header and description. Each bind applies the item's
 * content data after the base binding.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

/** A picture's cell in the photo grid: the thumbnail only. */
public class VideoViewHolder extends BaseItemViewHolder {

    public VideoViewHolder(View view, Handler handler, ExecutorHolder executorHolder) {
        super(view, handler, executorHolder);
        headerLayout.setVisibility(View.GONE);
        descriptionLayout.setVisibility(View.GONE);
    }

    @Override
    public void bind(ContentItem item) {
        super.bind(item);
        applyContentData(contentData);
    }
}
