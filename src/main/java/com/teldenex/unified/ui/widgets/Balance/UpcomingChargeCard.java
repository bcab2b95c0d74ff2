/*
 * Fills a card with one row per item of a LastAddonsCardData and then a final row showing only the
 * total. Each UpcomingCharges row shows the item's code, name and description, hides those that
 * are null, and shows the status line only when a status is set. The data's click listener is
 * attached to the whole card.
 */
package com.teldenex.unified.ui.widgets.Balance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.widgets.Addons.LastAddonsCardData;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class UpcomingChargeCard extends BaseCard {

	public UpcomingChargeCard(Context context) {
		super(context);
	}

	public UpcomingChargeCard(Context context, BaseCardData data) {
		super(context, data);
	}

	@Override
	public void load() {

		View view = LayoutInflater.from(getContext()).inflate(R.layout.card_last_addons, this);

		// mData must be a LastAddonsCardData; its add-on list must not be null, and an empty list
		// leaves only the total row.
		LastAddonsCardData data = (LastAddonsCardData) mData;
		super.load();

		MaTextView tv_header=((MaTextView) ButterKnife.findById(this, R.id.tv_card_title));
		LinearLayout list_item_container=(LinearLayout)ButterKnife.findById(this, R.id.list_item_container);

		tv_header.setText(data.getCardTitle());
		List<Item> upcomingChargesList= data.getAddonsList();
		for (int i = 0; i < upcomingChargesList.size(); i++) {
			final Item item = upcomingChargesList.get(i);
			UpcomingCharges child = new UpcomingCharges(this.getContext(), item);
			list_item_container.addView(child);

		}
		// trailing row that only shows the total
		Item item = new Item();
		// With only the status set, code, name and description are null and hidden, so the row
		// shows the total in its fifth line; a null total hides that line too, leaving an empty
		// row.
		item.setStatus(data.getTotal());
		UpcomingCharges child = new UpcomingCharges(this.getContext(), item);
		list_item_container.addView(child);
		// Inflating with this card as root returns the card itself, so the listener covers the
		// whole card.
		view.setOnClickListener(data.getOnClickListener());

	}

	/**
	 * One charge row built from an Item, in which every text line is optional.
	 */
	public class UpcomingCharges extends LinearLayout {

		private Item upComingChargesItem;

		public UpcomingCharges(Context context) {
			super(context);
		}

		public UpcomingCharges(Context context, Item item) {
			this(context);
			upComingChargesItem = item;
			load();
		}

		private void load() {
			LayoutInflater.from(getContext()).inflate(R.layout.upcoming_charges_layout, this);


			ImageView iv_left_icon = (ImageView) ButterKnife.findById(this, com.stripe.android.R.id.icon);


			MaTextView tv_first_line = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item1);
			MaTextView tv_second_line = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item2);
			MaTextView tv_third_line = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item3);
			MaTextView tv_fourth_line = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item4);
			MaTextView tv_fifth_line = (MaTextView) ButterKnife.findById(this, R.id.tv_line_item5);

			if (upComingChargesItem.getCode() != null) {
				tv_first_line.setText(upComingChargesItem.getCode());
			} else {
				tv_first_line.setVisibility(GONE);
			}

			if (upComingChargesItem.getName() != null) {
				tv_second_line.setText(upComingChargesItem.getName());
			} else {
				tv_second_line.setVisibility(GONE);
			}


			if (upComingChargesItem.getDescription() != null) {
				tv_third_line.setText(upComingChargesItem.getDescription());
			} else {
				tv_third_line.setVisibility(GONE);
			}

			// A status is shown in the fifth line and hides the left icon; without one the fourth
			// and fifth lines are both hidden, and the fourth line is never given text here.
			if (upComingChargesItem.getStatus() != null) {

				tv_fifth_line.setText(upComingChargesItem.getStatus());
				iv_left_icon.setVisibility(GONE);
			} else {
				tv_fourth_line.setVisibility(GONE);
				tv_fifth_line.setVisibility(GONE);
			}
		}

	}

}
