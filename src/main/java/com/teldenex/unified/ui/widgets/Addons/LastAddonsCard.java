/*
 * Builds a card that shows a title and one row per add-on item, reading both from the
 * LastAddonsCardData held in the base card's mData. load() inflates the card layout and runs the
 * base load. It then creates an AddonItemView for each item in list order and appends it to the
 * row container. When the data carries an item click listener, each row is made clickable and
 * reports its own index; the whole card gets the data's card-wide click listener. Each row fills
 * three text lines from the item's code, name and description, and hides any line whose value is
 * null.
 */
package com.teldenex.unified.ui.widgets.Addons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

/**
 * Card that lists add-ons, one row per item.
 */
public class LastAddonsCard extends BaseCard {

    public LastAddonsCard(Context context) {
        super(context);
    }

    public LastAddonsCard(Context context, BaseCardData data) {
        super(context, data);
    }

    @Override
    public void load() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_last_addons, this);
        // mData must be a LastAddonsCardData, or this cast throws ClassCastException. The local is
        // final so the anonymous row listeners below can read it.
        final LastAddonsCardData data = (LastAddonsCardData) mData;
        super.load();
        MaTextView title = ButterKnife.findById(this, R.id.tv_card_title);
        LinearLayout container = ButterKnife.findById(this, R.id.list_item_container);
        title.setText(data.getCardTitle());
        List<Item> addons = data.getAddonsList();
        // The list is iterated directly, so it must be non-null by the time load() runs. An empty
        // list gives a card with only its title.
        for (int i = 0; i < addons.size(); i++) {
            Item addon = addons.get(i);
            AddonItemView v = new AddonItemView(getContext(), addon);
            if (data.getOnItemClickListener() != null) {
                v.setClickable(true);
                // Copies the loop index into a final local so each listener keeps its own row. For
                // example, the third row always reports position 2, not the loop's final value.
                final int position = i;
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is fetched again at click time. It is given a null parent,
                        // this card as the view, the row index and an id of 0.
                        data.getOnItemClickListener().onItemClick(null, LastAddonsCard.this, position, 0);
                    }
                });
            }
            container.addView(v);
        }
        // Card-wide tap handler, kept separate from the per-row listeners set in the loop above.
        this.setOnClickListener(data.getOnClickListener());
    }

    /**
     * One add-on row. It inflates its layout into itself and is bound once, by the two-argument
     * constructor.
     */
    public class AddonItemView extends LinearLayout {
        private Item mAddonItem;

        public AddonItemView(Context context) {
            super(context);
        }

        public AddonItemView(Context context, Item addon) {
            this(context);
            mAddonItem = addon;
            load();
        }

        /**
         * Only null is tested, so a null code, name or description hides its line with GONE and
         * frees its space. An empty string is still shown as an empty line.
         */
        private void load() {
            LayoutInflater.from(getContext()).inflate(R.layout.current_addons_list_item, this);

            MaTextView tvItem1 = ButterKnife.findById(this, R.id.tv_line_item1);
            MaTextView tvItem2 = ButterKnife.findById(this, R.id.tv_line_item2);
            MaTextView tvItem3 = ButterKnife.findById(this, R.id.tv_line_item3);

            if (mAddonItem.getCode() != null) {
                tvItem1.setText(mAddonItem.getCode());
            } else {
                tvItem1.setVisibility(GONE);
            }

            if (mAddonItem.getName() != null) {
                tvItem2.setText(mAddonItem.getName());
            } else {
                tvItem2.setVisibility(GONE);
            }

            if (mAddonItem.getDescription() != null) {
                tvItem3.setText(mAddonItem.getDescription());
            } else {
                tvItem3.setVisibility(GONE);
            }
        }
    }
}
