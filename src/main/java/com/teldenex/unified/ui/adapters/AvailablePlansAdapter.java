/*
 * Feeds an expandable list with GroupItem headers and their Item children, inflating layouts
 * supplied by the caller for both kinds of row. Each group header expands its own group in the
 * parent list whenever it is drawn, so drawn groups show open. Child rows show the item code, then
 * name, description and category lines that are hidden when null. They also show an icon whose
 * drawable resource id comes from the item's quantity.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.GroupItem;
import com.teldenex.unified.ui.viewmodel.Item;

import java.util.List;

public class AvailablePlansAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<GroupItem> groups;
    /**
     * Layout resource ids chosen by the caller. The child layout must contain the ids that
     * ItemHolder binds.
     */
    private int groupLayoutRes, childLayoutRes;

    public AvailablePlansAdapter(Context context, List<GroupItem> groups, int groupLayoutRes, int childLayoutRes) {
        this.groups = groups;
        this.context = context;
        this.groupLayoutRes = groupLayoutRes;
        this.childLayoutRes = childLayoutRes;
    }


    @Override
    public int getGroupCount() {
        // A null groups list is reported as zero groups rather than failing here.
        int size = 0;
        if (groups != null) {
            size = groups.size();
        }
        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the child count from the group's own item list, so it matches getChild and
        // getChildView.
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    /**
     * Ids are plain positions, which agrees with hasStableIds returning false.
     */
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
        View row = convertView;
        GroupHolder holder;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(groupLayoutRes, parent, false);
            holder = new GroupHolder(row);
            row.setTag(holder);
        } else {
            holder = (GroupHolder) row.getTag();
        }
        // The parent is cast to MaExpandableListView, so this adapter only works with that list
        // type. Expanding on each draw keeps every drawn group open.
        MaExpandableListView mExpandableList = (MaExpandableListView) parent;
        mExpandableList.expandGroup(groupPosition);

        GroupItem group = groups.get(groupPosition);

        holder.title.setText(group.getTitle());
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View row = convertView;
        ItemHolder holder;

        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(childLayoutRes, parent, false);
            holder = new ItemHolder(row);
            row.setTag(holder);
        } else {
            holder = (ItemHolder) row.getTag();
        }
        // The same group-then-item lookup as getChild, taken from the shared groups list.
        Item item = groups.get(groupPosition).getItems().get(childPosition);

        holder.lineItem1.setText(item.getCode());

        // Each optional line is shown with its text when present and set to GONE when null. This
        // resets recycled rows on every bind.
        if (item.getName() != null) {
            holder.lineItem2.setText(item.getName());
            holder.lineItem2.setVisibility(View.VISIBLE);
        } else {
            holder.lineItem2.setVisibility(View.GONE);
        }

        if (item.getDescription() != null) {
            holder.lineItem3.setText(item.getDescription());
            holder.lineItem3.setVisibility(View.VISIBLE);
        } else {
            holder.lineItem3.setVisibility(View.GONE);
        }

        if (item.getCategory() != null) {
            holder.lineItem4.setText(item.getCategory());
            holder.lineItem4.setVisibility(View.VISIBLE);
        } else {
            holder.lineItem4.setVisibility(View.GONE);
        }

        // The item's quantity is passed to setImageResource as a drawable resource id.
        holder.icon.setImageResource(item.getQuantity());

        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row counts as selectable, so the list delivers child clicks for all of them.
        return true;
    }

    /**
     * ButterKnife fills these fields once per inflated child row, and the holder is then kept in
     * the row's tag.
     */
    static class ItemHolder {
        @BindView(R.id.tv_line_item1)
        MaTextView lineItem1;

        @BindView(R.id.tv_line_item2)
        MaTextView lineItem2;

        @BindView(R.id.tv_line_item3)
        MaTextView lineItem3;

        @BindView(R.id.tv_line_item4)
        MaTextView lineItem4;

        @BindView(com.stripe.android.R.id.icon)
        ImageView icon;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }

}
