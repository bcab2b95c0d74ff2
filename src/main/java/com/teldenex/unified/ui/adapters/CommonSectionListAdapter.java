/*
 * Feeds an expandable list with Section groups whose children are NavigationItem entries. Group
 * and child rows are inflated or reused, with their holders kept in view tags. Titles are resolved
 * as string resource names through ResourceUtils. Icons, dividers and headers are shown or hidden
 * per item. Group and child counts come from the section list and each section's item list, and a
 * null list counts as zero.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.configuration.help.Section;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;

/**
 * Adapter for displaying help items in an expandable list view
 */
public class CommonSectionListAdapter extends BaseExpandableListAdapter {

    /**
     * May be null. The count and group getters then report no groups.
     */
    private List<Section> sections;

    private Context context;

    /**
     * getChildView reads this to show or hide each child's divider.
     */
    private boolean showChildDivider;

    public CommonSectionListAdapter(Context context, List<Section> items) {

        this.sections = items;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null only when sections is null. Otherwise both positions must be in range.
        return sections != null ? sections.get(groupPosition).getItems().get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        View view = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView != null) {
            view = convertView;
            viewHolder = (ChildViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.help_item_layout, parent, false);
            viewHolder = new ChildViewHolder(view);
            view.setTag(viewHolder);
        }

        NavigationItem navigationItem = sections.get(groupPosition).getItems().get(childPosition);
        // The title is a resource name, not display text, and is resolved against the context.
        viewHolder.mTitle.setText(ResourceUtils.getStringByName(context, navigationItem.getTitle()));
        // The value is used as a drawable resource id. Zero or a negative value means no icon.
        if (navigationItem.getIconResourceId(context) > 0) {
            viewHolder.icon.setImageResource(navigationItem.getIconResourceId(context));
            viewHolder.iconLayout.setVisibility(View.VISIBLE);
        } else {
            // The icon area is made visible again above when a recycled row binds an item with an
            // icon.
            viewHolder.iconLayout.setVisibility(View.GONE);
        }

        // This is set on every bind, so a recycled row doesn't keep the previous row's divider
        // state.
        viewHolder.childListDivider.setVisibility(showChildDivider ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (sections != null) {
            // A section whose item list is null counts as having no children.
            List<NavigationItem> items = sections.get(groupPosition).getItems();
            return items != null ? items.size() : 0;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections != null ? sections.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return sections != null ? sections.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Expands the group each time its header view is built, so children show without a tap. That
     * call casts parent, which must therefore be a MaExpandableListView. It then sets the header
     * title or hides it.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        SectionViewHolder viewHolder;
        View view = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView != null) {
            view = convertView;
            viewHolder = (SectionViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.help_section_group_layout, parent, false);
            viewHolder = new SectionViewHolder(view);
            view.setTag(viewHolder);
        }

        ((MaExpandableListView) parent).expandGroup(groupPosition);

        Section section = sections.get(groupPosition);
        // A null or empty title hides the header text. Otherwise the resource named by the title
        // is shown.
        if (!TextUtils.isEmpty(section.getTitle())) {
            viewHolder.mTitle.setText(ResourceUtils.getStringByName(context, section.getTitle()));
            viewHolder.mTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTitle.setVisibility(View.GONE);
        }

        // Visibility is set a second time from StringUtils.isNullOrEmpty, and this second check
        // decides the final state.
        if (StringUtils.isNullOrEmpty(section.getTitle())) {
            viewHolder.mTitle.setVisibility(View.GONE);
        } else {
            viewHolder.mTitle.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child can be selected, so child taps reach the list's child click handling.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Header holder. ButterKnife.bind fills mTitle from tv_title.
     */
    static class SectionViewHolder {

        @BindView(R.id.tv_title)
        MaTextView mTitle;

        public SectionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Child holder. When there is no icon, iconLayout is the view that gets hidden, so the icon
     * view itself never changes visibility.
     */
    static class ChildViewHolder {

        @BindView(R.id.tv_title)
        MaTextView mTitle;

        @BindView(R.id.iv_icon)
        ImageView icon;

        @BindView(R.id.rl_icon)
        View iconLayout;

        @BindView(R.id.child_list_divider)
        View childListDivider;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
