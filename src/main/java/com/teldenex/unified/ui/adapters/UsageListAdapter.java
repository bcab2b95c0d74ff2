/*
 * Feeds an expandable list of usage cards. Each group is a titled section, and each child is a
 * usage item with text lines, a summary list and either an icon or an animated circular gauge.
 * Group and child views are inflated once and then reused through a holder kept in the view's tag,
 * so each bind must reset every view an earlier bind may have changed. Both view methods need the
 * parent to be the custom expandable list view, and child binding needs the context to be an
 * activity. The icon lookup is public and static, so it works without an adapter instance.
 */
package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.controls.progress.CircularUsageGauge;
import com.teldenex.unified.ui.presenters.CurrentUsagePresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.UsageCardDataGroup;
import com.teldenex.unified.ui.viewmodel.UsageCardDataItem;

import java.util.List;

public class UsageListAdapter extends BaseExpandableListAdapter {
	/**
	 * Backing data; may be null. When it is, the count methods report no groups, but the view
	 * methods index it directly.
	 */
	private List<UsageCardDataGroup> usageGroups;
	private Context context;
	private int groupLayoutRes;
	private int childLayoutRes;
	/**
	 * When true, gauges at 25 percent or less and overused non-credit gauges show the warning
	 * icon.
	 */
	private boolean showWarnings;
	/**
	 * When true, every group header except the first shows a top divider.
	 */
	private boolean showTopDividers;
	private OnItemClickListener itemClickListener;
	
	public UsageListAdapter(Context context, List<UsageCardDataGroup> usageGroups, int groupLayoutRes, int childLayoutRes,
	                        boolean showWarnings, boolean showTopDividers) {
		this.usageGroups = usageGroups;
		this.context = context;
		this.groupLayoutRes = groupLayoutRes;
		this.childLayoutRes = childLayoutRes;
		this.showWarnings = showWarnings;
		this.showTopDividers = showTopDividers;
	}
	
