/*
 * Renders a usage card from a UsageCardData in one of two layouts, chosen by its orientation flag.
 * The vertical layout shows the non-empty groups in a fully expanded list with an optional title
 * and action button. Clicks on items that are not enabled post a navigation event to the usage
 * detail screen. The horizontal layout nests pagers: an outer pager with one page per group, each
 * exposing an inner pager. A row of indicator dots, one per item across all groups, is kept in
 * step with both pagers. The constructor stores the data and context, then builds the views at
 * once.
 */
package com.teldenex.unified.ui.widgets.Usage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.adapters.UsageHorizontalGroupAdapter;
import com.teldenex.unified.ui.adapters.UsageHorizontalPageAdapter;
import com.teldenex.unified.ui.adapters.UsageListAdapter;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.UsageCardDataGroup;
import com.teldenex.unified.ui.viewmodel.UsageCardDataItem;
import com.teldenex.unified.ui.widgets.BaseCard;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UsageCard extends BaseCard {
    private static final String CAT_STRING = "string";
    private String mTitle;
    /**
     * The constructor passes only the context to super, so the data lives in this field. It hides
     * the inherited field of the same name, and load() casts it to UsageCardData.
     */
    private Object mData;
    /**
     * Used for navigation, resource lookups and new dot views. For item clicks to work it must be
     * an Activity whose application is a UnifiedApp.
     */
    private Context mContext;

    public UsageCard(final Context context, final Object data) {
        super(context);
        mData = data;
        mContext = context;
        // Runs last so that mData and mContext are set before load() reads them.
        load();
    }

    @Override
    public void load() {
        if (((UsageCardData) mData).isHorizontalOrientation()) {
            loadHorizontalList();
        } else {
            loadVerticalList();
        }
    }

    private void loadVerticalList() {

        LayoutInflater.from(getContext()).inflate(R.layout.card_usage_vertical, this);

        UsageCardData mUsageCardData = (UsageCardData) mData;
        boolean isDisableOnClick = mUsageCardData.isDisableOnClick();
        boolean isRemoveTitle = mUsageCardData.isRemoveTitle();
        final boolean showWarning = mUsageCardData.isShowWarning();
        List<UsageCardDataGroup> usageCardDataGroups = new ArrayList<UsageCardDataGroup>();
        // Groups with a null or empty item list are dropped. Adapter positions and the expandGroup
        // loop below therefore cover only groups that have rows.
        if (mUsageCardData.getUsageCardDataGroups() != null && mUsageCardData.getUsageCardDataGroups().size() > 0) {
            for (UsageCardDataGroup group : mUsageCardData.getUsageCardDataGroups()) {
                if (group.getItems() != null && group.getItems().size() > 0) {
                    usageCardDataGroups.add(group);
                }
            }
        }

        final boolean showHorizontalDivider = mUsageCardData.isShowHorizontalDivider();
        final UsageListAdapter adapter = new UsageListAdapter(getContext(), usageCardDataGroups, R.layout.usage_group_title, R.layout.usage_list_item, showWarning, showHorizontalDivider);

        MaTextView tiltleTextiew = (MaTextView) ButterKnife.findById(this, R.id.tv_title);
        View divider = ButterKnife.findById(this, R.id.v_title_divider);

        // The title shows only when it is non-empty and the remove-title flag is off. Otherwise
        // the title and its divider are both hidden.
        if (!TextUtils.isEmpty(mUsageCardData.getTitle()) && !isRemoveTitle) {
            tiltleTextiew.setText(mUsageCardData.getTitle());
        } else {
            tiltleTextiew.setVisibility(GONE);
            divider.setVisibility(GONE);
        }

        // Recorded only on the vertical path, so getTitle() returns null for horizontal cards.
        mTitle = mUsageCardData.getTitle();
        MaExpandableListView mUsageListView = (MaExpandableListView) ButterKnife.findById(this, R.id.lv_usage);

        mUsageListView.setDisableChildDivider(mUsageCardData.isDisableChildDivider());

        if (mUsageCardData.getDividerColor() != null) {
            mUsageListView.setDividerColor(mUsageCardData.getDividerColor());
        }
        mUsageListView.setExpanded(true);
        mUsageListView.setAdapter(adapter);

        // Every remaining group starts expanded.
        for (int i = 0; i < usageCardDataGroups.size(); i++) {
            mUsageListView.expandGroup(i);
        }

        final MaButton button = (MaButton) ButterKnife.findById(this, R.id.btn_action1);
        final LinearLayout buttonLayout = (LinearLayout) ButterKnife.findById(this, R.id.button_layout);

        // The button title is a string resource name, resolved by getTitleString. The button
        // layout is shown only when a name is given, but the click listener is set either way.
        if (mUsageCardData.getButtonTitle() != null) {
            buttonLayout.setVisibility(VISIBLE);
            button.setText(getTitleString(mUsageCardData.getButtonTitle()));

        }
        button.setOnClickListener(mUsageCardData.getOnButtonClickListner());

        // Both the list's child click and the adapter's own item callback lead to the same
        // navigation, and only for items whose isEnabled() is false. Each passes getLimit() under
        // index_key and getCount() under group_index_key.
        if (!isDisableOnClick) {
            mUsageListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(final ExpandableListView expandableListView, final View view, final int i, final int i1, final long l) {
                    final UsageCardDataItem item = ((UsageCardDataGroup) adapter.getGroup(i)).getItems().get(i1);
                    if (!item.isEnabled()) {

                        final Bundle arguments = new Bundle();
                        arguments.putInt("index_key", item.getLimit());
                        arguments.putInt("group_index_key", item.getCount());
                        ((UnifiedApp) (((Activity) mContext).getApplication())).getEventBus().post(new NavigationEvent(arguments, NavigationConstants.USAGE_DETAIL_SCREEN));

                        // The click is reported as unhandled whether or not a navigation event was
                        // posted.
                        return false;
                    }
                    return false;
                }
            });

            adapter.setItemClickListener(new UsageListAdapter.OnItemClickListener() {
                public void onItemClicked(final int groupPosition, final int childPosition) {

                    final UsageCardDataItem item = ((UsageCardDataGroup) adapter.getGroup(groupPosition)).getItems().get(childPosition);
                    if (!item.isEnabled()) {

                        final Bundle arguments = new Bundle();
                        arguments.putInt("index_key", item.getLimit());
                        arguments.putInt("group_index_key", item.getCount());
                        ((UnifiedApp) (((Activity) mContext).getApplication())).getEventBus().post(new NavigationEvent(arguments, NavigationConstants.USAGE_DETAIL_SCREEN));
                    }
                }
            });
        }
    }

    /**
     * Builds the outer category pager. On each selection, its listener attaches a listener to that
     * group's inner pager, so inner swipes update the dots. It then posts a call that syncs the
     * dots to the inner pager's current page.
     */
    private void loadHorizontalList() {

        LayoutInflater.from(getContext()).inflate(R.layout.card_usage_horizontal, this);
        final UsageCardData uData = (UsageCardData) mData;
        MaTextView tiltleTextiew = (MaTextView) ButterKnife.findById(this, R.id.tv_title);
        final ViewPager changeCategoryPager = (ViewPager) ButterKnife.findById(this, R.id.pager);
        final PagerTabStrip pagerTabStrip = (PagerTabStrip) ButterKnife.findById(this, R.id.pager_tab_strip);
        final LinearLayout viewPagerIndicator = (LinearLayout) ButterKnife.findById(this, R.id.viewPagerIndicator);
        uData.isCustomiseUsageGraphColors();
        uData.isInnerGuageCircle();
        final boolean showWarning = uData.isShowWarning();
        if (TextUtils.isEmpty(uData.getTitle())) {
            tiltleTextiew.setVisibility(GONE);
        } else {
            tiltleTextiew.setText(uData.getTitle());
        }

        // Unlike the vertical path, groups are passed here unfiltered.
        final UsageHorizontalGroupAdapter adapter = new UsageHorizontalGroupAdapter(uData.getUsageCardDataGroups(), getContext(), new UsageHorizontalPageAdapter.IHorizontalPageListener() {
            public void onCategoryChanged(final int position) {
                // A category change requested by a page reaches the outer pager after a 100 ms
                // delay.
                changeCategoryPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeCategoryPager.setCurrentItem(position);
                    }
                }, 100);

            }
        }, showWarning, uData.isShowHorizontalDivider());

        changeCategoryPager.setAdapter(adapter);

        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
        setPagerIndicator(uData.getUsageCardDataGroups(), viewPagerIndicator);

        final ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int i, final float v, final int i1) {
            }

            @Override
            public void onPageSelected(final int i) {
                final ViewPager pager = adapter.getPager(i);
                if (pager != null) {
                    final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(final int i, final float v, final int i1) {

                        }

                        @Override
                        public void onPageSelected(final int j) {
                            updatePagerIndicator(i, j, viewPagerIndicator, uData.getUsageCardDataGroups());
                        }

                        @Override
                        public void onPageScrollStateChanged(final int i) {

                        }
                    };
                    pager.addOnPageChangeListener(pagerListener);
                    // Posted so the dots match the inner page already on screen, for which no
                    // selection event arrives.
                    pager.post(new Runnable() {
                        @Override
                        public void run() {
                            pagerListener.onPageSelected(pager.getCurrentItem());
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(final int i) {

            }
        };
        changeCategoryPager.addOnPageChangeListener(listener);

        // Syncs the dots in the same way for the outer page shown at start, on a later pass of the
        // UI thread.
        changeCategoryPager.post(new Runnable() {
            @Override
            public void run() {
                listener.onPageSelected(changeCategoryPager.getCurrentItem());
            }
        });

        // Sets the ViewPager's private field named O to 10 through reflection. If the field is
        // absent or inaccessible, the stack trace is printed and loading goes on.
        try {
            Field field = ViewPager.class.getDeclaredField("O");
            field.setAccessible(true);
            field.set(changeCategoryPager, 10);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // isDecor marks the tab strip as a fixed part of the pager rather than a page supplied by
        // the adapter. The cast assumes the strip sits directly inside the ViewPager.
        final ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();

        layoutParams.isDecor = true;
    }

    /**
     * Dots run group by group, so a group's first dot index is the total item count of all earlier
     * groups. Example: with groups of 3, 2 and 4 items, groupIndex 1 and childIndex 1 give a start
     * of 3 and a selected index of 4. Dots 3 and 4 get the group look, dot 4 the selected look,
     * and every other dot the unselected look.
     */
    private void updatePagerIndicator(final int groupIndex, final int childIndex, final LinearLayout viewPagerIndicator, final List<UsageCardDataGroup> usageCardDataGroups) {
        int totalIndicatorCount = 0;
        for (int i = 1; i <= groupIndex; i++) {
            UsageCardDataGroup group = usageCardDataGroups.get(i - 1);
            totalIndicatorCount += group.getItems().size();
        }
        int selectedIndex = totalIndicatorCount + childIndex;

        //Highlight the selected dot and the other dots of its group
        for (int i = 0; i < viewPagerIndicator.getChildCount(); i++) {
            // The cast relies on every child being an ImageView, which is what setPagerIndicator
            // adds.
            final ImageView view = (ImageView) viewPagerIndicator.getChildAt(i);
            if (i >= totalIndicatorCount && i < totalIndicatorCount + usageCardDataGroups.get(groupIndex).getItems().size()) {

                if (i == selectedIndex) {

                    view.setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
                } else {

                    view.setImageDrawable(getResources().getDrawable(R.drawable.selected_group_dot));
                }

            } else {
                view.setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            }
        }
    }

    /**
     * Adds one dot per item across all groups, so every group's item list must be non-null. Each
     * dot has 4 px margins left and right and starts unselected. The first dot is marked selected
     * only when there are at least two dots, so a lone dot stays unselected.
     */
    private void setPagerIndicator(final List<UsageCardDataGroup> usageCardDataGroups, final LinearLayout viewPagerIndicator) {
        int totalIndicatorCount = 0;
        for (UsageCardDataGroup group : usageCardDataGroups) {
            totalIndicatorCount += group.getItems().size();
        }

        ImageView[] indicators;
        indicators = new ImageView[totalIndicatorCount];
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(mContext);
            indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            viewPagerIndicator.addView(indicators[i], params);
        }
        if (indicators.length > 1) {
            indicators[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Looks the name up as a string resource in the app's own package. getIdentifier returns 0 for
     * an unknown name, getString then throws, and the exception is printed before null is
     * returned.
     */
    public String getTitleString(final String title) {
        try {
            return (mContext.getResources().getString(mContext.getResources().getIdentifier(title, CAT_STRING, mContext.getPackageName())));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

}
