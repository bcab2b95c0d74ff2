/*
 * Lists each SettingsModel as a group headed by its title, with one child row per SettingSection
 * showing a name and a compound button. Groups are expanded from inside getGroupView, so they
 * appear open as soon as they are drawn. A tap sends the section id, the button's new checked
 * state and the service flag to the listener set through setOnCheckChangeListener. The section
 * itself is not updated here; the caller must change the model and refresh for a new state to
 * stick.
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
import com.teldenex.unified.ui.configuration.Settings.SettingSection;
import com.teldenex.unified.ui.viewmodel.SettingsModel;

import java.util.List;

/**
 * Settings blocks as always expanded groups, one check box per setting. A tap only reports the
 * wanted state; the box shows the model again on the next refresh, so a declined change springs
 * back.
 */
public class SettingsAdapter extends BaseExpandableListAdapter {

    public interface OnCheckChangeListener {
        void changeSetting(String settingId, boolean active, boolean isServiceSetting);
    }

    private Context context;
    private List<SettingsModel> models;
    private OnCheckChangeListener listener;

    public SettingsAdapter(Context context, List<SettingsModel> models) {
        this.context = context;
        this.models = models;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // The models list must be non-null; its size is the group count.
        return models.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SettingSection> sections = models.get(groupPosition).getSettingSections();
        // A model with null sections shows no child rows.
        return sections != null ? sections.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return models.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return models.get(groupPosition).getSettingSections().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.help_section_group_layout, parent, false);
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(models.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subgroup_item_settings, parent, false);
        }
        final SettingSection section = models.get(groupPosition).getSettingSections().get(childPosition);

        ((TextView) convertView.findViewById(R.id.tv_title)).setText(section.getName());
        final CompoundButton checkBox = (CompoundButton) convertView.findViewById(R.id.touch_switch);
        // The checked state comes from the model before the click handler is attached. setChecked
        // does not trigger an OnClickListener, so binding a recycled row never reports a change.
        checkBox.setChecked(section.getIsActive());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // CompoundButton toggles itself before running its click listener, so
                    // isChecked here is the state the user just asked for.
                    listener.changeSetting(section.getId(), checkBox.isChecked(), section.getIsServiceSetting());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list treat child rows as selectable.
        return true;
    }
}
