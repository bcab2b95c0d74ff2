/*
 * Shows the result of a voucher top-up from a SuccessModel. setModel has to be called before
 * onActivityCreated, or nothing is rendered. A successful model fills the title, amount-paid and
 * current-balance rows and hides any row or divider that has no data. A failed model hides the
 * details block and shows only the title message and the balance label. initPresenter retitles the
 * toolbar through the app event bus and may show a survey. The done button returns to login if the
 * session has lost its account data, and otherwise posts a navigation event chosen by topUpFlow.
 */
package com.teldenex.unified.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.CheckSurveyEventTriggerAndUpdateTriggerMap;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.SurveyDialogFragment;
import com.teldenex.unified.ui.viewmodel.SuccessModel;

public class SuccessVoucherTopupFragment extends BaseFragment {
    @BindView(R.id.tv_line_item1)
    MaTextView mTvLineItem1;
    @BindView(R.id.tv_line_item2)
    MaTextView mTvLineItem2;
    /**
     * Despite its name, mTvLineItem3 is bound to tv_line_item4, and it shows the current balance.
     */
    @BindView(R.id.tv_line_item4)
    MaTextView mTvLineItem3;
    @BindView(R.id.tv_line_item_title)
    MaTextView mTvLineTitle;
    @BindView(R.id.topup_details)
    LinearLayout mTopUpDetails;
    @BindView(R.id.current_balance_layout)
    RelativeLayout mCurrentBalanceLayout;
    @BindView(R.id.amountPaid_layout)
    RelativeLayout amountPaidLayout;
    @BindView(R.id.horizontal_divider)
    View horizontalDivider;
    @BindView(R.id.horizontal_divider_top)
    View horizontalDividerTop;
    private SuccessModel model;
	/**
	 * True sends the done button to GIFT_PAYMENT_TOP_SCREEN, and false sends it to
	 * REFRESH_HOME_SCREEN.
	 */
	private boolean topUpFlow;
    private CheckSurveyEventTriggerAndUpdateTriggerMap surveyTriggerMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_success_voucher_topup, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    // Model setup passing
    public void setModel(SuccessModel model) {

        this.model = model;
    }

	public void setTopUpFlow(boolean topUpFlow) {

		this.topUpFlow = topUpFlow;
	}

    // Populate details
    private void populateDetails() {
        if (model != null) {
            // The footer is set whether the top-up succeeded or failed.
            mTvLineItem1.setText(model.getFooter());
            if(model.isSuccess()){
                //Populate the top-up details normally
                //Title
                if (!TextUtils.isEmpty(model.getTitle())) {
                    // The title is appended after the layout's existing text with a space. For
                    // example, existing text "Top-up:" and title "Prepaid" give "Top-up: Prepaid".
                    mTvLineTitle.setText(mTvLineTitle.getText() + " " + model.getTitle());
                } else {
                    mTvLineTitle.setVisibility(View.GONE);
                }
                //Amount paid
                if (!TextUtils.isEmpty(model.getSubtitle())) {
                    // The model's subtitle fills the amount-paid row, and its button label fills
                    // the current-balance row.
                    mTvLineItem2.setText(model.getSubtitle());
                } else {
                    amountPaidLayout.setVisibility(View.GONE);
                    horizontalDivider.setVisibility(View.GONE);
                    mTvLineItem2.setVisibility(View.GONE);
                }
                //Current Balance
                if (!TextUtils.isEmpty(model.getButtonLabel())) {
                    mTvLineItem3.setText(model.getButtonLabel());
                } else {
                    mCurrentBalanceLayout.setVisibility(View.GONE);
                    mTvLineItem3.setVisibility(View.GONE);
                }
                // The top divider is hidden only when both the amount-paid row and the balance row
                // are gone.
                if (TextUtils.isEmpty(model.getSubtitle()) && TextUtils.isEmpty(model.getButtonLabel())) {
                    horizontalDividerTop.setVisibility(View.GONE);
                }
            }else{
                //Populate the error message
                mTopUpDetails.setVisibility(View.GONE);
                //Message
                if (!TextUtils.isEmpty(model.getTitle())) {
                    // On failure the title replaces the layout text instead of being appended to
                    // it.
                    mTvLineTitle.setText(model.getTitle());
                } else {
                    mTvLineTitle.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.getButtonLabel())) {
                    mTvLineItem3.setText(model.getButtonLabel());
                } else {
                    mCurrentBalanceLayout.setVisibility(View.GONE);
                    mTvLineItem3.setVisibility(View.GONE);
                }
            }


        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rendering happens here, after onCreateView has bound the views.
        populateDetails();
    }

    @Override
    public void initPresenter() {
        //Change the title
        changeToolbarTitle(getString(com.teldenex.unified.R.string.success_screen_title), getActivity());

        // Runs each time initPresenter is called, so each call counts one "top_up" occurrence.
        checkSurveyTrigger();
    }

    @OnClick
    public void voucherDone() {
        // A missing response or account list means the session no longer holds account data.
        if(Session.getInstance().getResponse() == null ||
                Session.getInstance().getResponse().getAccounts() == null){
            //The session has been dropped
            if(!Session.getInstance().getRemembered()) {
                // This runs only for non-remembered sessions. It records "native" as both the
                // username and the saved login method before the app returns to login.
                Session.getInstance().setUsername("native");
                AppPreferences bar = AppPreferences.getInstance(getActivity());
                bar.putValue("login_method_used", Session.getInstance().getUsername());
                bar.save();
            }
            // The remembered flag is cleared in both cases before LoginActivity starts.
            Session.getInstance().setRemembered(false);
            Intent i = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(i);
        }else{
            NavigationEvent navigationEvent = new NavigationEvent();
            // The event goes on the application's event bus, so whichever subscriber handles it
            // performs the screen change.
            if(this.topUpFlow){
                navigationEvent.setActionId(NavigationConstants.GIFT_PAYMENT_TOP_SCREEN);
            }else{
                navigationEvent.setActionId(NavigationConstants.REFRESH_HOME_SCREEN);
            }
            ((UnifiedApp) getActivity().getApplication())
                    .getEventBus().post(navigationEvent);
        }
    }

    protected void changeToolbarTitle(final String title, final Context context) {
        ((UnifiedApp) context.getApplicationContext().getApplicationContext())
                .getEventBus().post(new ChangeToolbarEvent(title));
    }

    public void checkSurveyTrigger() {
        surveyTriggerMap = new CheckSurveyEventTriggerAndUpdateTriggerMap(getContext());
        Log.d("Voucher", SuccessVoucherTopupFragment.class.getName());
        // Integer.MIN_VALUE means no survey is registered for "top_up", and in that case nothing
        // is counted or shown.
        int idEvent = surveyTriggerMap.findPostIdByEvent("top_up");
        if(idEvent != Integer.MIN_VALUE){
            surveyTriggerMap.incrementOccurrence(idEvent);
            // completeTrigger decides, after the occurrence is counted, whether the survey dialog
            // should appear now.
            if(surveyTriggerMap.completeTrigger(idEvent)){
                SurveyDialogFragment surveyDialogFragment = new SurveyDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("surveyTriggerType", idEvent);
                surveyDialogFragment.setArguments(bundle);
                // Setting this fragment as the dialog's target lets the dialog report back to it.
                surveyDialogFragment.setTargetFragment(SuccessVoucherTopupFragment.this,0);
                surveyDialogFragment.show(getActivity().getSupportFragmentManager(), SurveyDialogFragment.class.getSimpleName());
                surveyDialogFragment.setCancelable(false);
            }
        }
    }
}