	@Override
	public int getGroupCount() {
		if (usageGroups != null) {
			return usageGroups.size();
		}
		return 0;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		if (usageGroups != null) {
			return usageGroups.get(groupPosition).getItems().size();
		}
		return 0;
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		if (usageGroups != null) {
			return usageGroups.get(groupPosition);
		}
		return null;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (usageGroups != null) {
			return usageGroups.get(groupPosition).getItems().get(childPosition);
		}
		return null;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, which is why stable ids are not claimed below.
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
		GroupHolder holder;
		
		// Inflate and bind a holder only for a fresh view; a recycled view brings its holder in
		// the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(groupLayoutRes, parent, false);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		
		((MaExpandableListView) parent).expandGroup(groupPosition);
		
		// The group was just forced open, so groups never stay collapsed; the cast there fails for
		// any other parent view.
		UsageCardDataGroup group = usageGroups.get(groupPosition);
		
		holder.title.setText(group.getTitle());
		// For example, with showTopDividers true, group 0 gets no divider and groups 1, 2 and on
		// each get one.
		holder.topHorizontalDivider.setVisibility(showTopDividers && groupPosition != 0 ? View.VISIBLE : View.GONE);
		
		return convertView;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean
			isLastChild, View convertView, ViewGroup parent) {
		final ItemHolder holder;
		
		if (convertView == null) {
			// Child rows inflate through the activity, so the context given to the constructor
			// must be an Activity or this cast throws.
			convertView = ((Activity) context).getLayoutInflater().inflate(childLayoutRes, parent, false);
			holder = new ItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		final UsageCardDataItem usageItem = usageGroups.get(groupPosition).getItems().get(childPosition);
		
		// Visibility is set in both branches because a recycled row may still carry the previous
		// item's state.
		if (!TextUtils.isEmpty(usageItem.getTitle())) {
			holder.lineItem1.setText(usageItem.getTitle());
			holder.lineItem1.setVisibility(View.VISIBLE);
		} else {
			holder.lineItem1.setVisibility(View.GONE);
		}
		
		// The second line is hidden for every item in this adapter.
		holder.lineItem2.setVisibility(View.GONE);
		
		if (!TextUtils.isEmpty(usageItem.getDescription())) {
			holder.lineItem3.setText(usageItem.getDescription());
			holder.lineItem3.setVisibility(View.VISIBLE);
		} else {
			holder.lineItem3.setVisibility(View.GONE);
		}
		
		// populate the summary
		holder.summaryContainer.removeAllViews();
		
		// Summary rows are rebuilt on each bind after the container was cleared, so a recycled row
		// never keeps the previous item's entries. A null list leaves the container empty.
		if (usageItem.getSummaryItems() != null) {
			final int listSize = usageItem.getSummaryItems().size();
			// Counts only summaries whose value is shown, not loop positions; it picks the value
			// colour.
			int i = 0;
			
			for (Item summary : usageItem.getSummaryItems()) {
				// inflate view
				final LinearLayout summaryItemLayout = (LinearLayout) ((Activity) context)
						.getLayoutInflater().inflate(R.layout.usage_summary_item, parent, false);
				
				// bind text views
				final MaTextView summaryItem = (MaTextView) ButterKnife.findById(summaryItemLayout, R.id.summary_item);
				final MaTextView summaryItemValue = (MaTextView) ButterKnife.findById(summaryItemLayout, R.id.summary_item_value);
				
				// set text to summaryItem and hide if empty
				if (!TextUtils.isEmpty(summary.getName())) {
					summaryItem.setText(summary.getName());
				} else {
					// Each summary layout is freshly inflated, so only hiding is needed, not
					// resetting.
					summaryItem.setVisibility(View.GONE);
				}
				
				// set text to summaryItemValue and hide if empty
				if (!TextUtils.isEmpty(summary.getValue())) {
					summaryItemValue.setText(summary.getValue());
					
					// With more than one summary, shown values are coloured by this count. For
					// four non-empty values, i runs 0, 1, 2, 3, giving the item1, item2, item3,
					// item1 colours. A summary with an empty value does not advance i, so the next
					// shown value takes its colour slot.
					if (listSize > 1) {
						// second line color
						if (i == 1) {
							summaryItemValue.setTextColor(ContextCompat.getColor(context, R.color.usage_content_color_item2));
						}
						// third line color
						else if (i == 2) {
							summaryItemValue.setTextColor(ContextCompat.getColor(context, R.color.usage_content_color_item3));
						}
						// first and remaining lines color
						else {
							summaryItemValue.setTextColor(ContextCompat.getColor(context, R.color.usage_content_color_item1));
						}
					} else {
						//assign this color if theres only one line
						summaryItemValue.setTextColor(ContextCompat.getColor(context, R.color.usage_content_color_item1));
					}
					
					i++;
				} else {
					summaryItemValue.setVisibility(View.GONE);
				}
				
				//check if the usage of a non-credit item is over 100 OR the usage is negative
				if ((usageItem.getPercentage() > 100 && !"credit".equals(usageItem.getUsageType())) || usageItem.getPercentage() < 0) {
					// The alert colour overrides the colours above for non-credit items over 100
					// or items below 0. This loop runs before the gauge branch clamps negatives,
					// so a negative value still reaches here on that bind.
					summaryItem.setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
					summaryItemValue.setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
				}
				
				// add view to the parent(LinearLayout)
				holder.summaryContainer.addView(summaryItemLayout);
			}
		}
		
		// set image or the gauge
		if (usageItem.showsImagery()) {
			// Icon mode: the gauge and the warning icon are hidden, and the image is chosen by
			// usage type.
			holder.imageryIcon.setImageResource(iconForUsageType((usageItem.getUsageType()),
			                                                     context));
			holder.imageryIcon.setVisibility(View.VISIBLE);
			holder.graphUsage.setVisibility(View.GONE);
			holder.warningIcon.setVisibility(View.GONE);
		} else {
			CircularUsageGauge gauge;
			// clamp negative percentages to 0
			if (usageItem.getPercentage() < 0) {
				// The clamp writes into the item itself, so the animation, the colours, the checks
				// below and any later bind of the same item all see 0.
				usageItem.setPercentage(0.0);
			}
			
			// hide the image
			holder.imageryIcon.setVisibility(View.GONE);
			holder.graphUsage.setVisibility(View.VISIBLE);
			gauge = holder.graphUsage;
			
			// Each frame sets the gauge to the percentage scaled by the animation's progress,
			// truncated to int. For 62.5 percent, halfway gives 31 and the end gives 62. The value
			// is read from the item on every frame.
			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation t) {
					gauge.setProgressPercent((int) (usageItem.getPercentage() * interpolatedTime));
				}
			};
			
			animation.setDuration(800);
			gauge.startAnimation(animation);
			// The arc colour comes from the presenter, which is told whether the item is credit.
			gauge.setProgressArcColor(CurrentUsagePresenter.getGaugeColor(usageItem.getPercentage(), context, "credit".equals(usageItem
			                                                                                                               .getUsageType())));
			
			// The inner title is the item's gauge title, or else the text 0%. In both cases
			// exactly 0 uses the third arc colour, and any other value uses the presenter's gauge
			// colour.
			if (usageItem.getGaugeTitle() != null) {
				gauge.setInnerTitle(usageItem.getGaugeTitle());
				
				if (usageItem.getPercentage() == 0) {
					gauge.setInnerTitleColor(ContextCompat.getColor(context, R.color.gauge_arc_color_third));
				} else {
					gauge.setInnerTitleColor(CurrentUsagePresenter.getGaugeColor(usageItem.getPercentage(), context,
							"credit".equals(usageItem.getUsageType())));
				}
			} else {
				gauge.setInnerTitle("0%");
				
				if (usageItem.getPercentage() == 0) {
					gauge.setInnerTitleColor(ContextCompat.getColor(context, R.color.gauge_arc_color_third));
				} else {
					gauge.setInnerTitleColor(CurrentUsagePresenter.getGaugeColor(usageItem.getPercentage(), context,
							"credit".equals(usageItem.getUsageType())));
				}
			}
			
			// show warning icon
			if (showWarnings && usageItem.getPercentage() <= 25) {
				// The warning shows at 25 percent or less, which includes a clamped 0.
				holder.warningIcon.setVisibility(View.VISIBLE);
			} else {
				holder.warningIcon.setVisibility(View.GONE);
			}
			
			//check if the usage of a non-credit item is over 100 OR the usage is negative
			if ((usageItem.getPercentage() > 100 && !"credit".equals(usageItem.getUsageType())) || usageItem.getPercentage() < 0) {
				// Only non-credit percentages above 100 reach here, since negatives were clamped
				// above. With warnings on, 130 percent shows the icon even though it failed the 25
				// percent test.
				holder.imageryIcon.setVisibility(View.GONE);
				// show warning if enabled
				if (showWarnings) {
					holder.warningIcon.setVisibility(View.VISIBLE);
				} else {
					holder.warningIcon.setVisibility(View.GONE);
				}
				
				holder.lineItem2.setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
				holder.graphUsage.setVisibility(View.VISIBLE);
			} else {
				holder.graphUsage.setVisibility(View.VISIBLE);
			}
		}
		
