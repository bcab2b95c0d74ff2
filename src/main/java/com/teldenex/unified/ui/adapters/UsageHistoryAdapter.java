/*
 * Renders usage history Items into rows built from a layout the caller chooses. Each line is shown
 * only when its value is present, and the icon is picked by matching the item's status against
 * usage type strings from resources. Holders are created once per inflated row and kept in the
 * row's tag, so each visibility is set in both branches to undo what a recycled row showed last.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.unified.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;

/**
 * items is a field of MaListAdapter, and the constructor assigns it.
 */
public class UsageHistoryAdapter extends MaListAdapter {

	private Context context;
	private int storedValue;
	/**
	 * Inflated for every new row, so it must contain every id that ItemHolder binds.
	 */
	private int layoutResId;

	public UsageHistoryAdapter(Context context, List<Item> items, int storedValue, int layoutResId) {
		this.items = items;
		this.context = context;
		this.storedValue = storedValue;
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemHolder itemHolder;
		if(convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(layoutResId, parent, false);
			itemHolder = new ItemHolder(convertView);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		Item item = items.get(position);

		if (!TextUtils.isEmpty(item.getCode())) {
			itemHolder.lineItem1.setText(item.getCode());
			itemHolder.lineItem1.setVisibility(View.VISIBLE);
		} else {
			itemHolder.lineItem1.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(item.getName())) {
			itemHolder.lineItem2.setText(item.getName());
			itemHolder.lineItem2.setVisibility(View.VISIBLE);
		} else {
			itemHolder.lineItem2.setVisibility(View.GONE);
		}


		// A null description and an empty one both hide the line.
		if (item.getDescription() != null && !StringUtils.isNullOrEmpty(item.getDescription())) {
			itemHolder.lineItem3.setVisibility(View.VISIBLE);
			itemHolder.lineItem3.setText(item.getDescription());
		} else {
			itemHolder.lineItem3.setVisibility(View.GONE);
		}

		// When a unit is present, lineItem3_1 shows it. lineItem4 goes from visible to invisible,
		// which keeps its space, and from any other state to visible.
		if (item.getUnit() != null && !StringUtils.isNullOrEmpty(item.getUnit())) {
			itemHolder.lineItem3_1.setVisibility(View.VISIBLE);
			itemHolder.lineItem3_1.setText(item.getUnit());

			if (itemHolder.lineItem4.getVisibility() == View.VISIBLE) {
				if (itemHolder.lineItem1.getVisibility() == View.VISIBLE) {
					itemHolder.lineItem4.setVisibility(View.INVISIBLE);
				} else {
					itemHolder.lineItem4.setVisibility(View.INVISIBLE);
				}
			} else {
				itemHolder.lineItem4.setVisibility(View.VISIBLE);
			}

		} else {
			itemHolder.lineItem3_1.setVisibility(View.GONE);
			itemHolder.lineItem4.setVisibility(View.VISIBLE);
		}

		// The category check sets lineItem4 last, so it decides the final state whatever the unit
		// branch set. A present category shows the line with that text, and null hides it with
		// GONE. Unlike the other lines, an empty category still shows the line.
		if (item.getCategory() != null) {
			itemHolder.lineItem4.setText(item.getCategory());
			itemHolder.lineItem4.setVisibility(View.VISIBLE);
		} else {
			itemHolder.lineItem4.setVisibility(View.GONE);
		}


		if (itemHolder.lineItem1.getVisibility() == View.VISIBLE) {

		}

		// Status is compared case-insensitively with resource strings, so getStatus must not
		// return null. For example, a voice status gets the incoming icon when enabled is true,
		// the outgoing icon when it is false, and the plain voice icon when it is null. Message
		// and sms share one icon, and a status that matches none of the keys gets the data icon.
		if(item.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.usage_typekey_voice))) {
			if (item.getEnabled() != null) {
				if (item.getEnabled()) {
					itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_voice_in);
				} else {
					itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_voice_out);
				}
			} else {
				itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_voice);
			}
		} else if(item.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.usage_typekey_message)))
			itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_sms);
		else if(item.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.usage_typekey_sms)))
			itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_sms);
		else if(item.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.usage_typekey_promotion)))
			itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_promotion);
		else if(item.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.usage_typekey_balance)))
			itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_balance);
		else if(item.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.usage_typekey_credit)))
			itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_credit);
		else
			itemHolder.image.setImageResource(com.atni.myaccount.gtt.R.drawable.ic_usage_data);

		return convertView;
	}

	/**
	 * The text ids come from this app's R class, and the icon id from the library's.
	 */
	static class ItemHolder {
		@BindView(com.atni.myaccount.gtt.R.id.tv_line_item1)
		MaTextView lineItem1;
		@BindView(com.atni.myaccount.gtt.R.id.tv_line_item2)
		MaTextView lineItem2;
		@BindView(com.atni.myaccount.gtt.R.id.tv_line_item3)
		MaTextView lineItem3;
		@BindView(com.atni.myaccount.gtt.R.id.tv_line_item3_1)
		MaTextView lineItem3_1;
		@BindView(com.atni.myaccount.gtt.R.id.tv_line_item4)
		MaTextView lineItem4;
		@BindView(com.atni.myaccount.gtt.R.id.tv_line_item5)
		MaTextView lineItem5;
		@BindView(com.stripe.android.R.id.icon)
		ImageView image;

		public ItemHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
