package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;

import java.util.List;

/**
 * Spinner of top-up amounts shown as given; the first entry is the prompt and is drawn subdued.
 */
public class SelectAmountSpinnerAdapter extends ArrayAdapter<String> {

	private Activity activity;
	private int layoutResId;

	public SelectAmountSpinnerAdapter(Activity activity, int resource, List<String> amounts) {
		super(activity, resource, amounts);
		this.activity = activity;
		this.layoutResId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated fresh each time, so the subdued colour of row 0 never carries over.
		View view = activity.getLayoutInflater().inflate(layoutResId, parent, false);
		TextView text = (TextView) view.findViewById(R.id.spinner_item);
		// Only row 0 is recoloured. The other rows keep the layout's colour because each view is
		// new.
		if (position == 0) {
			text.setTextColor(ContextCompat.getColor(activity, R.color.subdued_text_color));
		}
		text.setText(getItem(position));
		// With zero or one entry there is nothing to choose between, so the row drops its compound
		// drawables.
		if (getCount() < 2) {
			text.setCompoundDrawables(null, null, null, null);
		}
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows are reused and only their text is set, so every entry, the prompt
		// included, looks the same there.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
		return convertView;
	}
}
