/*
 * Shows a RecyclerView of items as single text rows, each holding an item's code.
 * onCreateViewHolder and onBindViewHolder hand off to the public createItemViewHolder and
 * bindItemViewHolder. A tap reports the row's position to the listener set by
 * setItemClickListener.
 */
package com.teldenex.unified.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.viewmodel.Item;

import java.util.List;

public class GenericListItemAdapter extends RecyclerView.Adapter<GenericListItemAdapter.ViewHolder> {

    private OnItemClicked itemClickListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        /**
         * The row view is the TextView itself, with no wrapper layout.
         */
        public ViewHolder(TextView v) {
            super(v);
            text = v;
        }
    }

    private List<Item> items;

    public GenericListItemAdapter(List<Item> items) {
        this.items = items;
    }

    public interface OnItemClicked {
        void onItemClicked(int position);
    }

    public GenericListItemAdapter.ViewHolder createItemViewHolder(ViewGroup parent,
                                                                 int viewType) {
        // create a new view
        TextView v = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.generic_simple_text_item, parent, false);
        // The root of generic_simple_text_item must itself be a TextView, or the cast above fails.
        GenericListItemAdapter.ViewHolder vh = new GenericListItemAdapter.ViewHolder(v);
        return vh;
    }

    public void bindItemViewHolder(GenericListItemAdapter.ViewHolder holder, final int position) {
        holder.text.setText(items.get(position).getCode());
        // The listener is read at bind time, so rows bound before setItemClickListener get no
        // handler until they are bound again.
        if (itemClickListener != null) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    itemClickListener.onItemClicked(position);
                }
            });
        }
    }

    public void setItemClickListener(OnItemClicked onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the count is its size.
        return items.size();
    }
}
