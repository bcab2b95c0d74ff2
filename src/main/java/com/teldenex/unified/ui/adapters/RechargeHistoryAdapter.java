/*
 * Feeds an expandable list in which each group shows its title and each child Item shows its name
 * and code on two lines. A third line joins the item's additional fields. Both layouts come from
 * the caller and must contain the text view ids used here. Group and child ids are plain positions
 * and are declared unstable. Children cannot be selected.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.unified.ui.viewmodel.GroupItem;
import com.teldenex.unified.ui.viewmodel.Item;

import java.util.List;

/**
 * Recharge groups and their recharges. A recharge row shows its date (name) and amount (code),
 * then its additional fields, one "label: value" line each.
 */
public class RechargeHistoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<GroupItem> groups;
    private int groupLayoutResId;
    private int childLayoutResId;

    public RechargeHistoryAdapter(Context context, List<GroupItem> groups, int groupLayoutResId, int childLayoutResId) {
        this.context = context;
        this.groups = groups;
        this.groupLayoutResId = groupLayoutResId;
        this.childLayoutResId = childLayoutResId;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups; the other methods assume it is non-null.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Item> items = groups.get(groupPosition).getItems();
        // A group whose item list is null shows no children.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position within its group, so the same id repeats across groups; for
        // example, every group's first child has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(groupLayoutResId, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(childLayoutResId, parent, false);
        }
        Item item = groups.get(groupPosition).getItems().get(childPosition);

        ((TextView) convertView.findViewById(R.id.tv_line_item1)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_line_item2)).setText(item.getCode());

        // Each field is formatted from its label and value with the additional_fields_format
        // string and appended with nothing in between, so any separator must come from that
        // format. For example, two fields give two formatted pieces placed back to back.
        StringBuilder fields = new StringBuilder();
        if (item.getNonUnifiedFields() != null) {
            for (NonUnifiedField field : item.getNonUnifiedFields()) {
                fields.append(context.getString(com.teldenex.unified.R.string.additional_fields_format, field.label, field.value));
            }
        }
        TextView fieldsView = (TextView) convertView.findViewById(R.id.tv_line_item3);
        // trim drops leading and trailing whitespace, such as a line break at the end of the last
        // piece. With no fields, the builder is empty and the line is hidden; visibility is set
        // both ways because the row may be recycled.
        fieldsView.setText(fields.toString().trim());
        fieldsView.setVisibility(fields.length() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
