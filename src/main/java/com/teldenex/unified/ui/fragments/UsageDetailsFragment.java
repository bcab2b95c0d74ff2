/*
 * Shows one usage entry in detail. onCreateView inflates the layout, binds views and reads two
 * indexes from the arguments, and initPresenter passes those indexes to a UsageDetailsPresenter.
 * The presenter then calls showUsage with a UsageComplexModel, which fills text, tag rows, item
 * rows, an addon list, and either an icon or an animated gauge. Tapping an addon reaches onSelect,
 * which opens a confirmation dialog; confirming asks the presenter to buy it. The two indexes and
 * the presenter field are the state these steps share.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.Addon;
import com.teldenex.unified.ui.adapters.UsageDetailAdapter;
import com.teldenex.unified.ui.adapters.UsageListAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.controls.progress.CircularUsageGauge;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IUsageDetailsPresenter;
import com.teldenex.unified.ui.presenters.CurrentUsagePresenter;
import com.teldenex.unified.ui.presenters.UsageDetailsPresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.UsageComplexModel;
import com.teldenex.unified.utils.StringUtils;

public class UsageDetailsFragment extends BaseFragment implements UsageDetailAdapter.onSelectListener,
        UsageDetailsPresenter.IUsageComplexView {

    /**
     * Rebuilt on every showUsage call whose model has addons; the fragment registers itself on it
     * to receive taps.
     */
    private UsageDetailAdapter mAddonAdapter;
    /**
     * Both indexes stay 0 when there are no arguments or the keys are absent, since Bundle.getInt
     * defaults to 0.
     */
    private int                 mIndex;
    private int                 mGroupIndex;

    @BindView(R.id.image_usage)
    ImageView mImage;
    @BindView(R.id.graph_usage)
    CircularUsageGauge mGauge;

    @BindView(R.id.inner_line_1)
    TextView mInnerLine1;
    @BindView(R.id.tv_line_item_expiry)
    MaTextView mExpiryDate;

    @BindView(R.id.tv_line_item_usage_name)
    MaTextView mUsageName;

    @BindView(R.id.summary_fields_container)
    LinearLayout mSummaryFieldsContainer;

    @BindView(R.id.usageAddonList)
    MaListView mRepurchaseUsageAddon;

    @BindView(R.id.tv_line_title)
    MaTextView mUsageAddonTitle;

    @BindView(R.id.ll_items_container)
    LinearLayout mItemsContainer;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_usage_complex, viewGroup, false);
        ButterKnife.bind(this, this.rootView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mIndex = arguments.getInt("index_key");
            this.mGroupIndex = arguments.getInt("group_index_key");
        }
        return this.rootView;
    }

    @Override
    public void initPresenter() {
        // Reads mIndex and mGroupIndex, so it gets the argument values only if onCreateView has
        // already run.
        this.presenter = new UsageDetailsPresenter(getActivity(), this, this.mIndex, this.mGroupIndex);
        this.presenter.onCreate();
    }

    @Override
    public void showUsage(final UsageComplexModel usageComplexModel) {
        Animation anim;
        this.mInnerLine1.setText(usageComplexModel.getCurrency());
        // An optional text that is null or empty hides its view instead of leaving a blank line.
        if (!StringUtils.isNullOrEmpty(usageComplexModel.getPlanName())) {
            this.mExpiryDate.setText(usageComplexModel.getPlanName());
        } else {
            this.mExpiryDate.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(usageComplexModel.getLabel())) {
            this.mUsageName.setText(usageComplexModel.getLabel());
        } else {
            this.mUsageName.setVisibility(View.GONE);
        }
        if (usageComplexModel.getTags() != null && !usageComplexModel.getTags().isEmpty()) {
            // Old tag rows are removed before new ones are added, so repeated calls do not stack
            // duplicates.
            this.mSummaryFieldsContainer.removeAllViews();
            for (String item: usageComplexModel.getTags()) {
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.usage_detail_summary_fields, null);
                MaTextView summaryData = (MaTextView) ButterKnife.findById(row, R.id.usage_summary_data);
                summaryData.setText(item);
                // Every tag row turns the alert color when total is above 100 or below 0; a total
                // of 120 or -5 colors all rows, while 100 or 0 keeps the default.
                if (getContext() != null &&(usageComplexModel.getTotal() > 100 || usageComplexModel.getTotal() < 0) ) {
                    summaryData.setTextColor(ContextCompat.getColor(getContext(),R.color.alert_text_color));
                }
                this.mSummaryFieldsContainer.addView(row);
            }
        } else {
            this.mSummaryFieldsContainer.setVisibility(View.GONE);
        }
        // A null addon list hides the list, but a non-null empty one still gets an adapter and
        // runs the title logic.
        if (usageComplexModel.getAddons() != null) {
            if (!StringUtils.isNullOrEmpty(usageComplexModel.getMessage())) {
                this.mUsageAddonTitle.setText(usageComplexModel.getMessage());
            } else {
                this.mUsageAddonTitle.setVisibility(View.GONE);
            }
            this.mAddonAdapter = new UsageDetailAdapter(getContext(), usageComplexModel.getAddons());
            this.mRepurchaseUsageAddon.setExpanded(true);
            this.mRepurchaseUsageAddon.setAdapter(this.mAddonAdapter);
            // Registering this fragment routes addon taps to onSelect, which opens the purchase
            // dialog.
            this.mAddonAdapter.setOnSelectListener(this);
        } else {
            this.mRepurchaseUsageAddon.setVisibility(View.GONE);
        }
        // Item rows from an earlier call are cleared, so only the current model's items appear.
        if (this.mItemsContainer.getChildCount() > 0) {
            this.mItemsContainer.removeAllViews();
        }
        if (usageComplexModel.getItems() != null && !usageComplexModel.getItems().isEmpty()) {
            for (Item item : usageComplexModel.getItems()) {
                View row = LayoutInflater.from(getActivity())
                        .inflate(R.layout.details_item, null);
                MaTextView line1 = (MaTextView) ButterKnife.findById(row, R.id.tv_details_line1);
                MaTextView line2 = (MaTextView) ButterKnife.findById(row, R.id.tv_details_line2);
                // Each row hides whichever of its two lines is null or empty, so a row may show
                // only the code, only the name, or nothing.
                if (item.getCode() != null && !item.getCode().isEmpty()) {
                    line1.setText(item.getCode());
                } else {
                    line1.setVisibility(View.GONE);
                }
                if (item.getName() != null && !item.getName().isEmpty()) {
                    line2.setText(item.getName());
                } else {
                    line2.setVisibility(View.GONE);
                }
                mItemsContainer.addView(row);
            }
        }
        // An active usage with a unit shows that unit's icon and hides the gauge and currency
        // line; otherwise the gauge is shown and animated.
        if (usageComplexModel.isActive() && !StringUtils.isNullOrEmpty(usageComplexModel.getUnit())) {
            this.mImage.setImageResource(UsageListAdapter.iconForUsageType(usageComplexModel.getUnit(), getActivity()));
            this.mImage.setVisibility(View.VISIBLE);
            this.mGauge.setVisibility(View.GONE);
            this.mInnerLine1.setVisibility(View.GONE);
        } else {
            anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Progress follows interpolatedTime from 0 up to total and is truncated to
                    // int; with total 75, an interpolatedTime of 0.5 gives 37.5, which is drawn as
                    // 37.
                    UsageDetailsFragment.this.mGauge.setProgressPercent((int)(usageComplexModel.getTotal() * (double)interpolatedTime));
                }
            };
            anim.setDuration(800);
            this.mGauge.startAnimation(anim);
            // The flag is true only when unit is exactly credit; equals is called on the literal,
            // so a null unit gives false instead of throwing.
            int color = CurrentUsagePresenter.getGaugeColor(usageComplexModel.getTotal(), getActivity(), "credit".equals(usageComplexModel.getUnit()));
            mGauge.setProgressArcColor(color);
            // A zero total colors the currency line with the third gauge arc color rather than the
            // color chosen for the arc.
            if (usageComplexModel.getTotal() == 0){
                mInnerLine1.setTextColor(ContextCompat.getColor(getActivity(),R.color.gauge_arc_color_third));
            } else {
                mInnerLine1.setTextColor(color);
            }


            this.mImage.setVisibility(View.GONE);
            this.mGauge.setVisibility(View.VISIBLE);
        }
        hideNoData();
        onDataLoadStart();
    }

    public void showAddonDialog(final Addon addon) {
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog is set up entirely through argument keys: request tag 0, the confirmation
        // title, the addon's name as the message, and accept and cancel labels in button slots 1
        // and 3.
        bundle.putInt("requesttag", 0);
        bundle.putString("titletext", getString(com.teldenex.unified.R.string.activate_addon_confirmation_title));
        bundle.putString("messageText", addon.name);
        bundle.putInt("button1id", com.teldenex.unified.R.string.accept);
        bundle.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        customDialogFragment.setArguments(bundle);
        customDialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override // com.teldenex.unified.ui.dialogs.CustomDialogFragment.CustomDialogFragmentListener
            public void onButtonClicked(int i, int i2) {
                // The purchase runs only when the second callback argument is -1, and any other
                // value does nothing. The cast relies on presenter implementing
                // IUsageDetailsPresenter.
                if (i2 == -1) {
                    ((IUsageDetailsPresenter) UsageDetailsFragment.this.presenter).purchaseAddon(addon);
                }
            }
        });
        customDialogFragment.show(getChildFragmentManager(), "Buy Summary Addon");
    }

    @Override
    public void onSelect(Addon addon) {
        // A null addon from the adapter is ignored, so no dialog opens for it.
        if (addon != null) {
            showAddonDialog(addon);
        }
    }

}
