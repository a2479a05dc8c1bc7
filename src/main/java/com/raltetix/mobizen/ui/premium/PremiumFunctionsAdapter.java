/*
 * Shows a list of FunctionItem entries in a RecyclerView, with one row inflated per item. Each row
 * has an icon, a one-line title, an optional new marker and a divider. onCreateViewHolder inflates
 * the row and gives the holder the listener shared by all rows. onBindViewHolder fills the row
 * from the item at its position. A click on a row reports the holder's current adapter position
 * back to that listener.
 */
package com.raltetix.mobizen.ui.premium;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.mvagent.R;

import java.util.ArrayList;

public class PremiumFunctionsAdapter extends RecyclerView.Adapter<PremiumFunctionsAdapter.FunctionViewHolder> {
    private ArrayList<PremiumCompletedActivity.FunctionItem> functions;
    private OnItemClickListener listener;

    public PremiumFunctionsAdapter(ArrayList<PremiumCompletedActivity.FunctionItem> functions, OnItemClickListener listener) {
        this.functions = functions;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(FunctionViewHolder holder, int i) {
        holder.contentIcon.setImageResource(functions.get(i).iconRes);
        String text = holder.contentText.getContext().getString(functions.get(i).titleRes);
        // Line breaks in the title resource become spaces, so the title reads as one line; for
        // example "Screen\nRecord" becomes "Screen Record".
        holder.contentText.setText(text.replace("\n", " "));
        // Only the last row hides its divider: with three items, position 2 hides it and positions
        // 0 and 1 show it. Both branches set visibility because a recycled holder keeps the state
        // of the row it showed before.
        if (i == getItemCount() - 1) {
            holder.contentBottomLine.setVisibility(View.GONE);
        } else {
            holder.contentBottomLine.setVisibility(View.VISIBLE);
        }
        // As with the divider, both cases are set so a recycled holder cannot carry an old new
        // marker over to an item that is not new.
        if (functions.get(i).isNew) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.j4, viewGroup, false);
        FunctionViewHolder holder = new FunctionViewHolder(itemView, listener);
        return holder;
    }

    @Override
    public int getItemCount() {
        return functions.size();
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.J8)
        public ImageView contentIcon;

        @BindView(R.id.Vo)
        public TextView contentText;

        @BindView(R.id.K8)
        public ImageView newIcon;

        @BindView(R.id.Jr)
        public View contentBottomLine;

        private OnItemClickListener clickListener;

        public FunctionViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            clickListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, not taken from the last bind, so it follows
            // later changes to the list; RecyclerView gives NO_POSITION (-1) when the holder is no
            // longer attached to an item.
            clickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
