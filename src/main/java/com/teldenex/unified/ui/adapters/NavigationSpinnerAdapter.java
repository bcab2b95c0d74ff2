/*
 * getView recycles or inflates the row layout given to the constructor, writes the item's value,
 * shows or hides the group line, and colours the value from the item's selected and selectable
 * flags.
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
import com.teldenex.unified.ui.viewmodel.FlattenAccountNavigationItem;

import java.util.List;

/**
 * Lines of the account switcher: each row shows the line's value and its group; the selected line
 * is drawn in the active colour and lines that cannot be selected in the subdued one.
 */
public class NavigationSpinnerAdapter extends ArrayAdapter<FlattenAccountNavigationItem> {

	private Activity activity;
	private int layoutResId;

	public NavigationSpinnerAdapter(Activity activity, int resource, List<FlattenAccountNavigationItem> items) {
		super(activity, resource, items);
		this.activity = activity;
		// Stored because getView inflates the layout itself; that layout must hold tv_title and
		// tv_line_item1.
		this.layoutResId = resource;
	}

	public FlattenAccountNavigationItem getNavigationItem(int position) {
		return getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
		}
		FlattenAccountNavigationItem item = getNavigationItem(position);

		TextView value = (TextView) convertView.findViewById(R.id.tv_title);
		TextView group = (TextView) convertView.findViewById(R.id.tv_line_item1);
		value.setText(item.value);
		// Visibility is set in both branches, since a recycled row may still have the group hidden
		// from an earlier item.
		if (TextUtils.isEmpty(item.group)) {
			group.setVisibility(View.GONE);
		} else {
			group.setText(item.group);
			group.setVisibility(View.VISIBLE);
		}

		// selected is checked first, so a selected item gets the active colour even when it is not
		// selectable.
		int color = item.selected ? R.color.active_text_color : (item.selectable ? R.color.regular_text_color : R.color.subdued_text_color);
		value.setTextColor(ContextCompat.getColor(activity, color));

		return convertView;
	}
}
