/*
 * Binds a list of ContentItem objects to RecyclerView rows, choosing a holder class and layout
 * from each item's content type. getItemViewType folds a subtype index into type 20000, and
 * onCreateViewHolder maps that number back to a holder. onBindViewHolder pushes the current
 * selection flags into item and footer holders before handing them the item. Banner holders are
 * collected as they are created so onDetachedFromRecyclerView can destroy them, and video holders
 * share one ExecutorHolder that release() shuts down.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mvagent.R;

import java.util.ArrayList;

public class ContentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The caller's list is stored by reference, so getItemCount, getItemViewType and
     * onBindViewHolder always read its current contents.
     */
    public ArrayList<ContentItem> items = null;
    public Context context;
    public ExecutorHolder executorHolder;
    private Handler handler;
    private ActionListener clickListener;
    /**
     * Every TipBannerViewHolder this adapter creates is kept here so each can be destroyed when
     * the adapter is detached.
     */
    public ArrayList<TipBannerViewHolder> tipBannerHolders = null;
    public boolean singleSelectMode = false;
    private boolean multiSelectMode = false;


    private int mediaType;

    public ContentAdapter(Context context, ArrayList<ContentItem> items, Handler handler, ActionListener clickListener){
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.clickListener = clickListener;

        executorHolder = new ExecutorHolder(context);
        tipBannerHolders = new ArrayList<>();
    }

    /**
     * Counts the items for which clazz.isInstance is true, so instances of subclasses count too;
     * an empty list gives 0.
     */
    public int countOf(Class clazz) {
        int count = 0;
        for (ContentItem item : items) {
            if(clazz.isInstance(item)) {
                count += 1;
            }
        }
        return count;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }
    public boolean isAnySelectMode() {
        return singleSelectMode || multiSelectMode;
    }
    public boolean isSingleSelectMode() {
        return singleSelectMode;
    }

    /**
     * Selection flags are copied into the holder on every bind, so a change made through
     * setSelectionModes reaches only rows bound afterwards. The footer is hidden while either mode
     * is on.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ItemViewHolders){
            final ItemViewHolders itemHolder = (ItemViewHolders)holder;
            itemHolder.setSingleSelectMode(singleSelectMode);
            itemHolder.setMultiSelectMode(multiSelectMode);
        }
        if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder)holder;
            footerHolder.setFooterVisible(!isAnySelectMode());
        }
        holder.bind(items.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        BaseViewHolder holder = null;

        // Banner view types are 20000 plus a subtype index, so every value from 20000 up lands
        // here. The layout depends on the adapter-wide mediaType, where 1 selects the image
        // layout, and not on the subtype.
        if(viewType >= 20000) {
            if(mediaType == 1) {
                ViewGroup layoutPhoto = (ViewGroup)inflater.inflate(R.layout.plbcsw_part_sliding_banner_list_item_image, parent, false);
                layoutPhoto.setVisibility(View.GONE);

                holder = new TipBannerViewHolder(layoutPhoto);
            } else {
                ViewGroup layoutDefault = (ViewGroup)inflater.inflate(R.layout.plbcsw_part_sliding_banner_list_item_text, parent, false);
                layoutDefault.setVisibility(View.GONE);

                holder = new TipBannerViewHolder(layoutDefault);
            }

            // Registered here so onDetachedFromRecyclerView can destroy it.
            tipBannerHolders.add((TipBannerViewHolder)holder);
        } else if (viewType == 0) {
            View tview = inflater.inflate(R.layout.plbcsw_part_listview_item_text, parent, false);
            VideoItemViewHolder tholder = new VideoItemViewHolder(tview, handler, executorHolder);

            holder = tholder;
            holder.setClickListener(clickListener);
        } else if (viewType == 1) { // Video
            View view = inflater.inflate(R.layout.plbcsw_part_listview_item_text, parent, false);
            VideoViewHolder vholder = new VideoViewHolder(view, handler, executorHolder);

            holder = vholder;
            holder.setClickListener(clickListener);
        } else if (viewType == 2) {
            // Types 2 and 6 inflate the same layout but get different holders, and only the ad
            // holder receives the click listener.
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.plbcsw_part_listview_item_loading_finished, parent, false);
            ContentViewHolder cholder = new ContentViewHolder(group);
            holder = cholder;
        } else if (viewType == 6) {
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.plbcsw_part_listview_item_loading_finished, parent, false);
            AdViewHolder aholder = new AdViewHolder(group);

            holder = aholder;
            holder.setClickListener(clickListener);
        } else if (viewType == 3) { //EmptyViewHolder
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.plbcsw_part_listview_item_loading_default, parent, false);
            EmptyViewHolder vholder = new EmptyViewHolder(group);

            holder = vholder;
        } else if (viewType == 4) { // Loading Item
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.plbcsw_part_listview_item_loading_more, parent, false);
            LoadingViewHolder lholder = new LoadingViewHolder(group);

            holder = lholder;
            holder.setClickListener(clickListener);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 20000 items must implement MediaSubtype, otherwise the cast throws. A subtype index
        // of 3 gives view type 20003, which onCreateViewHolder routes to the banner branch.
        int type = items.get(position).getContentType();
        return type == 20000
            ? type + ((MediaSubtype)items.get(position)).getSubtypeIndex() : type;
    }

    /**
     * Shuts down the executor that the video holders share, then drops the reference to it.
     */
    public void release() {
        executorHolder.shutdown();
        executorHolder = null;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder){
        super.onViewRecycled(holder);
        holder.recycle();
    }

    public void setMediaType(int type){
        mediaType = type;
    }

    /**
     * Only stores the flags and rebinds nothing, so visible rows keep their old state until they
     * are bound again.
     */
    public void setSelectionModes(boolean singleSelectMode, boolean multiSelectMode) {
        this.singleSelectMode = singleSelectMode;
        this.multiSelectMode = multiSelectMode;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView){
        super.onDetachedFromRecyclerView(recyclerView);

        for (TipBannerViewHolder holder : tipBannerHolders) {
            holder.destroy();
        }
        tipBannerHolders.clear();
        tipBannerHolders =  null;
    }
}
