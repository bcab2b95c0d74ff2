/*
 * Each notification type is a group and each of its channels a child row. getGroupView binds the
 * type name and expands the group on every bind, and getChildView binds the channel name and a
 * switch. The switch writes its state straight into the channel objects of the list passed in, so
 * the caller reads the choices back from that same list; the listener only reports that something
 * changed.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.NotificationChannels;
import com.teldenex.umw.response.NotificationTypes;

import java.util.List;

/**
 * Notification types as groups, always expanded, with one switch per channel. Flipping a switch
 * writes the channel's selected flag and tells the listener.
 */
public class NotificationSettingsAdapter extends BaseExpandableListAdapter {

    public interface OnClickListener {
        /**
         * Called after the channel's flag has been written, with no arguments, so the receiver
         * reads the new state from the list.
         */
        void onSelectionChanged();
    }

    private Context context;
    private List<NotificationTypes> types;
    private int groupLayoutResId;
    private int childLayoutResId;
    /**
     * Optional; with no listener set, flipping a switch still updates the channel.
     */
    private OnClickListener listener;

    public NotificationSettingsAdapter(Context context, List<NotificationTypes> types, int groupLayoutResId, int childLayoutResId) {
        this.context = context;
        this.types = types;
        this.groupLayoutResId = groupLayoutResId;
        this.childLayoutResId = childLayoutResId;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return types.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<NotificationChannels> channels = types.get(groupPosition).notificationChannels;
        // A type with a null channel list counts as having no children; getChild and getChildView
        // do not check for null.
        return channels != null ? channels.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return types.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return types.get(groupPosition).notificationChannels.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids restart at 0 in every group, so they repeat across groups; hasStableIds reports
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Expands the group on each bind, so a group collapsed by a tap opens again on the next bind;
     * the parent must be an ExpandableListView or the cast throws.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(groupLayoutResId, parent, false);
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);

        ((TextView) convertView.findViewById(R.id.tv_title)).setText(types.get(groupPosition).notificationName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(childLayoutResId, parent, false);
        }
        final NotificationChannels channel = types.get(groupPosition).notificationChannels.get(childPosition);

        ((TextView) convertView.findViewById(R.id.tv_title)).setText(channel.channelName);
        // The child layout must contain touch_switch, and the view there must be a CompoundButton.
        CompoundButton toggle = (CompoundButton) convertView.findViewById(R.id.touch_switch);
        // The old listener goes first, so that binding a recycled row does not report a change.
        toggle.setOnCheckedChangeListener(null);
        // Runs while no listener is attached, so setting the stored state does not call back.
        toggle.setChecked(channel.selected);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener captures this row's channel; rebinding the row replaces the
                // listener, so the switch never writes to the channel it showed before.
                channel.selected = isChecked;
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The row itself takes no selection; the switch inside handles its own touches.
        return false;
    }
}