		// The details button shows only for items that are not custom gauges and ask for it. It is
		// hidden otherwise so recycled rows do not keep it.
		boolean isCustomGauge = usageItem.isCustomGauge();
		boolean showDetailButton = usageItem.showsDetailButton();
		
		if (!isCustomGauge && showDetailButton) {
			holder.detailsButton.setVisibility(View.VISIBLE);
		} else {
			holder.detailsButton.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Compares the usage type, ignoring case, against the localized key strings in order. Any type
	 * that matches none, including null, falls back to the voice graphic.
	 */
	public static int iconForUsageType(String usageType, Context context) {
		if (context.getString(com.teldenex.unified.R.string.usage_voice_key).equalsIgnoreCase(usageType)) {
			return R.drawable.ic_graphic_voice;
		} else if (context.getString(com.teldenex.unified.R.string.usage_data_key).equalsIgnoreCase(usageType)) {
			return R.drawable.ic_graphic_data;
		} else if (context.getString(com.teldenex.unified.R.string.usage_text_key).equalsIgnoreCase(usageType)) {
			return R.drawable.ic_graphic_sms;
		} else if (context.getString(com.teldenex.unified.R.string.usage_promotion_key).equalsIgnoreCase(usageType)) {
			return R.drawable.ic_graphic_promotion;
		} else if (context.getString(com.teldenex.unified.R.string.usage_balance_key).equalsIgnoreCase(usageType)) {
			return R.drawable.ic_graphic_balance;
		} else {
			return R.drawable.ic_graphic_voice;
		}
	}
	
	public interface OnItemClickListener

	{
	
	}
	
	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * Row views for one usage item, filled in by the binding class when the holder is built.
	 */
	static class ItemHolder {
		@BindView(R.id.graph_usage_container) View graphUsageContainer;
		@BindView(R.id.graph_usage) CircularUsageGauge graphUsage;
		@BindView(R.id.tv_line_item1) MaTextView lineItem1;
		@BindView(R.id.tv_line_item2) MaTextView lineItem2;
		@BindView(R.id.tv_line_item3) MaTextView lineItem3;
		@BindView(R.id.iv_imagery_icon) ImageView imageryIcon;
		@BindView(R.id.iv_warning_icon) ImageView warningIcon;
		@BindView(R.id.summary_container) LinearLayout summaryContainer;
		@BindView(R.id.details_button) ImageView detailsButton;
		
		public ItemHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
