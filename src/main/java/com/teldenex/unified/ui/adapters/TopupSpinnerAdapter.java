/*
 * Feeds a spinner from its own list of TopupItems. The constructor gives the base ArrayAdapter no
 * list, so getCount, getItem and both view methods read from items instead. The closed spinner
 * inflates the caller's layout and needs a TextView with id spinner_item. The dropdown uses a
 * library row layout and writes into text1.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.configuration.topup.TopupItem;

import java.util.List;

public class TopupSpinnerAdapter extends ArrayAdapter {

	private Activity activity;
	private List<TopupItem> items;
	private int layoutResId;

	/**
	 * The base storage is empty, so items must be returned from the list held here.
	 */
	@Override
	public Object getItem(int position) {
		return getTopupItem(position);
	}

	public TopupSpinnerAdapter(Activity activity, int resource, List<TopupItem> items) {
		super(activity, resource);
		this.activity = activity;
		this.items = items;
		this.layoutResId = resource;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public TopupItem getTopupItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopupItem item = getTopupItem(position);

		// A fresh view is inflated on every call. Styling set below, such as the subdued colour
		// for position 0, therefore never carries over to another position.
		convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
		TextView tvSpinnerItem = (TextView)convertView.findViewById(R.id.spinner_item);
		if (item != null) {
			String itemTitle = item.getTitle();
			if(position == 0) {
				tvSpinnerItem.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.subdued_text_color));
			}

			// A null or empty title falls back to the text that getTitleString builds from the
			// activity.
			tvSpinnerItem.setText(TextUtils.isEmpty(itemTitle)? item.getTitleString(activity) : itemTitle);

			// With fewer than two items, any compound drawables on the text are removed.
			if(items.size() < 2) {
				tvSpinnerItem.setCompoundDrawables(null, null, null, null);
			}
		}

		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// The dropdown reuses a recycled row, and its text is set again for each non-null item, so
		// the row shows the current title.
		if(rowView == null) {
			rowView = activity.getLayoutInflater().inflate(com.stripe.android.R.layout.support_simple_spinner_dropdown_item, parent, false);
		}

		TopupItem item = getTopupItem(position);
		if (item != null) {
			TextView tvDropdownItem = (TextView) rowView.findViewById(android.R.id.text1);
			String itemTitle = item.getTitle();
			tvDropdownItem.setText(TextUtils.isEmpty(itemTitle)? item.getTitleString(activity) : itemTitle);
		}

		return rowView;
	}
}
