package com.teldenex.unified.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.controls.progress.CircularUsageGauge;
import com.teldenex.unified.ui.presenters.CurrentUsagePresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.UsageCardDataGroup;
import com.teldenex.unified.ui.viewmodel.UsageCardDataItem;

/**
 * Horizontal adapter for paging usage cards
 */
public class UsageHorizontalPageAdapter extends PagerAdapter {

    // Holds the items data for pager adapter
    protected UsageCardDataGroup dataGroup;
    private boolean showWarnings;
    private boolean showDetails;
    private IHorizontalPageListener listener;

    // Holds the context
    protected Context context;

    /**
     * Constructor for paging adapter
     * @param usageCardDataGroup card data used to populate the pager cards
     */
    public UsageHorizontalPageAdapter(UsageCardDataGroup usageCardDataGroup, Context ctx, IHorizontalPageListener listener, boolean showWarnings, boolean showDetails) {
        this.dataGroup = usageCardDataGroup;
        this.context = ctx;
        this.listener = listener;
        this.showWarnings = showWarnings;
        this.showDetails = showDetails;
    }

    /**
     * Inflate the page views (card views) to be added to the pager
     * @param position position index for which card is being created
     * @param pager view pager to be used for containing the pages (cards)
     * @return the card view added to the pager for the current position
     */
    public View createPageView(final int position, ViewPager pager) {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        View view = inflater
                .inflate(R.layout.usage_horizontal_item, pager, false);
        // The holder is stored as the view tag so the bound card views can be reached again from
        // the page view.
        final ItemHolder itemHolder = new ItemHolder(view);
        view.setTag(itemHolder);

        // Get the appropriate data for current paging position
        final UsageCardDataItem item = dataGroup.getItems()
                .get(position);

        // Update the title for first line on card
        if (!TextUtils.isEmpty(item.getName())) {
            itemHolder.lineItem1.setText(item.getName());
        } else {
            itemHolder.lineItem1.setVisibility(View.GONE);
        }

        // The second line on the card is hidden
        itemHolder.lineItem2.setVisibility(View.GONE);

        // Update the subtext for third line on card
        if (!TextUtils.isEmpty(item.getDescription())) {
            itemHolder.lineItem3.setText(item.getDescription());
        } else {
            itemHolder.lineItem3.setVisibility(View.GONE);
        }

        //Add whatever there is for the inside item row
        itemHolder.summaryContainer.removeAllViews();
        // A null summary list leaves the container empty; an empty list adds nothing either.
        if(item.getItems()!=null) {
            int pos=0;
            int totalItemSize=item.getItems().size();
            for(Item summaryItem:item.getItems()) {
                // Inflated without a parent, so layout params come from the row's own root until
                // it is added to the container.
                LinearLayout summaryItemView= (LinearLayout) inflater.inflate(R.layout.usage_summary_item,null,false);
                MaTextView summaryItemCode= ButterKnife.findById(summaryItemView, R.id.summary_item);
                MaTextView summaryItemName= ButterKnife.findById(summaryItemView, R.id.summary_item_value);
                if(!TextUtils.isEmpty(summaryItem.getCode())) {
                    summaryItemCode.setText(summaryItem.getCode());
                } else {
                    summaryItemCode.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(summaryItem.getName())) {
                    summaryItemName.setText(summaryItem.getName());

                    // With several summary rows the value colours cycle by pos: 0 and anything
                    // past 2 use item1, 1 uses item2, 2 uses item3. A single row always uses
                    // item1.
                    if (totalItemSize > 1) {
                        switch (pos) {
                        default:
                            summaryItemName.setTextColor(ContextCompat.getColor(context, R.color.usage_content_color_item1));
                            break;
                        case 1:
                            summaryItemName.setTextColor(ContextCompat.getColor(context, R.color.usage_content_color_item2));
                            break;
                        case 2:
                            summaryItemName.setTextColor(ContextCompat.getColor(context, R.color.usage_content_color_item3));
                            break;
                        }
                    } else {
                        summaryItemName.setTextColor(ContextCompat.getColor(context, R.color.usage_content_color_item1));
                    }
                    // pos counts only rows that have a name, so unnamed rows do not shift the
                    // colour sequence.
                    pos++;

                } else {
                    summaryItemName.setVisibility(View.GONE);
                }
                // Amounts above 100 or below 0 override the colours set above with the alert
                // colour, so this check must stay after the colour switch.
                if (item.getAmount() > 100 || item.getAmount() < 0) {
                    summaryItemCode.setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
                    summaryItemName.setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
                }
                itemHolder.summaryContainer.addView(summaryItemView);
            }
        }

        // Selected items show an icon instead of the gauge
        if (item.isSelected()) {
            itemHolder.imageryIcon
                    .setImageResource(getGraphicResource(item.getNote()));
            itemHolder.imageryIcon.setVisibility(View.VISIBLE);
            itemHolder.graphUsage.setVisibility(View.GONE);
        }
        else {

            final CircularUsageGauge gauge = itemHolder.graphUsage;

            // Negative amounts are clamped to zero on the shared item itself, so the gauge never
            // animates backwards; later checks here for amount below 0 no longer match.
            if (item.getAmount() < 0) {
                item.setAmount(0.0);
            }

            // Update animations (set percentages for gauge)
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    gauge.setProgressPercent((int) (interpolatedTime * item.getAmount()));
                }
            };
            anim.setDuration(800);
            gauge.startAnimation(anim);

