/*
 * Turns points redemption options into list rows, reusing each row's views through a holder kept
 * in its tag. The entry's selected flag drives most of the row: the title and subtitle colors,
 * which of two status lines takes space, and the icon's opacity. The icon itself comes from the
 * entry's points value, read as an index from 0 to 9. The adapter's context must be an Activity,
 * since row inflation casts it.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubPointsExchangeItem;

import java.util.List;

public class LoyaltyClubPointsExchangeAdapter extends ArrayAdapter<LoyaltyClubPointsExchangeItem> {

    List<LoyaltyClubPointsExchangeItem> items;
    /**
     * Same object as the one passed to super. getView uses it for strings and colors, and
     * getContext() for inflation.
     */
    Context context;

    public LoyaltyClubPointsExchangeAdapter(Context context, List<LoyaltyClubPointsExchangeItem> items) {
        super(context, R.layout.standard_list_item, items);

        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerItemHolder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(R.layout.club_points_exchange_list_item, parent, false);

            drawerItemHolder = new DrawerItemHolder(convertView);
            convertView.setTag(drawerItemHolder);

        } else {
            drawerItemHolder = (DrawerItemHolder) convertView.getTag();
        }
        LoyaltyClubPointsExchangeItem item = items.get(position);

        drawerItemHolder.lineItem1.setText(item.getTitle());
        // Title and subtitle share one color: regular for selected entries, subdued otherwise.
        drawerItemHolder.lineItem1.setTextColor(ContextCompat.getColor(getContext()
                .getApplicationContext(), getTextColorResId(item.isSelected())));

        drawerItemHolder.lineItem2.setText(item.getSubtitle());
        drawerItemHolder.lineItem2.setTextColor(ContextCompat.getColor(getContext()
                .getApplicationContext(), getTextColorResId(item.isSelected())));

        // Unselected entries show the unavailable text in lineItem4. Selected entries hide
        // lineItem4 and show lineItem5 with the same text, but with transparent text and
        // background, so the line keeps its space while nothing is seen. Both branches set every
        // visibility because rows are recycled.
        if (!item.isSelected()) {
            drawerItemHolder.lineItem4.setVisibility(View.VISIBLE);
            drawerItemHolder.lineItem5.setVisibility(View.GONE);
            // This string comes from the com.teldenex.unified R class, not from the R class
            // imported above.
            drawerItemHolder.lineItem4.setText(context.getString(com.teldenex.unified.R.string.unavailable_points));
        } else {
            drawerItemHolder.lineItem4.setVisibility(View.GONE);
            drawerItemHolder.lineItem5.setVisibility(View.VISIBLE);
            drawerItemHolder.lineItem5.setBackgroundColor(ContextCompat.getColor(context.getApplicationContext(), R.color.transparent));
            drawerItemHolder.lineItem5.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.transparent));
            drawerItemHolder.lineItem5.setText(context.getString(com.teldenex.unified.R.string.unavailable_points));
        }

        drawerItemHolder.iconLeft.setImageResource(getIconResource(item.getPoints()));
        // Unselected entries draw the icon at half opacity; selected ones reset it to full, which
        // matters for recycled rows.
        drawerItemHolder.iconLeft.setAlpha(item.isSelected() ? 1f : 0.5f);

        return convertView;
    }

    static class DrawerItemHolder {

        @BindView(R.id.tv_line_item1)
        MaTextView lineItem1;

        @BindView(R.id.tv_line_item2)
        MaTextView lineItem2;

        @BindView(R.id.tv_line_item3)
        MaTextView lineItem3;

        @BindView(R.id.tv_line_item4)
        MaTextView lineItem4;

        @BindView(R.id.tv_line_item5)
        MaTextView lineItem5;

        @BindView(R.id.icon_left)
        ImageView iconLeft;

        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    private OnClickListener clickListener;

    public interface OnClickListener {
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Values 0 to 9 pick the matching icon; anything else, such as 12 or -1, falls back to the
     * icon for 0.
     */
    private int getIconResource(int index) {

        switch (index) {
            case 0:
                return R.drawable.ic_pointredemption0;
            case 1:
                return R.drawable.ic_pointredemption1;
            case 2:
                return R.drawable.ic_pointredemption2;
            case 3:
                return R.drawable.ic_pointredemption3;
            case 4:
                return R.drawable.ic_pointredemption4;
            case 5:
                return R.drawable.ic_pointredemption5;
            case 6:
                return R.drawable.ic_pointredemption6;
            case 7:
                return R.drawable.ic_pointredemption7;
            case 8:
                return R.drawable.ic_pointredemption8;
            case 9:
                return R.drawable.ic_pointredemption9;
            default: {
                return R.drawable.ic_pointredemption0;
            }
        }

    }

    /**
     * Returns a color resource id; getView resolves it with ContextCompat.getColor.
     */
    public int getTextColorResId(boolean selected) {
        if (selected) {
            return R.color.regular_text_color;
        } else {
            return R.color.subdued_text_color;
        }
    }
}
