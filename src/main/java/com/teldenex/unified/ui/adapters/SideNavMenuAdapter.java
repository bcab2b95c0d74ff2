package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;

import java.util.List;

/**
 * Side menu rows. Titles arrive already resolved to text; the icon is the drawable named by the
 * item, and group headers (no icon) show their title alone.
 */
public class SideNavMenuAdapter extends ArrayAdapter<NavigationItem> {

	private Activity activity;
	private int layoutResId;

	public SideNavMenuAdapter(Activity activity, int resource, List<NavigationItem> items) {
		super(activity, resource, items);
		this.activity = activity;
		this.layoutResId = resource;
	}

	/**
	 * Overridden because ArrayAdapter's default row expects a plain TextView, while this one also
	 * has an icon.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
		}
		NavigationItem item = getItem(position);

		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());

		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		int iconResId = item.getIconResourceId(activity);
		// Zero or less means no icon. Hiding it in the else branch keeps a recycled row from
		// showing an earlier item's icon.
		if (iconResId > 0) {
			icon.setImageResource(iconResId);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}

		return convertView;
	}
}
