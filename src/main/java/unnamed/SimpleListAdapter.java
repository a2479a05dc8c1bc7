/*
 * Adapts a List to views by showing each item as text in a TextView, either as a bare TextView or
 * as one found inside an inflated layout. When the list is a DrawTarget, the adapter registers one
 * reused change listener that refreshes on any change event, and setItems moves that listener from
 * the old list to the new one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

@y1(y1.a.LIBRARY)
public class SimpleListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int resource;
    private final int dropDownResource;
    private final int textViewId;
    private final LayoutInflater inflater;

    /**
     * Replaced only through setItems, which keeps the DrawTarget listener registration in step
     * with the current list.
     */
    private List<T> items;
    /**
     * Created the first time a DrawTarget list is set and kept for later lists, so
     * removeChangeListener gets the same object that was added.
     */
    private DrawTarget.DrawOps changeListener;

    public SimpleListAdapter(Context context, List<T> items, int viewResource, int dropDownViewResource, int textViewResourceId) {
        this.context = context;
        this.resource = viewResource;
        this.dropDownResource = dropDownViewResource;
        this.textViewId = textViewResourceId;
        // The inflater is only created when viewResource or dropDownViewResource is nonzero.
        // Resource 0 means rows are built as a bare TextView.
        inflater = viewResource == 0 && dropDownViewResource == 0 ? null : (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setItems(items);
    }

    /**
     * Reuses convertView when given; otherwise it builds a bare TextView for resource 0 or
     * inflates the layout. With textViewId 0, the whole row must itself be a TextView, or the cast
     * below fails.
     */
    public View createView(int resource, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (resource == 0) {
                convertView = new TextView(context);
            } else {
                convertView = inflater.inflate(resource, parent, false);
            }
        }

        TextView textView = (TextView) (textViewId == 0 ? convertView : convertView.findViewById(textViewId));
        T item = items.get(position);
        // CharSequence items keep their styling; any other item goes through String.valueOf, so a
        // null item shows as "null".
        textView.setText(item instanceof CharSequence ?
                (CharSequence) item : String.valueOf(item));
        return convertView;
    }

    public void setItems(List<T> items) {
        // Passing the same list instance returns early without notifying, so in-place edits of a
        // list that is not a DrawTarget need a separate notifyDataSetChanged call.
        if (this.items == items) {
            return;
        }
        // The listener is detached from the previous list before switching, so that list no longer
        // triggers refreshes here.
        if (this.items instanceof DrawTarget) {
            ((DrawTarget) this.items).removeChangeListener(changeListener);
        }

        this.items = items;

        if (this.items instanceof DrawTarget) {
            if (changeListener == null) {
                changeListener = new DrawTarget.DrawOps() {
                    @Override
                    public void onItemRangeChanged(DrawTarget drawTarget, int i, int i1) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeInserted(DrawTarget drawTarget, int i, int i1) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeMoved(DrawTarget drawTarget, int i, int i1, int i2) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeRemoved(DrawTarget drawTarget, int i, int i1) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onChanged(DrawTarget drawTarget) {
                        notifyDataSetChanged();
                    }
                };
            }
            ((DrawTarget) this.items).addChangeListener(changeListener);
        }
        // Always notifies on a real list change, whether or not the new list is a DrawTarget.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes whenever it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(resource, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows use dropDownResource but the same text-binding logic as getView.
        return createView(dropDownResource, position, convertView, parent);
    }
}
