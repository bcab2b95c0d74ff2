/*
 * Shows AddonGroup titles in rows inflated from group_item. Tapping a row's layout reports that
 * row's position to the listener given through setClickListener.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.AddonGroup;
import com.teldenex.unified.ui.controls.common.MaTextView;

import java.util.List;

public class AvailableAddonsMainGroupAdapter extends ArrayAdapter<AddonGroup> {

    private List<AddonGroup> groups;
    private onClickListener clickListener;

    public interface onClickListener {
        void onGroupClick(int clickedRowPosition);
    }

    public AvailableAddonsMainGroupAdapter(Context context, List<AddonGroup> groups) {
        super(context, R.layout.group_item, groups);
        this.groups = groups;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // row only records whether a recycled view was passed in. convertView is reassigned to the
        // new row when inflating, and convertView is what gets bound and returned.
        final View row = convertView;
        DrawerItemHolder holder;

        if (row == null) {
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            convertView = inflater.inflate(R.layout.group_item, parent, false);
            holder = new DrawerItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DrawerItemHolder) convertView.getTag();
        }

        // The title comes from the group's public title field at this position.
        holder.groupName.setText(groups.get(position).title);

        // A new listener per bind captures the final position, so a recycled row reports its
        // current index.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListener.onGroupClick(position);

            }
        });

        return convertView;
    }

    /**
     * The listener is read only when a row is tapped, so it must be set before the first tap.
     */
    public void setClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class DrawerItemHolder {
        @BindView(R.id.tv_title)
        MaTextView groupName;

        @BindView(R.id.group_layout)
        LinearLayout layout;

        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
