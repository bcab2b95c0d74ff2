/*
 * Shows the details of one plan, chosen by position, and lets the user confirm an upgrade.
 * initPresenter reads the plan position from the fragment arguments and hands it to a
 * ChangePlanDetailsPresenter, which reports back through showPlanDetails and showMessage. The
 * PlanDetailsModel passed to showPlanDetails is kept so the confirmation dialog can quote its
 * title and subtitle. Tapping the primary button opens a confirm/cancel dialog. A confirm there,
 * or in any message dialog from the presenter, asks the presenter to loadPlanDetails again.
 */
package com.teldenex.unified.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IChangePlanDetailsPresenter;
import com.teldenex.unified.ui.presenters.ChangePlanDetailsPresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.PlanDetailsModel;

public class ChangePlanDetailsFragment extends BaseFragment implements ChangePlanDetailsPresenter.IChangePlanDetailsView {

    /**
     * These view fields are assigned by ChangePlanDetailsFragment_ViewBinding when
     * ButterKnife.bind runs in onCreateView, and set back to null on unbind, so they are null
     * before binding and after it is undone.
     */
    @BindView(R.id.tv_header_line1)
    MaTextView mHeaderLine1;

    @BindView(R.id.tv_header_line2)
    MaTextView mHeaderLine2;

    @BindView(R.id.icon_left)
    ImageView mIcon;

    @BindView(R.id.button_1)
    MaButton mPrimaryButton;

    @BindView(R.id.button_2)
    MaButton mSecondaryButton;

    @BindView(R.id.button_container)
    LinearLayout mButtonContainer;

    @BindView(R.id.ll_additional_details_container)
    LinearLayout mAdditionalDetailsContainer;

    private IChangePlanDetailsPresenter planDetailsPresenter;

    private String logTag = "ChangePlanDetailsFragment";

    /**
     * Set by showPlanDetails; enableButtons reads its title and subtitle, so it must be set before
     * the primary button is tapped.
     */
    private PlanDetailsModel planDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView =  inflater.inflate(R.layout.fragment_change_plan_details, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {

        // Stays 0, the first plan, when no arguments were supplied; getInt also returns 0 when the
        // key is missing.
        int planPosition = 0;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            planPosition = bundle.getInt("plan_position");
        }

        // The presenter gets this fragment as its view, so its results come back through
        // showPlanDetails and showMessage.
        planDetailsPresenter = new ChangePlanDetailsPresenter(getActivity(), this, planPosition);
        planDetailsPresenter.onCreate();
    }

    @Override
    public void showPlanDetails(PlanDetailsModel details){
        this.planDetails = details;
        LayoutInflater inflater = getActivity().getLayoutInflater();

        mHeaderLine1.setText(details.getTitle());
        mHeaderLine2.setText(details.getSubtitle());

        // Only the primary button is shown on this screen; the secondary one stays hidden.
        mPrimaryButton.setVisibility(View.VISIBLE);
        mSecondaryButton.setVisibility(View.GONE);
        mButtonContainer.setVisibility(View.VISIBLE);

        mPrimaryButton.setText(com.teldenex.unified.R.string.plan_details_button_upgrade);

        // Clearing first keeps a repeated call, such as one after a reload from a dialog, from
        // stacking duplicate rows.
        mAdditionalDetailsContainer.removeAllViews();

        mIcon.setImageResource(R.drawable.ic_available_plan);

        for (Item item : details.getItems()) {
            View view = inflater.inflate(R.layout.bill_history_list_item, null);

            view.findViewById(R.id.icon_left).setVisibility(View.GONE);
            view.findViewById(R.id.separator).setVisibility(View.GONE);
            view.findViewById(R.id.button).setVisibility(View.GONE);
            view.findViewById(R.id.icon_right).setVisibility(View.GONE);
            view.findViewById(R.id.icon_download).setVisibility(View.GONE);
            view.findViewById(R.id.tv_line_item3).setVisibility(View.GONE);

            MaTextView Label = (MaTextView) view.findViewById(R.id.tv_line_item1);
            Label.setText(item.getCode());

            MaTextView value = (MaTextView) view.findViewById(R.id.tv_line_item2);
            value.setText(item.getName());

            mAdditionalDetailsContainer.addView(view);
        }

        // Marks the screen as having data now that the rows are filled in.
        hideNoData();
    }

    /**
     * The view binding wires this to button_1 through a debouncing listener; it only opens the
     * confirmation dialog, and nothing changes until the user confirms.
     */
    @OnClick
    public void onUpgradeButtonClicked(){
        enableButtons();
    }

    /**
     * Builds the upgrade confirmation dialog with request tag 0, the upgrade title, a message
     * formatted from the stored plan title and subtitle, and confirm and cancel buttons under
     * button1id and button3id. Only a button value equal to Activity.RESULT_OK triggers
     * loadPlanDetails; any other value does nothing here.
     */
    public void enableButtons() {
        final CustomDialogFragment dialog = new CustomDialogFragment();

        // bundle for dialog fragment
        Bundle dialogArgs = new Bundle();
        dialogArgs.putInt("requesttag", 0);
        dialogArgs.putInt("titleid", com.teldenex.unified.R.string.key_upgradeplan_upgradetitle);
        dialogArgs.putString("messageText", getString(com.teldenex.unified.R.string.plan_upgrade_confirmation_text,planDetails.getTitle(),planDetails.getSubtitle()));
        dialogArgs.putInt("button1id", com.teldenex.unified.R.string.confirm);
        dialogArgs.putInt("button3id", com.teldenex.unified.R.string.key_cancel);

        dialog.setArguments(dialogArgs);

        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int button) {
                if(button == Activity.RESULT_OK) {
                    planDetailsPresenter.loadPlanDetails();
                }
            }
        });

        // Showing it through the child fragment manager ties the dialog to this fragment's
        // lifecycle.
        dialog.show(getChildFragmentManager(), "Confirmation dialog");
    }

    @Override
    public void showMessage(String message){
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle dialogArgs = new Bundle();
        dialogArgs.putInt("requesttag", 0);
        dialogArgs.putInt("titleid", com.teldenex.unified.R.string.key_upgradeplan_upgradetitle);
        dialogArgs.putString("messageText", message);
        dialogArgs.putInt("button1id", com.teldenex.unified.R.string.confirm);
        dialogArgs.putInt("button3id", com.teldenex.unified.R.string.key_cancel);

        dialog.setArguments(dialogArgs);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int button) {
                if(button == Activity.RESULT_OK) {
                    planDetailsPresenter.loadPlanDetails();
                }
            }
        });

        dialog.show(getChildFragmentManager(), "Confirmation dialog");
    }
}
