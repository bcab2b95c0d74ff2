/*
 * Shows the user's plan as a header card plus one detail card per plan, filled by MyPlanPresenter
 * through the IMyPlanView callback showPlans. onCreateView inflates and binds the layout, then
 * initPresenter creates the presenter with this fragment as its view. showPlans writes the header
 * card from each plan in turn, appends a wrapper of included and add-on item rows for each plan,
 * and finally shows a total row taken from the session's Response. Tapping the button asks the
 * presenter, cast to IPlanPresenter, to load the plan.
 */
package com.teldenex.unified.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.MyPlan.MyPlanConfiguration;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IPlanPresenter;
import com.teldenex.unified.ui.presenters.MyPlanPresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.MyPlanModel;

import java.util.ArrayList;

/**
 * A fragment to display plan details
 */
public class MyPlanFragment extends BaseFragment implements MyPlanPresenter.IMyPlanView {

    /**
     * Every field below is filled by MyPlanFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and a layout missing any of these ids makes that bind fail; unbind sets the
     * fields back to null.
     */
    @BindView(R.id.tv_plan_name) MaTextView mPlanName;
    @BindView(R.id.tv_additional_details) MaTextView mAdditionalDetails;
    @BindView(R.id.button) MaButton mButton;
    @BindView(R.id.tv_expiry_date) MaTextView expiryDate;
    @BindView(R.id.tv_cost_label) MaTextView mCostLabel;
    @BindView(R.id.tv_cost_value) MaTextView mCostValue;
    @BindView(R.id.tv_duration_exp_date) MaTextView mDurationExpDate;
    @BindView(R.id.total_text) RelativeLayout total_layout;
    @BindView(R.id.total_additional_details_label) MaTextView mTotal_additional_details_label;
    @BindView(R.id.total_additional_details_value) MaTextView mTotal_additional_details_value;
    @BindView(R.id.my_plan_card_view) View mMyPlanCard;
    @BindView(R.id.plan_details_container) LinearLayout mPlanDetailsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_my_plan, container, false);
        ButterKnife.bind(this, rootView);
        // The button starts hidden and is shown by showPlans only when a plan carries a period,
        // which also becomes its label.
        mButton.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void initPresenter() {
        // Stored in the base class's presenter field, which onChangePlanClicked later casts to
        // IPlanPresenter.
        presenter = new MyPlanPresenter(getActivity(), this);
        // Passes the base class's initialized flag on to the new presenter.
        presenter.setActive(initialized);
    }

    @Override
    public void showPlans(ArrayList<MyPlanModel> plans) {
        MyPlanConfiguration myPlanConfiguration = new MyPlanConfiguration();
        // The configuration decides below whether each detail card hides its title row and
        // separator.
        myPlanConfiguration = MyPlanConfiguration.getInstance(getActivity());
        // Clearing first keeps a repeated call from stacking cards from earlier loads; the
        // container is shown again here and may be hidden again inside the loop.
        mPlanDetailsContainer.removeAllViews();
        mPlanDetailsContainer.setVisibility(View.VISIBLE);

        // The header views are single, so with several plans each plan overwrites the text set by
        // the one before; a view set to GONE here is never set back to VISIBLE in this method, so
        // for plans [A with no title, B with a title] the title stays hidden.
        for (MyPlanModel plan : plans) {
            LayoutInflater inflater = getActivity().getLayoutInflater();

            if(plan.getTitle() != null) {
                mPlanName.setText(plan.getTitle());
                mMyPlanCard.setVisibility(View.VISIBLE);
            }else {
                mPlanName.setVisibility(View.GONE);
            }

            if(plan.getSubtitle() != null) {
                mDurationExpDate.setText(plan.getSubtitle());
                mMyPlanCard.setVisibility(View.VISIBLE);
            } else{
                mDurationExpDate.setVisibility(View.GONE);
            }

            if(plan.getPrice() != null) {
                mAdditionalDetails.setText(plan.getPrice());
                mMyPlanCard.setVisibility(View.VISIBLE);
            }else {
                mAdditionalDetails.setVisibility(View.GONE);
            }

            // Unlike title, subtitle and price, a null period or caption leaves the view's
            // visibility as it already was.
            if(plan.getPeriod() != null) {
                mButton.setVisibility(View.VISIBLE);
                mButton.setText(plan.getPeriod());
                mMyPlanCard.setVisibility(View.VISIBLE);
            }

            if(plan.getCaption() != null){
                expiryDate.setText(plan.getCaption());
                expiryDate.setVisibility(View.VISIBLE);
                mMyPlanCard.setVisibility(View.VISIBLE);
            }

            // A footnote shows both the cost label and value, with the footnote as the value text;
            // without one both are hidden.
            if(plan.getFootnote() != null) {
                mCostLabel.setVisibility(View.VISIBLE);
                mCostValue.setVisibility(View.VISIBLE);
                mMyPlanCard.setVisibility(View.VISIBLE);
                mCostValue.setText(plan.getFootnote());
            } else {
                mCostLabel.setVisibility(View.GONE);
                mCostValue.setVisibility(View.GONE);
            }

            // Becomes true once this plan has added included or add-on rows, and is checked after
            // its card is added.
            boolean hasInfo = false;
                // One wrapper per plan; included rows and then add-on rows all go into its
                // additional_fields_container.
                View singleView = inflater.inflate(R.layout.plan_details_card_wrapper, null);
                View titleLayout = ButterKnife.findById(singleView, R.id.plan_detail_fields_title);
                View titleSeparator = ButterKnife.findById(singleView, R.id.title_separator);
                // When the configuration asks for the additional container only, the wrapper's
                // title layout and separator are hidden.
                if(myPlanConfiguration.isShowOnlyAdditionalContainerOnly()) {
                    titleLayout.setVisibility(View.GONE);
                    titleSeparator.setVisibility(View.GONE);
                }
                // A null or empty list adds no rows; each item becomes one row with its code as
                // the label and its name as the value.
                if (plan.getIncludedItems() != null && plan.getIncludedItems().size() > 0) {
                for (Item item : plan.getIncludedItems()) {
                    View itemView = inflater.inflate(R.layout.plan_additional_details_item, null);
                    ((MaTextView)itemView.findViewById(R.id.tv_additional_details_label)).setText(item.getCode());
                    ((MaTextView)itemView.findViewById(R.id.tv_additional_details_value)).setText(item.getName());
                    // The description picks the row styling, ignoring case: "0" gives a black bold
                    // label and value, "1" gives active_text_color without bold, and null or any
                    // other value keeps the layout's styling.
                    if(item.getDescription() != null && item.getDescription().equalsIgnoreCase("0")){
                        ((MaTextView)itemView.findViewById(R.id.tv_additional_details_label)).setTextColor(ContextCompat.getColor(getContext()
                            .getApplicationContext(), R.color.black));
                        ((MaTextView)itemView.findViewById(R.id.tv_additional_details_value)).setTextColor(ContextCompat.getColor(getContext()
                            .getApplicationContext(),R.color.black));
                        ((MaTextView)itemView.findViewById(R.id.tv_additional_details_label)).setTypeface(null, Typeface.BOLD);
                        ((MaTextView)itemView.findViewById(R.id.tv_additional_details_value)).setTypeface(null, Typeface.BOLD);
                    }
                    else if(item.getDescription() != null && item.getDescription().equalsIgnoreCase("1")) {
                        ((MaTextView)itemView.findViewById(R.id.tv_additional_details_label)).setTextColor(ContextCompat.getColor(getContext()
                            .getApplicationContext(),R.color.active_text_color));
                        ((MaTextView)itemView.findViewById(R.id.tv_additional_details_value)).setTextColor(ContextCompat.getColor(getContext()
                            .getApplicationContext(),R.color.active_text_color));
                    }
                    ((LinearLayout)ButterKnife.findById(singleView, R.id.additional_fields_container)).addView(itemView);
                }
                    hasInfo = true;
                }
                // Add-on rows are built and styled the same way as included rows and appended
                // after them in the same wrapper.
                if( plan.getAddOnItems() != null && plan.getAddOnItems().size() > 0) {
                    MaTextView title = (MaTextView)inflater.inflate(R.layout.plan_details_title, null).findViewById(R.id.tv_plan_details_title);
                    title.setText(getString(com.teldenex.unified.R.string.plan_tariff_detail_fields_title));
                    for (Item item : plan.getAddOnItems()) {
                        View itemView = inflater.inflate(R.layout.plan_additional_details_item, null);
                        ((MaTextView)itemView.findViewById(R.id.tv_additional_details_label)).setText(item.getCode());
                        ((MaTextView)itemView.findViewById(R.id.tv_additional_details_value)).setText(item.getName());
                        if(item.getDescription() != null && item.getDescription().equalsIgnoreCase("0")){
                            ((MaTextView)itemView.findViewById(R.id.tv_additional_details_label)).setTextColor(ContextCompat.getColor(getContext()
                                .getApplicationContext(), R.color.black));
                            ((MaTextView)itemView.findViewById(R.id.tv_additional_details_value)).setTextColor(ContextCompat.getColor(getContext()
                                .getApplicationContext(),R.color.black));
                            ((MaTextView)itemView.findViewById(R.id.tv_additional_details_label)).setTypeface(null, Typeface.BOLD);
                            ((MaTextView)itemView.findViewById(R.id.tv_additional_details_value)).setTypeface(null, Typeface.BOLD);
                        }
                        else if(item.getDescription() != null && item.getDescription().equalsIgnoreCase("1")) {
                            ((MaTextView)itemView.findViewById(R.id.tv_additional_details_label)).setTextColor(ContextCompat.getColor(getContext()
                                .getApplicationContext(),R.color.active_text_color));
                            ((MaTextView)itemView.findViewById(R.id.tv_additional_details_value)).setTextColor(ContextCompat.getColor(getContext()
                                .getApplicationContext(),R.color.active_text_color));
                        }
                        ((LinearLayout)ButterKnife.findById(singleView, R.id.additional_fields_container)).addView(itemView);
                    }
                    hasInfo = true;
                }

                // The wrapper is added even when it holds no rows.
                mPlanDetailsContainer.addView(singleView);

            // A plan with neither list hides the whole details container, and nothing later in the
            // loop shows it again; for plans [A with items, B with none] A's card is added but not
            // visible.
            if(!hasInfo) {
                mPlanDetailsContainer.setVisibility(View.GONE);
            }
        }


        // The total row reads the session's current Response rather than the plans list, and is
        // shown only when both total title and quantity are set; otherwise its visibility stays as
        // the layout defines it.
        Response response = Session.getInstance().getResponse();
        if(response.getTotalTitle() != null && response.getTotalQuantity() != null) {
            total_layout.setVisibility(View.VISIBLE);
            mTotal_additional_details_label.setText(response.getTotalTitle());
            mTotal_additional_details_value.setText(response.getTotalQuantity().getText());
        }
        // Once the views are filled, the base class's no-data state is cleared and onDataLoadStart
        // is called, the same closing step showTickets uses.
        hideNoData();
        onDataLoadStart();
    }

    /**
     * Wired to the button by MyPlanFragment_ViewBinding through a debouncing listener; the cast
     * needs the presenter made in initPresenter to implement IPlanPresenter, or it throws
     * ClassCastException.
     */
    @OnClick(R.id.button) void onChangePlanClicked(){
        ((IPlanPresenter)presenter).loadPlan();
    }
}
