/*
 * Shows top-up history entries in a list, one row per TopupHistoryItem. getView reuses a recycled
 * row when it is given one and keeps the row's DrawerItemHolder in the view tag. It then shows or
 * hides the title, date and status icon, one line at a time, depending on which values the item
 * has.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.TopupHistoryItem;

import java.util.List;

public class TopupHistoryAdapter extends ArrayAdapter<TopupHistoryItem> {

	private List<TopupHistoryItem> items;

	public TopupHistoryAdapter(Context context, List<TopupHistoryItem> items) {
		super(context, R.layout.topup_history_list_item, items);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		DrawerItemHolder itemHolder;
		if(rowView == null) {
			// The context given to the constructor must be an Activity, or this cast throws.
			rowView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.topup_history_list_item, parent, false);
			itemHolder = new DrawerItemHolder(rowView);
			// Keeping the holder in the tag lets later calls for a recycled row skip the view
			// lookups.
			rowView.setTag(itemHolder);
		} else {
			itemHolder = (DrawerItemHolder) rowView.getTag();
		}

		TopupHistoryItem item = getItem(position);
		// A null item leaves the row showing whatever the recycled view held before.
		if(item != null) {
			if(item.getTitle() != null) {
				itemHolder.lineItem1.setText(item.getTitle());
				itemHolder.lineItem1.setVisibility(View.VISIBLE);
			} else {
				// Visibility is set in both branches, because a recycled row may have hidden this
				// line for an earlier item with a null title.
				itemHolder.lineItem1.setVisibility(View.GONE);
			}

			if(item.getDate() != null) {
				itemHolder.lineItem2.setText(item.getDate());
				itemHolder.lineItem2.setVisibility(View.VISIBLE);
			} else {
				itemHolder.lineItem2.setVisibility(View.GONE);
			}

			// Control icon
			if(item.getStatus() != 0) {
				itemHolder.iconLeft.setImageResource(item.getStatus());
				itemHolder.iconLeft.setVisibility(View.VISIBLE);
			} else {
				itemHolder.iconLeft.setVisibility(View.GONE);
			}
		}

		return rowView;
	}

	/**
	 * Holds the row views, which the generated binding fills in when the holder is constructed.
	 */
	static class DrawerItemHolder {
		@BindView(R.id.tv_line_item1)
		MaTextView lineItem1;
		@BindView(R.id.tv_line_item2)
		MaTextView lineItem2;
		@BindView(R.id.separator)
		View seperator;
		@BindView(R.id.icon_left)
		ImageView iconLeft;

		public DrawerItemHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
