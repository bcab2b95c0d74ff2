/*
 * Shows a list of StoreDetailModel entries as rows and reports which store the user taps. getView
 * reuses a recycled row by reading its ItemHolder back from the row tag, or else inflates
 * layoutResId and binds a new holder. It then fills the title, the two text lines and a fixed pin
 * icon from the store at that position.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.StoreDetailModel;

import java.util.List;

public class StoreListAdapter extends BaseAdapter {

    private Context context;
    private int layoutResId;
    /**
     * Typed as List<?> even though the constructor takes StoreDetailModel items, so getView casts
     * each element back to StoreDetailModel.
     */
    private List<?> items;

    private OnClickListener onItemClickListener;

    public interface OnClickListener {
        void onStoreSelected(StoreDetailModel store);
    }


    public StoreListAdapter(Context context, int layoutResId, List<StoreDetailModel> items) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items != null ? items.get(position).hashCode() : 0l;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ItemHolder viewHolder;

        if (rowView == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            rowView = inflater.inflate(layoutResId, parent, false);
            // configure view holder
            viewHolder = new ItemHolder(rowView);
            // Keeping the holder as the row's tag lets the else branch recover it when the row is
            // recycled, without looking up the views again.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ItemHolder) rowView.getTag();
        }

        final StoreDetailModel store = (StoreDetailModel) items.get(position);
        viewHolder.tv_title.setText(store.getTitle());
        viewHolder.lineItem1.setText(store.getLineItem1());
        viewHolder.lineItem2.setText(store.getLineItem2());
        viewHolder.iv_icon_left.setImageResource(R.drawable.ic_pin_store);
        //Don't display it for this list
        viewHolder.iv_icon_right.setVisibility(View.GONE);
        // Each bind attaches a new click handler that replaces the old one, so a recycled row
        // reports the store it now shows. The handler reads onItemClickListener at tap time, so a
        // listener set after rows appear still receives the taps.
        viewHolder.storeListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  onItemClickListener.onStoreSelected(store);
            }
        });

        return rowView;
    }

    static class ItemHolder {
    	@BindView(R.id.iv_icon_left)
        ImageView iv_icon_left;
    	@BindView(R.id.iv_icon_right)
        ImageView iv_icon_right;
    	@BindView(R.id.tv_title)
        MaTextView tv_title;
    	@BindView(R.id.tv_line_item1)
        MaTextView lineItem1;
    	@BindView(R.id.tv_line_item2)
        MaTextView lineItem2;
        @BindView(R.id.store_list_item)
        LinearLayout storeListView;
        public ItemHolder(View view) { ButterKnife.bind(this, view); }
    }

    public void setOnItemClickListener(final OnClickListener listener) {
        this.onItemClickListener = listener;
    }
}
