/*
 * Feeds an expandable list of usage insights: each group is one insights item whose title fills
 * the group row, and its field list supplies the child rows, each showing a label on the left and
 * a value on the right. Counts and lookups treat a null group list as empty, and row views are
 * reused by keeping a holder in each view's tag. Every group is expanded as soon as its row is
 * drawn, so the list shows all children without user taps.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.response.UsageDetailsInsightsItem;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;

/**
 * Adapter for handling insights information
 */
public class UsageInsightAdapter extends BaseExpandableListAdapter  {
    // Holds the context
    private Context context;

    // Holds the resource IDs for the group and item layouts
    private int groupLayoutRes;

    private int itemLayoutRes;

    //Grouped List
    private List<UsageDetailsInsightsItem> groups;

    /**
     * Class constructor
     * @param context
     * @param groups
     */
    public UsageInsightAdapter(Context context, List<UsageDetailsInsightsItem> groups) {
        this.context = context;

        // Both layouts are fixed here, since the constructor takes only the context and the group
        // list, and that list is kept as the same object the caller passed in.
        groupLayoutRes = R.layout.usage_insight_group_layout;
        itemLayoutRes = R.layout.usage_insight_item_layout;
        this.groups=groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(groups!=null) {
            // A position outside either list makes List.get throw IndexOutOfBoundsException.
            return groups.get(groupPosition).items.get(childPosition);
        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A recycled view was built by this method and carries its ItemHolder in its tag, so only
        // a fresh view inflates the layout and binds a new holder.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(itemLayoutRes, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        NonUnifiedField item = groups.get(groupPosition).items.get(childPosition);

        // A null or empty label or value skips setText, so a reused row keeps the text it showed
        // before.
        if(item.label != null && !StringUtils.isNullOrEmpty(item.label)) {
            holder.mTextLeft.setText(item.label);
        }

        if(item.value != null && !StringUtils.isNullOrEmpty(item.value)) {
            holder.mTextRight.setText(item.value);
        }

        // Every child row gets the same icon, whatever its field.
        holder.mIcon.setImageResource(R.drawable.ic_usage_sms);

        groups.get(groupPosition).items.size();
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(groups!=null) {
            return groups.get(groupPosition).items.size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if(groups!=null) {
            return groups.get(groupPosition);
        }

        return null;
    }

    @Override
    public int getGroupCount() {
        if(groups!=null) {
            return groups.size();
        }

        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(groupLayoutRes, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }


        MaExpandableListView insightListView= (MaExpandableListView) parent;
        // Expanding from inside getGroupView opens each group as soon as it is drawn; the parent
        // must be an MaExpandableListView or the cast above throws ClassCastException.
        insightListView.expandGroup(groupPosition);
        UsageDetailsInsightsItem grouping= groups.get(groupPosition);
        holder.title.setText(grouping.title);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected.
        return false;
    }

    static class ItemHolder {
        @BindView(com.atni.myaccount.gtt.R.id.text_left)
        MaTextView mTextLeft;

        @BindView(com.atni.myaccount.gtt.R.id.text_right)
        MaTextView mTextRight;

        @BindView(R.id.icon)
        ImageView mIcon;

        /**
         * The divider is looked up by the container id from the design support library resources.
         */
        @BindView(android.support.design.R.id.container)
        View mHorizontalDivider;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
