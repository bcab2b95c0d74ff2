/*
 * Fills rows of the caller's layout with each account activity's title, description, date and
 * time, and reuses recycled rows. The layout must contain all four text views looked up by id.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.AccountActivities;

import java.util.List;

/**
 * All recent account activities, in the same row layout the recent activities card uses.
 */
public class RecentActivityAdapter extends ArrayAdapter<AccountActivities> {

    private int layoutResId;

    public RecentActivityAdapter(Context context, int resource, List<AccountActivities> activities) {
        super(context, resource, activities);
        // Kept so getView can inflate the same layout that was passed to the super constructor.
        this.layoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        // The element at this position in the list given to the constructor.
        AccountActivities activity = getItem(position);

        ((TextView) convertView.findViewById(R.id.recent_activity_details_title)).setText(activity.title);
        ((TextView) convertView.findViewById(R.id.recent_activity_details_description)).setText(activity.description);
        ((TextView) convertView.findViewById(R.id.recent_activity_date)).setText(activity.date);
        ((TextView) convertView.findViewById(R.id.recent_activity_time)).setText(activity.time);

        return convertView;
    }
}