            // A note of exactly "credit" (case sensitive) is passed to the colour lookup as a
            // flag.
            gauge.setProgressArcColor(CurrentUsagePresenter.getGaugeColor(item.getAmount(), context, "credit".equals(item.getNote())));
            if (item.getCode() != null) {
                gauge.setInnerTitle(item.getCode());
                gauge.setInnerTitleColor(CurrentUsagePresenter.getGaugeColor(item.getAmount(), context, "credit".equals(item.getNote())));
            }
            else {
                gauge.setInnerTitle("");
            }

            // Show/hide warning image accordingly
            if (showWarnings && item.getAmount() <= 25) {
                itemHolder.warningIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.warningIcon.setVisibility(View.GONE);
            }

            // Out-of-range amounts hide the icon and tint line two, which is already hidden, in
            // the alert colour.
            if (item.getAmount() > 100 || item.getAmount() < 0) {
                itemHolder.imageryIcon.setVisibility(View.GONE);

                if (showWarnings) {
                    itemHolder.warningIcon.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.warningIcon.setVisibility(View.GONE);
                }

                itemHolder.lineItem2.setTextColor(ContextCompat.getColor(context, R.color.alert_text_color));
                itemHolder.graphUsage.setVisibility(View.VISIBLE);
            } else {
                itemHolder.graphUsage.setVisibility(View.VISIBLE);
            }
        }

        // Attach details navigation when the item is not enabled, otherwise hide the details button
        if (!item.isEnabled()) {
            // Both the chart section and the details button post the same navigation event with
            // limit and count as indices.
            itemHolder.sectionChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index_key", item.getLimit());
                    bundle.putInt("group_index_key", item.getCount());
                    ((UnifiedApp) ((Activity)context).getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.USAGE_DETAIL_SCREEN));
                }
            });

            itemHolder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index_key", item.getLimit());
                    bundle.putInt("group_index_key", item.getCount());
                    ((UnifiedApp) ((Activity)context).getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.USAGE_DETAIL_SCREEN));
                }
            });

            // The button is shown only when the item is visible as well as not enabled; enabled
            // items never get click handlers.
            if (!item.isVisible()) {
                itemHolder.detailsButton.setVisibility(View.GONE);
            } else {
                itemHolder.detailsButton.setVisibility(View.VISIBLE);
            }
        } else {
            itemHolder.detailsButton.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Handle page instantiation (create page for ViewPager)
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container is assumed to be the ViewPager itself.
        ViewPager pager = (ViewPager) container;
        View view = createPageView(position, pager);
        // The page view is added to the pager here and returned as the key object, which
        // isViewFromObject compares by identity.
        pager.addView(view);
        return view;
    }

    /**
     * Destroy the view once the page is no longer needed
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
    }

    /**
     * Get count of number of pages (cards)
     */
    @Override
    public int getCount() {
        // Throws if the data group or its item list is null.
        return dataGroup.getItems().size();
    }

    /**
     * Helper method for retrieving the graphic (image) resource id for the pager item
     * @param type type of pager item (voice, data, text, promotion, balance)
     * @return graphic resource id
     */
    private int getGraphicResource(String type) {
        // Compares the note case-insensitively against localized keys; a null or unmatched type
        // falls back to the voice graphic.
        if (context.getString(com.teldenex.unified.R.string.usage_voice_key).equalsIgnoreCase(type)) {
            return R.drawable.ic_graphic_voice;
        } else if (context.getString(com.teldenex.unified.R.string.usage_data_key).equalsIgnoreCase(type)) {
            return R.drawable.ic_graphic_data;
        } else if (context.getString(com.teldenex.unified.R.string.usage_text_key).equalsIgnoreCase(type)) {
            return R.drawable.ic_graphic_sms;
        } else if (context.getString(com.teldenex.unified.R.string.usage_promotion_key).equalsIgnoreCase(type)) {
            return R.drawable.ic_graphic_promotion;
        } else if (context.getString(com.teldenex.unified.R.string.usage_balance_key).equalsIgnoreCase(type)) {
            return R.drawable.ic_graphic_balance;
        }

        return R.drawable.ic_graphic_voice;
    }

    /**
     * ViewPager callback for determining if a particular view (card) is displayed for one object
     */
    @Override
    public boolean isViewFromObject(View v, Object o) {
        // Pages are keyed by their own view, so identity comparison is enough.
        return v == o;
    }

    /**
     * ViewPager callback for getting the title for current page (card) - pages have no title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Structure for holding references to all of the card view elements
     */
    static class ItemHolder {
        @BindView(R.id.graph_usage)
        CircularUsageGauge graphUsage;

        @BindView(R.id.tv_line_item1)
        MaTextView lineItem1;

        @BindView(R.id.tv_line_item2)
        MaTextView lineItem2;

        @BindView(R.id.tv_line_item3)
        MaTextView lineItem3;

        @BindView(R.id.iv_imagery_icon)
        ImageView imageryIcon;

        @BindView(R.id.summary_container)
        LinearLayout summaryContainer;

        @BindView(R.id.iv_warning_icon)
        ImageView warningIcon;

        @BindView(R.id.ll_section_chart)
        LinearLayout sectionChart;

        @BindView(R.id.details_button)
        ImageView detailsButton;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Listener interface for the host of the pager
     */
    public interface IHorizontalPageListener {
    }
}
