/*
 * Shows add-on groups in an expandable list, each group holding Item rows. Drawing a group header
 * also expands that group, so the parent must be a MaExpandableListView. Child rows show the item
 * code, name and category, a delete button for selected items, a recurring label for active items,
 * and an icon. The icon is loaded from the URL in the help text or falls back to the drawable id
 * stored in the quantity. selectChild and delete clicks add items to one shared map keyed by code
 * and pass that whole map to the listener. The listener must be set first, because it is called
 * without a null check.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.GroupItem;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class MyAddonsAdapter extends BaseExpandableListAdapter {

    private List<GroupItem> groups;
    private Context context;
    private int groupLayoutId;
    private int childLayoutId;
    /**
     * Keyed by item code, so selecting the same code twice keeps one entry. This class only adds
     * to the map, and both listener callbacks receive this same map instance.
     */
    private HashMap<String, Item> selectedItems;
    private OnCheckChangeListener checkChangeListener;
    /**
     * When true, child rows show the category on lineItem4; when false, lineItem4 is hidden.
     */
    private boolean summaryMode;


    public MyAddonsAdapter(Context context, List<GroupItem> groups, int groupLayout, int childLayout) {
        super();

        this.groups = groups;
        this.context = context;
        this.groupLayoutId = groupLayout;
        this.childLayoutId = childLayout;

        this.selectedItems = new HashMap<>();
    }

    public void setSummaryMode(boolean isSummary) {
        this.summaryMode = isSummary;
    }

    @Override
    public int getGroupCount() {
        if (groups != null) {
            return groups.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems()
            .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItems()
            .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so children at the same index in different groups
        // share an id; hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
        ViewGroup parent) {

        GroupHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(groupLayoutId, parent, false);

            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        ((MaExpandableListView) parent).expandGroup(groupPosition);

        GroupItem group = groups.get(groupPosition);
        // A title that is null or empty hides the view. The other branch sets it back to
        // VISIBLE, so a recycled row shows the title again.
        if(StringUtils.isNullOrEmpty(group.getTitle())) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(groups.get(groupPosition).getTitle());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
        View convertView, ViewGroup parent) {

        ItemHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(childLayoutId, parent, false);

            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The add icon is hidden on every bind, so recycled rows never show it.
        holder.addIcon.setVisibility(View.GONE);

        final Item item = groups.get(groupPosition).getItems().get(childPosition);
        if (summaryMode) {
            holder.lineItem4.setVisibility(View.VISIBLE);
            holder.lineItem2.setVisibility(View.GONE);
            holder.lineItem3.setVisibility(View.GONE);
            holder.lineItem4.setText(item.getCategory());
        } else {
            holder.lineItem4.setVisibility(View.GONE);
            holder.lineItem2.setVisibility(View.VISIBLE);
            holder.lineItem3.setVisibility(View.VISIBLE);
        }

        holder.lineItem1.setText(item.getCode());

        // A non-empty name fills lineItem2; TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.lineItem2.setText(item.getName());
            holder.lineItem2.setVisibility(View.VISIBLE);
        } else {
            holder.lineItem2.setVisibility(View.GONE);
        }

        // With an empty name, the category moves up into lineItem2, and the category check further
        // down hides lineItem3 so the category is not shown twice. For example, name "" and
        // category "Data" give lineItem2 "Data" and no lineItem3.
        if (item.getName().equals("")) {
            if (!TextUtils.isEmpty(item.getCategory())) {
                holder.lineItem2.setText(item.getCategory());
                holder.lineItem2.setVisibility(View.VISIBLE);
            } else {
                holder.lineItem2.setVisibility(View.GONE);
            }
        }

        // The click listener is set again on every bind, so a recycled row acts on the item it now
        // shows. A click adds that item to selectedItems and passes the whole map, not just this
        // item, to onDeleteRequested.
        if (item.isSelected()) {
            holder.deleteIcon.setVisibility(View.VISIBLE);

            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedItems.put(item.getCode(), item);

                    checkChangeListener.onDeleteRequested(selectedItems);
                }
            });
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // Active items show the recurring add-on label.
        if (item.isActive()) {
            holder.mRecurringAddonsText.setVisibility(View.VISIBLE);
        } else {
            holder.mRecurringAddonsText.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(item.getCategory()) && !item.getName().equals("")) {
            holder.lineItem3.setText(item.getCategory());
            holder.lineItem3.setVisibility(View.VISIBLE);

        } else {
            holder.lineItem3.setVisibility(View.GONE);
        }

        // The help text carries the image URL here. Picasso loads it into the icon in the
        // background, and if starting the load throws, the row falls back to the resource image.
        if (item.getHelpText() != null && !StringUtils.isNullOrEmpty(item.getHelpText())) {
            try {
                Picasso.get().load(item.getHelpText()).into(holder.icon);
            } catch (Exception e) {
                // Cancelling first stops a pending load for this ImageView from replacing the
                // fallback image; that load may have been started for an earlier item in a
                // recycled row. The quantity field is used as a drawable resource id.
                Picasso.get().cancelRequest(holder.icon);
                holder.icon.setImageResource(item.getQuantity());
            }
        } else {
            // Same cancel-then-fallback as the catch branch, for items with no image URL.
            Picasso.get().cancelRequest(holder.icon);
            holder.icon.setImageResource(item.getQuantity());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child clicks reach the list's child click handling.
        return true;
    }


    static class ItemHolder {

        @BindView(R.id.tv_line_item1)
        MaTextView lineItem1;

        @BindView(R.id.tv_line_item2)
        MaTextView lineItem2;

        @BindView(R.id.tv_line_item3)
        MaTextView lineItem3;

        @BindView(R.id.tv_line_item4)
        MaTextView lineItem4;

        @BindView(R.id.delete_icon)
        ImageView deleteIcon;

        @BindView(com.stripe.android.R.id.icon)
        ImageView icon;

        @BindView(R.id.add_on_details_listner)
        LinearLayout childListner;

        @BindView(R.id.add_icon)
        ImageView addIcon;

        @BindView(R.id.buttons_container)
        FrameLayout buttonsContainer;

        @BindView(R.id.tv_line_item5)
        MaTextView mRecurringAddonsText;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCheckChangeListener {

        void onAddonSelected(HashMap<String, Item> selectedItems);

        void onDeleteRequested(HashMap<String, Item> selectedItems);
    }

    /**
     * Items marked required are ignored. Any other item is added under its code, and the whole map
     * goes to onAddonSelected.
     */
    public void selectChild(int groupPosition, int childPosition) {
        Item item = groups.get(groupPosition).getItems().get(childPosition);
        if (!item.isRequired()) {
            selectedItems.put(item.getCode(), item);

            checkChangeListener.onAddonSelected(selectedItems);
        }
    }

    public void setCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }
}
