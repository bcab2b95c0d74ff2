/*
 * Turns loyalty points history entries into list rows. Each row view is inflated once and keeps a
 * holder in its tag, so recycled rows skip the view lookups. Each row is then refilled from the
 * entry at the requested position: date, description, an optional balance, a credit or debit icon
 * chosen from the points value, and the reference text colored by its sign. The adapter's context
 * must be an Activity, since row inflation casts it.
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
import com.teldenex.unified.ui.viewmodel.LoyaltyClubHistoryPointsItem;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;

public class LoyaltyClubHistoryPointsAdapter extends ArrayAdapter<LoyaltyClubHistoryPointsItem> {

    /**
     * Same list that is handed to ArrayAdapter, which reports the row count; getView indexes into
     * it directly.
     */
    List<LoyaltyClubHistoryPointsItem> items;

    public LoyaltyClubHistoryPointsAdapter(Context context, List<LoyaltyClubHistoryPointsItem> items) {
        // getView below inflates its own row layout instead of the one given here.
        super(context, R.layout.standard_list_item, items);
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerItemHolder;
        if (convertView == null) {
            // Throws ClassCastException if the adapter was built with a non-Activity context.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(R.layout.club_points_history_list_item, parent, false);

            drawerItemHolder = new DrawerItemHolder(convertView);
            convertView.setTag(drawerItemHolder);

        } else {
            drawerItemHolder = (DrawerItemHolder) convertView.getTag();
        }
        LoyaltyClubHistoryPointsItem item = items.get(position);

        drawerItemHolder.lineItem1.setText(item.getDate());
        drawerItemHolder.lineItem2.setText(item.getDescription());

        // Both branches set visibility, since a recycled row may still carry the state of an
        // earlier entry.
        if (!StringUtils.isNullOrEmpty(item.getBalance())) {
            drawerItemHolder.lineItem4.setText(item.getBalance());
            drawerItemHolder.lineItem4.setVisibility(View.VISIBLE);
        } else {
            drawerItemHolder.lineItem4.setVisibility(View.GONE);
        }

        // A points value of 1 gives the credit icon; any other value, including 0 or 2, gives the
        // debit icon.
        drawerItemHolder.iconLeft.setImageResource(getIconResource(item.getPoints()));

        drawerItemHolder.lineItem3.setText(item.getReference());
        // getAmountColor returns a color resource id, which ContextCompat.getColor resolves to the
        // actual color. "+50" picks the active color, while "-50" or a null reference picks the
        // alert color.
        drawerItemHolder.lineItem3.setTextColor(ContextCompat.getColor(getContext()
                .getApplicationContext(), getAmountColor(item.getReference())));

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

    public int getAmountColor(String type) {
        if (type != null && type.contains("+")) {
            return R.color.active_text_color;
        } else {
            return R.color.alert_text_color;
        }
    }

    private int getIconResource(int type) {
        if (type == 1) {
            return R.drawable.ic_credit;
        } else {
            return R.drawable.ic_debit;
        }
    }
}
