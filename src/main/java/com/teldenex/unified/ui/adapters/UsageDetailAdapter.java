/*
 * Lists Addon entries as rows showing name, cost text and description, and reports a tap on a
 * row's icon through onSelectListener. getView builds the holder once for each inflated row and
 * keeps it in the row's tag. It then rebinds the text and the click handler for each position.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.Addon;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;

public class UsageDetailAdapter extends ArrayAdapter<Addon> {

	private Context context;
	private List<Addon> addons;
	private onSelectListener listener;

	public UsageDetailAdapter(Context context, List<Addon> addons) {
		super(context, R.layout.usage_detail_adapter, addons);
		this.addons = addons;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DrawerItemHolder itemHolder;
		if(convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.usage_detail_adapter, parent, false);
			// The holder is bound against this inner LinearLayout, not the row root, so the bound
			// views are looked up only inside it.
			LinearLayout ll = (LinearLayout) ButterKnife.findById(convertView, R.id.usage_detail_layout);
			itemHolder = new DrawerItemHolder(ll);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (DrawerItemHolder) convertView.getTag();
		}

		final Addon addon = addons.get(position);
		itemHolder.name.setText(addon.name);
		itemHolder.amount.setText(addon.costText);

		// A blank description clears the text from the recycled row.
		if(addon.description != null && !StringUtils.isNullOrEmpty(addon.description))
			itemHolder.description.setText(addon.description);
		else
			itemHolder.description.setText("");

		// A new handler is set on each bind, so a recycled row reports the addon now at this
		// position rather than the one it first showed.
		itemHolder.addIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener stays null until setOnSelectListener is called, so that call must come
				// before any tap, or this line throws a NullPointerException.
				listener.onSelect(addon);
			}
		});


		return convertView;
	}

	static class DrawerItemHolder {
		@BindView(R.id.tv_line_item1)
		MaTextView name;
		@BindView(R.id.tv_line_item2)
		MaTextView description;
		@BindView(R.id.tv_line_item3)
		MaTextView amount;
		@BindView(R.id.icon_right)
		ImageView addIcon;

		public DrawerItemHolder(View view) {

			ButterKnife.bind(this, view);
		}
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the addon whose row icon was tapped.
	 */
	public interface onSelectListener {
		void onSelect(Addon item);
	}
}
