/*
 * Backs a RecyclerView of settings rows built from a list of CardHolder entries. Each entry's type
 * picks a holder class, which binds the row from the entry's action object. A choice row can open
 * an inline picker: its holder inserts an extra row right after it and records it in the shared
 * expandedState. That state's parent index then drives selection, highlighting and removal of the
 * picker. A click on any row while a picker is open closes it first, so clicks keep at most one
 * picker in the list. Listeners on the action objects are told of toggles, selections, insertions
 * and removals.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mvagent.R;

import java.util.ArrayList;

public class SettingContentAdapter extends RecyclerView.Adapter<SettingContentAdapter.BaseViewHolder> {
    public Context context;
    public ArrayList<CardHolder> settingContents;
    /**
     * Set in onCreateViewHolder and reused later by buildExpandedView to inflate picker rows.
     */
    public LayoutInflater inflater;
    /**
     * Non-null only while a picker row is in the list; every holder reads and clears this one
     * shared field.
     */
    public ExpandedState expandedState;


    /**
     * The list is held by reference, so picker rows are inserted into and removed from the
     * caller's list directly.
     */
    public SettingContentAdapter(Context context, ArrayList<CardHolder> infos) {
        this.context = context;
        this.settingContents = infos;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        inflater = LayoutInflater.from(parent.getContext());

        // viewType is CardHolder.viewType
        BaseViewHolder holder = null;
        // 0 is a title row, 1 an expandable choice, 2 a switch, 3 a content row, 4 a container for
        // a supplied view and 5 a custom layout. Types 1 to 3 share one layout and differ only in
        // which of its views their holder shows.
        if (viewType == 0) {
            itemView = inflater.inflate(R.layout.g5, parent, false);
            holder = new TextViewHolder(itemView);
        } else if (viewType == 1) {
            itemView = inflater.inflate(R.layout.M5, parent, false);
            holder = new ExpandableViewHolder(itemView);
        } else if (viewType == 3) {
            itemView = inflater.inflate(R.layout.M5, parent, false);
            holder = new ContentViewHolder(itemView);
        } else if (viewType == 2) {
            itemView = inflater.inflate(R.layout.M5, parent, false);
            holder = new SwitchViewHolder(itemView);
        } else if (viewType == 4) {
            itemView = inflater.inflate(R.layout.N5, parent, false);
            holder = new ContainerHolder(itemView);
        } else if (viewType == 5) {
            itemView = inflater.inflate(R.layout.P5, parent, false);
            holder = new CustomLayoutHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only the position is passed; each holder reads its own entry from settingContents.
        holder.bind(position);
    }

    /**
     * Drops every reference the adapter holds. getItemCount reads settingContents, so the adapter
     * must be detached from its RecyclerView before this is called.
     */
    public void release() {
        inflater = null;
        if (expandedState != null) {
            expandedState = null;
        }
        this.context = null;
        this.settingContents = null;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets holders that host a supplied view detach it, so that view can be attached to
        // another holder later.
        holder.recycle();
    }

    /**
     * Keeps the expanded parent index in step with rows inserted above it. Example: parent at 4,
     * insert at 2 or 4 moves it to 5; an insert after 4 leaves it.
     */
    public void onSubItemInserted(int targetIndex) {
        if (expandedState != null) {
            expandedState.onItemInserted(targetIndex);
        }
    }

    /**
     * Closes the open picker, if there is one, removing its row and rebinding the parent row.
     */
    public void collapseExpanded(){
        if (expandedState != null) {
            expandedState.removeExpandedContent();
            expandedState = null;
        }
    }


    @Override
    public int getItemCount() {
        return settingContents.size();
    }

    @Override
    public int getItemViewType(int position) {
        return settingContents.get(position).type;
    }

    /**
     * Click handling shared by every row type: a click anywhere closes an open picker. Subclasses
     * override onClick and call this version to get that behaviour.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
        }

        public void recycle() {
        }

        @Override
        public void onClick(View view) {
            if (expandedState != null) {
                expandedState.removeExpandedContent();
                expandedState = null;
            }
        }
    }

    public class TextViewHolder extends BaseViewHolder {
        public TextViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.aq);
        }

        @Override
        public void bind(int position) {
            titleView.setText(settingContents.get(position).title);
            super.bind(position);
        }
    }

    /**
     * Row for a ChoiceItem. It shows the selected label, and a tap opens or closes an inline
     * picker row that lists all the labels.
     */
    public class ExpandableViewHolder extends IconViewHolder {
        public TextView valueText;
        public LinearLayout expandLayout;

        public ExpandableViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.dq);
            valueText = (TextView) itemView.findViewById(R.id.bq);
            expandLayout = (LinearLayout) itemView.findViewById(R.id.cq);
            expandLayout.setVisibility(View.VISIBLE);

            // Clicks on the inner row area are routed here too, so they act the same as a click on
            // the whole item.
            rowView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            ChoiceItem item = (ChoiceItem) settingContents.get(position).action;

            // selectedIndex -1 means nothing is chosen. Example: labels {A,B} with selectedIndex 1
            // show B, with labelIcons[1] on the right unless that icon is -1. The else branches
            // reset the text and icon so a reused holder keeps nothing from its last row.
            if (item.labels != null && item.selectedIndex != -1) {
                valueText.setText(item.labels[item.selectedIndex]);

                if (item.labelIcons != null && item.labelIcons[item.selectedIndex] != -1) {
                    valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.labelIcons[item.selectedIndex], 0);
                    valueText.setSelected(true);
                } else {
                    valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    valueText.setSelected(false);

                }
            } else {
                valueText.setText("");
                valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                valueText.setSelected(false);
            }

            // fixedLabel replaces whatever label was set above with one fixed string.
            if (item.fixedLabel) {
                valueText.setText(context.getString(R.string.Ic));
            }

            // Disabled rows are dimmed to half alpha; the else branch restores full alpha on
            // reused holders.
            if (settingContents.get(position).disabled) {
                titleView.setAlpha(0.5f);
                iconView.setAlpha(0.5f);
                valueText.setAlpha(0.5f);
            } else {
                titleView.setAlpha(1f);
                iconView.setAlpha(1f);
                valueText.setAlpha(1f);
            }

            super.bind(position);
        }

        /**
         * Builds the picker for the row at index and inserts it at index + 1, the same slot
         * removeExpandedContent later removes. buildExpandedView sets expandedState before the
         * scroll runs. The list is changed before notifyItemInserted, so the RecyclerView sees the
         * new count.
         */
        public void insertExpanded(int index) {
            ChoiceItem item = (ChoiceItem) settingContents.get(index).action;
            int target = index + 1;

            View expandView = buildExpandedView(item, index);
            CardHolder cardInfo = ItemFactory.customViewItem(expandView);
            settingContents.add(target, cardInfo);
            item.listener.onItemAdded(index, target);
            notifyItemInserted(target);

            scrollToSelected(expandView);
        }

        /**
         * Inflates the picker with one child per label, each tagged with its label index, and
         * makes it the current expandedState.
         */
        public View buildExpandedView(ChoiceItem item, final int parentIndex) {
            View expandView = inflater.inflate(R.layout.z5, null, false);
            LinearLayout wrapper = (LinearLayout) expandView.findViewById(R.id.fh);
            ((TextView) expandView.findViewById(R.id.ba)).setText(item.subTitle);

            for (int i = 0; i < item.labels.length; i++) {
                View eachItem = inflater.inflate(R.layout.B5, null, false);
                LinearLayout layout = (LinearLayout) eachItem.findViewById(R.id.V2);
                // Only the last label gets the end margin, which leaves space at the end of the
                // scroll.
                if (i == item.labels.length - 1) {
                    LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) layout.getLayoutParams();
                    params.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.Xf);
                    layout.setLayoutParams(params);
                }
                TextView textView = (TextView) eachItem.findViewById(R.id.X2);
                if (item.labelIcons != null && item.labelIcons[i] != -1) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.labelIcons[i], 0);
                }

                if (item.decorationIcons != null && item.decorationIcons[i] != -1) {
                    ImageView decoView = (ImageView) eachItem.findViewById(R.id.R9);
                    decoView.setImageResource(item.decorationIcons[i]);
                    decoView.setVisibility(View.VISIBLE);

                    View decoAreaView = eachItem.findViewById(R.id.Sr);
                    decoAreaView.setVisibility(View.VISIBLE);
                }

                textView.setText(item.labels[i]);

                // The tag carries the label index to the click handler below.
                layout.setTag(i);
                if (settingContents.get(parentIndex).getTouchListener() != null) {
                    layout.setOnTouchListener(settingContents.get(parentIndex).getTouchListener());
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks that arrive after the picker has closed do nothing.
                        if (expandedState == null) {
                            return;
                        }

                        int itemIndex = (int) view.getTag();
                        // The item is looked up again through the state's parent index, which
                        // follows any rows later inserted above the parent.
                        ChoiceItem item = (ChoiceItem) settingContents.get(expandedState.selectIndexOf(expandedState)).action;
                        item.selectedIndex = itemIndex;
                        item.listener.onItemSelected(item, itemIndex);
                        expandedState.highlightSelected(item.selectedIndex);

                        // Rebinds the parent row so its value text shows the newly chosen label.
                        notifyItemChanged(expandedState.selectIndexOf(expandedState));
                    }
                });

                // Fixed-label pickers highlight no entry and centre the labels; the others mark
                // the current selection and keep the labels at the start.
                if (!item.fixedLabel) {
                    if (item.selectedIndex == i) {
                        layout.setSelected(true);
                    }
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) wrapper.getLayoutParams();
                    param.gravity = Gravity.NO_GRAVITY;
                } else {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) wrapper.getLayoutParams();
                    param.gravity = Gravity.CENTER_HORIZONTAL;
                }

                wrapper.addView(eachItem);
            }

            // Setting expanded to true stops onClick from opening a second picker for the same
            // item. The picker row is not in the list yet; insertExpanded adds it right after this
            // returns.
            expandedState = new ExpandedState(settingContents, parentIndex, wrapper, valueText);
            item.parentIndex = parentIndex;
            item.expanded = true;
            return expandView;
        }

        // Scrolls so that the selected sub item is centered.
        private void scrollToSelected(final View expandView) {
            // Posted, so the widths are read on a later pass of the main loop rather than at once.
            expandView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (expandedState == null) {
                                return;
                            }

                            HorizontalScrollView hScrleolView = (HorizontalScrollView) expandView.findViewById(R.id.s6);
                            // The first sub item's width is used for every entry.
                            View subItemView = expandView.findViewById(R.id.W2);
                            int position = expandedState.selectIndexOf(expandedState);

                            ChoiceItem item = (ChoiceItem) settingContents.get(position).action;
                            int parentWidth = expandView.getWidth();
                            int itemWidth = subItemView.getWidth();
                            // Example, starting from scroll 0: entries 100 px wide, selectedIndex
                            // 3 and a 360 px parent give 300 + 50 - 180 = 170. Scrolling 170 px
                            // puts the centre of entry 3, at 350, in the middle of the view.
                            int scrollTo = (itemWidth * item.selectedIndex) + (itemWidth / 2) - (parentWidth / 2);
                            hScrleolView.smoothScrollBy(scrollTo, 0);
                        }
                    }
            );
        }

        @Override
        public void onClick(View view) {
            // A negative position means the row is no longer in the adapter.
            if (getAdapterPosition() < 0) {
                return;
            }

            ExpandedState tempState = null;
            // An open picker is closed first through BaseViewHolder.onClick. If the picker
            // belonged to this row, the tap only closes it.
            if (expandedState != null) {
                tempState = expandedState;
                int index = tempState.selectIndexOf(expandedState);

                super.onClick(view);
                if (index == getAdapterPosition()) {
                    return;
                }
            }

            CardHolder cardInfo = settingContents.get(getAdapterPosition());
            // Disabled rows, rows already expanded and items with no labels open nothing.
            if (cardInfo.disabled) {
                return;
            }

            CardHolder.ContentAction action = cardInfo.action;
            if (((ChoiceItem) action).expanded) {
                return;
            }

            if (((ChoiceItem) action).labels == null) {
                return;
            }

            insertExpanded(getAdapterPosition());
            ((ChoiceItem) cardInfo.action).listener.onScrollRequested();
        }
    }

    /**
     * Records the open picker: its parent row index, the label container used for highlighting and
     * the parent's value text. The picker row is expected right after the parent, at selectIndex +
     * 1.
     */
    public class ExpandedState {
        private int selectIndex;
        /**
         * When built by buildExpandedView, this is the same list object as settingContents.
         */
        private ArrayList<CardHolder> contents;
        public LinearLayout selectLayout;
        public TextView selectedTextView;

        public ExpandedState(ArrayList<CardHolder> contents, int selectIndex, LinearLayout layout, TextView view) {
            this.contents = contents;
            this.selectIndex = selectIndex;
            this.selectLayout = layout;
            this.selectedTextView = view;
        }

        public void onItemInserted(int index) {
            if (index <= selectIndex) {
                selectIndex++;
            }
        }

        /**
         * Returns the index of the given state; every caller passes expandedState itself.
         */
        private int selectIndexOf(ExpandedState state) {
            return state.selectIndex;
        }

        /**
         * Removes the picker row at selectIndex + 1 and clears expanded so the parent can open
         * again. It then tells the listener, notifies the removal and rebinds the parent; for
         * example, a parent at 4 removes row 5. It does nothing if the parent's action is not a
         * ChoiceItem. Callers set expandedState to null afterwards.
         */
        public void removeExpandedContent() {
            CardHolder.ContentAction action = settingContents.get(selectIndex).action;

            if (!(action instanceof ChoiceItem)) {
                return;
            }

            ChoiceItem item = (ChoiceItem) action;

            int target = selectIndex + 1;
            item.expanded = false;
            contents.remove(target);
            item.listener.onItemRemoved(selectIndex, target);
            notifyItemRemoved(target);
            notifyItemChanged(selectIndex);
        }

        /**
         * Clears the selection on every label, then selects the one at selectedIndex. getChildAt
         * returns null for an index out of range, so then no label ends up selected.
         */
        public void highlightSelected(int selectedIndex) {
            int size = selectLayout.getChildCount();

            for (int i = 0; i < size; i++) {
                selectLayout.getChildAt(i).findViewById(R.id.V2).setSelected(false);
            }

            if (selectLayout.getChildAt(selectedIndex) != null) {
                View subItemView = selectLayout.getChildAt(selectedIndex).findViewById(R.id.V2);
                if (subItemView != null) {
                    subItemView.setSelected(true);
                }
            }
        }
    }

    /**
     * Row for a ToggleSetting, showing a switch and a status text that reads the on or off string
     * in parentheses.
     */
    public class SwitchViewHolder extends IconViewHolder {
        public SwitchCompat switchView;
        public String onLabel;
        public String offLabel;
        public TextView statusText;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            switchView = (SwitchCompat) itemView.findViewById(R.id.wh);
            switchView.setVisibility(View.VISIBLE);
            statusText = (TextView) itemView.findViewById(R.id.eq);
            statusText.setVisibility(View.VISIBLE);

            // Built once per holder and reused on every bind.
            onLabel = "(" + context.getString(R.string.C2) + ")";
            offLabel = "(" + context.getString(R.string.B2) + ")";
        }

        @Override
        public void bind(int position) {
            iconView.setImageResource(settingContents.get(position).iconRes);
            ToggleSetting item = (ToggleSetting) settingContents.get(position).action;

            // With a touch listener, a row tap is sent to the switch as a synthetic touch (action
            // 0, ACTION_DOWN, at 0,0) so that listener sees it. Otherwise a row tap simply clicks
            // the switch. Both listeners are set again on every bind because holders are reused.
            if (settingContents.get(position).getTouchListener() != null) {
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MotionEvent motionEvent = MotionEvent.obtain(0L, 0L, 0, 0, 0, 0);
                        switchView.dispatchTouchEvent(motionEvent);
                    }
                });
                switchView.setOnTouchListener(settingContents.get(position).getTouchListener());
            } else {
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchView.performClick();
                    }
                });
                switchView.setOnTouchListener(null);
            }
            // Clicks on the switch itself come to onClick below.
            switchView.setOnClickListener(this);

            switchView.setChecked(item.checked);
            statusText.setSelected(item.checked);
            statusText.setText(item.checked ? onLabel : offLabel);

            super.bind(position);
        }

        @Override
        public void onClick(View view) {
            // While a picker is open, the click undoes the switch's flip and only closes the
            // picker; the model and listener are left alone.
            if (expandedState != null) {
                switchView.setChecked(!switchView.isChecked());
                super.onClick(view);
                return;
            }

            // The switch has already flipped by this point, so its state is the new value written
            // to the model.
            boolean checked = switchView.isChecked();
            ToggleSetting item = (ToggleSetting) settingContents.get(getAdapterPosition()).action;
            item.checked = checked;
            item.listener.onToggle(item, checked);

            statusText.setText(item.checked ? onLabel : offLabel);
            statusText.setSelected(item.checked);
        }
    }

    /**
     * Holds the title, icon, row area and optional decoration shared by the switch, choice and
     * content rows.
     */
    public class IconViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public View rowView;

        public IconViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.dq);
            iconView = (ImageView) itemView.findViewById(R.id.T9);
            rowView = (View) itemView.findViewById(R.id.Lg);
        }

        @Override
        public void bind(int position) {
            titleView.setText(settingContents.get(position).title);
            int iconResId = settingContents.get(position).iconRes;
            // An iconRes of -1 means no icon.
            if (iconResId != -1) {
                iconView.setImageResource(iconResId);
            }

            int decorationResId = settingContents.get(position).decorationResId;
            // A decorationResId of -1 hides the decoration with INVISIBLE, which keeps its space.
            // The else branch also hides a decoration shown for an earlier row.
            if (decorationResId != -1) {
                ImageView decoView = (ImageView) itemView.findViewById(R.id.V9);
                decoView.setImageResource(decorationResId);
                itemView.findViewById(R.id.V9).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.V9).setVisibility(View.INVISIBLE);
            }
            super.bind(position);
        }
    }

    /**
     * Binds nothing; its container is only emptied when the holder is recycled.
     */
    public class CustomLayoutHolder extends BaseViewHolder {
        public LinearLayoutCompat container;

        public CustomLayoutHolder(View itemView) {
            super(itemView);
            container = (LinearLayoutCompat) itemView.findViewById(R.id.Rc);
        }

        @Override
        public void bind(int position) {
        }

        @Override
        public void recycle() {
            super.recycle();
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
            }
        }
    }

    /**
     * Row for a SelectableItem. It shows either a text value or a supplied view, and reports taps
     * to the item's select listener.
     */
    public class ContentViewHolder extends IconViewHolder {
        public TextView titleView2;
        public LinearLayout textLayout;
        public LinearLayout customLayout;

        public ContentViewHolder(View itemView) {
            super(itemView);
            titleView2 = (TextView) itemView.findViewById(R.id.bq);
            textLayout = (LinearLayout) itemView.findViewById(R.id.cq);

            customLayout = (LinearLayout) itemView.findViewById(R.id.W9);
        }

        @Override
        public void bind(int position) {
            SelectableItem item = (SelectableItem) settingContents.get(position).action;

            // valueType 0 shows text, 1 shows a custom view
            if (item.valueType == 0) {
                titleView2.setText(item.valueText);
                textLayout.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.GONE);
            } else if (item.valueType == 1) {
                if (item.valueView != null) {
                    // More than one child means an earlier value view sits at index 0, so it is
                    // removed before the new view takes that slot.
                    if (customLayout.getChildCount() > 1) {
                        customLayout.removeViewAt(0);
                    }
                    View view = item.valueView;
                    // A view can have only one parent, and addView throws if it is still attached,
                    // so it is detached first.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    customLayout.addView(view, 0);
                }
                customLayout.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
            }

            rowView.setOnClickListener(this);
            Logger2.e("contentSetting position : " + position);
            super.bind(position);
        }

        @Override
        public void onClick(View view) {
            // While a picker is open, the tap only closes it and selects nothing.
            if (expandedState != null) {
                super.onClick(view);
                return;
            }

            // NO_POSITION when the row is no longer in the adapter.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // Taps are ignored when the row's action is not a SelectableItem.
            if (!(settingContents.get(getAdapterPosition()).action instanceof SelectableItem)) {
                return;
            }

            SelectableItem item = (SelectableItem) settingContents.get(getAdapterPosition()).action;

            if (item == null) {
                return;
            }

            SelectableItem.SelectListener listener = item.selectListener;
            if (listener != null) {
                listener.onSelect(getAdapterPosition());
            }
        }
    }

    /**
     * Hosts the view carried by the row's CustomViewItem.
     */
    public class ContainerHolder extends BaseViewHolder {
        public LinearLayoutCompat container;

        public ContainerHolder(View itemView) {
            super(itemView);
            container = (LinearLayoutCompat) itemView.findViewById(R.id.Rc);
        }

        @Override
        public void bind(int position) {
            // Cleared first so the container holds only this row's view. The view is then detached
            // from any earlier parent before it is added.
            container.removeAllViews();

            CustomViewItem item = (CustomViewItem) settingContents.get(position).action;
            View view = item.view;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            super.bind(position);
        }

        @Override
        public void recycle() {
            super.recycle();
            // Removing the views on recycle frees the item's view so another holder can attach it.
            if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
            }
        }
    }
}
