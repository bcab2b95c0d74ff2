/*
 * Shows each RechargeHistoryListModel as a two-line details row, with the primary text above the
 * secondary. Rows are inflated with the activity's layout inflater and reused when the list
 * recycles them.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.viewmodel.RechargeHistoryListModel;

import java.util.List;

/**
 * Label and value lines of the recharge history list, in the plain two-line details row.
 */
public class RechargeHistoryListAdapter extends BaseAdapter {

    private Activity activity;
    private List<RechargeHistoryListModel> items;

    public RechargeHistoryListAdapter(Activity activity, List<RechargeHistoryListModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null; its size is the row count.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.details_item, parent, false);
        }
        RechargeHistoryListModel item = items.get(position);

        ((TextView) convertView.findViewById(R.id.tv_details_line1)).setText(item.getPrimaryText());
        ((TextView) convertView.findViewById(R.id.tv_details_line2)).setText(item.getSecondaryText());

        return convertView;
    }
}
