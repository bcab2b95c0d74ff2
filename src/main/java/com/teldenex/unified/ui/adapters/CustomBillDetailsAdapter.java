/*
 * Drives an expandable list of bill detail items. Each top-level item is a group row that shows
 * its title and value, and its children are rows that show the same two fields. Both kinds of row
 * reuse convertView through a holder kept in the view's tag. resolveTextColor picks the value
 * color from an item's subtitle. Counts and lookups all read the same items list, and a null list
 * gives zero counts and null groups and children.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.CustomBillDetailsItem;

import java.util.List;

public class CustomBillDetailsAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CustomBillDetailsItem> items;
    /**
     * Overwritten on each getChildView call with the children of the group being drawn; it carries
     * no state from one call to the next.
     */
    private List<CustomBillDetailsItem> currentChildren;


    /**
     * Holds references to the views that are to be reused for each list item.
     * For every inflated list item, this does allow us to avoid repeated calls findViewById.
     */
    static class SectionViewHolder {
        @BindView(R.id.tv_details_line1)
        MaTextView details1;
        @BindView(R.id.tv_details_line2)
        MaTextView details2;
        @BindView(R.id.group_indicator)
        ImageView groupIndicator;

        public SectionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.tv_details_line1)
        MaTextView label;
        @BindView(R.id.tv_details_line2)
        MaTextView text;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public CustomBillDetailsAdapter(Context context, List<CustomBillDetailsItem> items) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the list draws nothing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;
        if (items != null) {
            // A group whose children list is null counts as having zero children.
            List<CustomBillDetailsItem> children = items.get(groupPosition).getChildren();
            if (children != null) {
                childrenCount = children.size();
            }
        }

        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items != null ? items.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Needs a non-null children list for the group; when getChildrenCount returns zero, the
        // list does not ask for children of that group.
        return items != null ? items.get(groupPosition).getChildren().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SectionViewHolder sectionViewHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        View customBillItemsLayout;

        if (convertView != null) {
            // A recycled row already holds its holder in its tag, set when the row was first
            // inflated.
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
            customBillItemsLayout = convertView;
        } else {
            customBillItemsLayout = inflater.inflate(R.layout.custom_bill_details_group_layout,
                    parent, false);
            sectionViewHolder = new SectionViewHolder(customBillItemsLayout);
            customBillItemsLayout.setTag(sectionViewHolder);
        }

        CustomBillDetailsItem item = items.get(groupPosition);
        String title = item.getTitle();
        String value = item.getValue();
        String flagAsString = item.getSubtitle();

        sectionViewHolder.details1.setText(title);
        sectionViewHolder.details2.setText(value);
        // The value color follows the subtitle: "1" gives the alert color, while null or "0" gives
        // the regular color.
        sectionViewHolder.details2.setTextColor(this.resolveTextColor(flagAsString));

        // The indicator shows only for groups with at least one child; INVISIBLE keeps its layout
        // space.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            sectionViewHolder.groupIndicator.setVisibility(View.VISIBLE);
            if (isExpanded) {
                // Expanded groups turn the indicator 180 degrees; a recycled view is reset to 0
                // when its group is collapsed.
                sectionViewHolder.groupIndicator.setRotation(180);
            } else {
                sectionViewHolder.groupIndicator.setRotation(0);
            }
        } else {
            sectionViewHolder.groupIndicator.setVisibility(View.INVISIBLE);
        }

        return customBillItemsLayout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        View customBillItemsLayout;

        if (convertView != null) {
            childViewHolder = (ChildViewHolder) convertView.getTag();
            customBillItemsLayout = convertView;
        } else {
            customBillItemsLayout = inflater.inflate(R.layout.custom_bill_details_item_layout,
                    parent, false);
            childViewHolder = new ChildViewHolder(customBillItemsLayout);
            customBillItemsLayout.setTag(childViewHolder);
        }

        currentChildren = items.get(groupPosition).getChildren();

        // Child rows use the same fields as groups: the title goes in the label, and the value
        // goes in the colored text.
        childViewHolder.label.setText(currentChildren.get(childPosition).getTitle());
        childViewHolder.text.setText(currentChildren.get(childPosition).getValue());
        childViewHolder.text.setTextColor(this.resolveTextColor(currentChildren.get(childPosition).getSubtitle()));

        return customBillItemsLayout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected.
        return false;
    }

    public int resolveTextColor(String flagAsString) {
        int color;

        // Only a subtitle equal to "1", ignoring case, gives the alert color; null, empty or any
        // other string gives the regular color.
        if (flagAsString != null && flagAsString.equalsIgnoreCase("1")) {
            color = ContextCompat.getColor(context, R.color.alert_text_color);
        } else {
            color = ContextCompat.getColor(context, R.color.regular_text_color);
        }

        return color;
    }
}
