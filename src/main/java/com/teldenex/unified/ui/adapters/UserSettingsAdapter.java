/*
 * Feeds an expandable list of settings sections. Each section is a titled group whose children are
 * navigation items, shown with a localized title and an optional icon. Views are inflated from
 * fixed layouts once and reused through holders kept in their tags, and each group is expanded as
 * soon as it is drawn. The count methods tolerate a null section list, but the view and child
 * lookups index it directly and expect it to be non-null.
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

import java.util.List;

public class UserSettingsAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private List<Section> sections;
	/**
	 * Not set by the constructor, so it stays false unless assigned; while false, child dividers
	 * are hidden.
	 */
	private boolean showChildDividers;
	
	public UserSettingsAdapter(Context context, List<Section> sections) {
		this.sections = sections;
		this.context = context;
	}
	
	@Override
	public int getGroupCount() {
		return sections != null ? sections.size() : 0;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// A section with a null item list counts as having no children.
		if (sections != null) {
			List<NavigationItem> items = sections.get(groupPosition).getItems();
			
			if (items != null) {
				return items.size();
			}
		}
		
		return 0;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return sections != null ? sections.get(groupPosition) : null;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return sections != null ? sections.get(groupPosition).getItems().get(childPosition) : null;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SectionViewHolder holder;
		
		// A recycled view already carries its holder in the tag; otherwise the header layout is
		// inflated and bound once.
		if (convertView != null) {
			holder = (SectionViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.help_section_group_layout, parent, false);
			holder = new SectionViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		((MaExpandableListView) parent).expandGroup(groupPosition);
		
		// The call above forces this group open and needs the parent to be the custom expandable
		// list view.
		Section section = sections.get(groupPosition);
		
		// An empty or null title hides the header text instead of leaving a recycled view's
		// previous title.
		if (!TextUtils.isEmpty(section.getTitle())) {
			holder.mTitle.setText(section.getTitle());
			holder.mTitle.setVisibility(View.VISIBLE);
		} else {
			holder.mTitle.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ChildViewHolder holder;
		
		if (convertView != null) {
			holder = (ChildViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.help_item_layout, parent, false);
			holder = new ChildViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		NavigationItem item = sections.get(groupPosition).getItems().get(childPosition);
		// The item's title is a resource name, resolved to display text here.
		holder.mTitle.setText(ResourceUtils.getStringByName(context, item.getTitle()));
		// A positive icon id shows the icon inside its container. Zero or less hides the whole
		// container, which also clears any icon a recycled row showed.
		if (item.getIconResourceId(context) > 0) {
			holder.icon.setImageResource(item.getIconResourceId(context));
			holder.iconLayout.setVisibility(View.VISIBLE);
		} else {
			holder.iconLayout.setVisibility(View.GONE);
		}
		holder.childListDivider.setVisibility(showChildDividers ? View.VISIBLE : View.GONE);
		
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	static class SectionViewHolder {
		@BindView(R.id.tv_title) MaTextView mTitle;
		
		public SectionViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * Child row holder; the icon container and the divider are toggled on each bind.
	 */
	static class ChildViewHolder {
		@BindView(R.id.tv_title) MaTextView mTitle;
		@BindView(R.id.iv_icon) ImageView icon;
		@BindView(R.id.rl_icon) View iconLayout;
		@BindView(R.id.child_list_divider) View childListDivider;
		
		public ChildViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
