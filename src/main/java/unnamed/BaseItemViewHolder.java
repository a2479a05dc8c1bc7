/*
 * Binds a file row to its ContentData and loads the thumbnail off the main thread. bind() stores
 * the item, its position and its data, then restores the check mark. applyContentData() shows a
 * cached bitmap, or reads one on the executor and posts it back through the handler. The select
 * modes hide or show the description and buttons through hooks that subclasses fill in. A
 * selection is written into the data so it survives rebinding.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltetix.mvagent.R;

/**
 * A file row (layout plbcsw_part_listview_item_text): a header, the thumbnail with a sliding
 * description panel over it, and an extra line. A tap on the thumbnail asks for action 1 (play or
 * view), a long press starts select mode. Thumbnails are read on the adapter's executor.
 */
public abstract class BaseItemViewHolder extends ItemViewHolders
        implements ItemViewHolders.ItemViewHolder, View.OnClickListener, View.OnLongClickListener {

    /** Passes a row's action to the page's ActionListener. */
    public class ItemListener {
        /**
         * Forwards the action and item, with this holder, to the page's listener; returns false
         * when no listener is set.
         */
        public boolean onItemAction(int actionId, int position, ContentItem item) {
            return clickListener != null && clickListener.onItemAction(actionId, item, BaseItemViewHolder.this);
        }
    }

    public final ItemListener listener = new ItemListener();
    public final Handler handler;
    public final ExecutorHolder executorHolder;
    public final View containerView;
    public final ImageView thumbnailView;
    public final ViewGroup headerLayout;
    public final ViewGroup descriptionLayout;
    public final ViewGroup extraLayout;
    private final View checkView;

    public ContentItem item = null;
    public ContentData contentData = null;
    /**
     * Stays -1 until the row is bound.
     */
    public int position = -1;
    public boolean selectionMode = false;
    public boolean infoDisabled = false;
    public boolean descriptionShown = false;

    public BaseItemViewHolder(View view, Handler handler, ExecutorHolder executorHolder) {
        super(view);
        this.handler = handler;
        this.executorHolder = executorHolder;
        containerView = view.findViewById(R.id.item_container);
        thumbnailView = view.findViewById(R.id.item_thumbnail);
        headerLayout = view.findViewById(R.id.item_header);
        descriptionLayout = view.findViewById(R.id.item_description);
        extraLayout = view.findViewById(R.id.item_extra);
        checkView = view.findViewById(R.id.item_check);
        thumbnailView.setOnClickListener(this);
        thumbnailView.setOnLongClickListener(this);
    }

    @Override
    public void bind(ContentItem item) {
        this.item = item;
        // The adapter position as it was at bind time.
        this.position = getAdapterPosition();
        // The item's content must be a ContentData, or this cast throws.
        this.contentData = (ContentData) item.getContent();
        setSelectedState(contentData.selected);
    }

    /** Shows the file's thumbnail, read once and kept in the data. */
    public void applyContentData(final ContentData data) {
        if (data.thumbnail != null) {
            thumbnailView.setImageBitmap(data.thumbnail);
            return;
        }
        // Clears the recycled view so the previous row's picture doesn't show while this one
        // loads.
        thumbnailView.setImageDrawable(null);
        if (executorHolder == null || data.record == null) {
            return;
        }
        final BaseRecord file = data.record;
        executorHolder.execute(new Runnable() {
            @Override
            public void run() {
                // Videos get a mini-kind frame from ThumbnailUtils; any other record is decoded as
                // an image.
                final Bitmap bitmap = file instanceof VideoFileInfo
                        ? ThumbnailUtils.createVideoThumbnail(file.path, MediaStore.Images.Thumbnails.MINI_KIND)
                        : decodeImage(file.path);
                // Nothing is cached on failure, so the next bind tries again.
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is cached on the handler's thread even if the row has moved
                        // on, so a later bind shows it at once.
                        data.thumbnail = bitmap;
                        // The view is set only when this holder still shows the same data, since
                        // by now a recycled holder may be bound to another file.
                        if (contentData == data) {
                            thumbnailView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** The picture scaled down by a power of two to at most 512 px wide. */
    private static Bitmap decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while a further halving still leaves at least 512 px. A 2000 px
        // width gives 2, so the bitmap is 1000 px wide. If the size couldn't be read, the width is
        // -1 and the sample size stays 1.
        while (options.outWidth / (options.inSampleSize * 2) >= 512) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void setSingleSelectMode(boolean on) {
        infoDisabled = on;
    }

    @Override
    public void setMultiSelectMode(boolean on) {
        selectionMode = on;
        // Multi-select mode, or a disabled info panel, closes an open description and hides the
        // buttons without animation.
        if (on || infoDisabled) {
            if (descriptionShown) {
                hideDescription();
            }
            hideButtons(false);
        } else {
            showButtons(false);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The selection is kept in the data, so bind() restores it when the row is rebound.
        contentData.selected = selected;
        setSelectedState(selected);
    }

    public void setSelectedState(boolean selected) {
        // The check mark shows only in select mode; being activated marks the row as chosen.
        checkView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        checkView.setActivated(selected);
    }

    /**
     * An empty hook for subclasses that have buttons.
     */
    public void hideButtons(boolean animate) {
    }

    public void showButtons(boolean animate) {
    }

    public void hideDescription() {
        descriptionShown = false;
    }

    public void showDescription() {
        descriptionShown = true;
    }

    @Override
    public void onClick(View view) {
        if (view == thumbnailView) {
            // Only the thumbnail has this listener, so this is a tap on it.
            listener.onItemAction(1, position, item);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (clickListener != null) {
            clickListener.onItemLongClick(item, this);
        }
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
