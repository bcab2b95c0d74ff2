/*
 * Usage history filter dialog with date range spinners, an order-by spinner, an exclude-free
 * switch and one switch per usage category. The presenter fills these sections and shows or hides
 * them through the IFilterDialogView callbacks below. setPresenter must come before the view is
 * created, since onCreateView binds the views and then calls presenter.showFilterDialog(). On the
 * positive button, collectFilterArgs reads every control into FilterArgs. If the presenter has
 * categories but none is switched on, a warning dialog appears; otherwise the filter goes to
 * presenter.applyFilter and the dialog closes.
 */
package com.teldenex.unified.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.UsageDetails;
import com.teldenex.umw.model.UsageDetailsCategory;
import com.teldenex.unified.data.service.args.FilterArgs;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IUsageHistoryDetailsPresenter;
import com.teldenex.unified.ui.presenters.UsageHistoryPresenter;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;

public class FilterDialogFragment extends BaseDialogFragment implements UsageHistoryPresenter.IFilterDialogView {

    private static String TAG = "FilterDialogFragment";
    /**
     * collectFilterArgs reads category keys back from presenter.getUsageDetails(), so this must be
     * the same presenter whose details built the switches.
     */
    private IUsageHistoryDetailsPresenter presenter;

    @BindView(R.id.tv_main_title) MaTextView mTitle;
    @BindView(R.id.ll_date_picker)LinearLayout mDatePickerSection;
    @BindView(R.id.order_by_layout)LinearLayout mOrderBySection;
    @BindView(R.id.s_start_date) Spinner mStartDate;
    @BindView(R.id.s_end_date) Spinner mEndDate;
    @BindView(R.id.order_by_spinner) Spinner mOrderBySpinner;
    @BindView(R.id.sw_exclude_free) Switch mExcludeFree;
    @BindView(R.id.tv_others) MaTextView mOthers;
    @BindView(R.id.ll_categories) LinearLayout mCategories;

    @BindView(R.id.button_filter_positive) MaButton mButtonFilterPositive;
    @BindView(R.id.button_filter_negative) MaButton mButtonFilterNegative;

    @BindView(R.id.line_top_type) View mLineTopOrder;
    @BindView(R.id.space_type) View mSpaceSeparator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.filter_dialog, container);
        // Views must be bound before the presenter call below, because any callback it triggers
        // writes to the bound fields.
        ButterKnife.bind(this, rootView);
        presenter.showFilterDialog();
        return rootView;
    }

    /**
     * Adds one switch per category to mCategories, in list order; collectFilterArgs relies on that
     * order to map switch i back to categories.get(i). Nothing is added for null details or an
     * empty list.
     */
    @Override
    public void setUsageDetails(UsageDetails usageDetails, boolean showIcons) {
        if (usageDetails != null) {
            List<UsageDetailsCategory> categories = usageDetails.categories;
            if (categories != null && !categories.isEmpty()) {
                for (UsageDetailsCategory category : categories) {
                    Switch categorySwitch = new Switch(getActivity());
                    categorySwitch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    categorySwitch.setText(category.text);
                    categorySwitch.setChecked(category.active);
                    categorySwitch.setTextOff(getString(com.teldenex.unified.R.string.switch_text_off));
                    categorySwitch.setTextOn(getString(com.teldenex.unified.R.string.switch_text_on));
                    if (showIcons) {
                        // Pick the icon that matches the category's usage type key
                        if (category.key.equalsIgnoreCase(getResources().getString(com.teldenex.unified.R.string.usage_typekey_voice))) {
                            categorySwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_voice, 0, 0, 0);
                        } else if (category.key.equalsIgnoreCase(getResources().getString(com.teldenex.unified.R.string.usage_typekey_message))) {
                            categorySwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_sms, 0, 0, 0);
                        } else if (category.key.equalsIgnoreCase(getResources().getString(com.teldenex.unified.R.string.usage_typekey_sms))) {
                            // The SMS and message keys share the same icon.
                            categorySwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_sms, 0, 0, 0);
                        } else if (category.key.equalsIgnoreCase(getResources().getString(com.teldenex.unified.R.string.usage_typekey_promotion))) {
                            categorySwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_promotion, 0, 0, 0);
                        } else if (category.key.equalsIgnoreCase(getResources().getString(com.teldenex.unified.R.string.usage_typekey_balance))) {
                            categorySwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_balance, 0, 0, 0);
                        } else if (category.key.equalsIgnoreCase(getResources().getString(com.teldenex.unified.R.string.usage_typekey_credit))) {
                            categorySwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_credit, 0, 0, 0);
                        } else {
                            // Any key that matches none of the types above gets the data icon.
                            categorySwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_data, 0, 0, 0);
                        }
                        categorySwitch.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.standard_padding));
                    }
                    mCategories.addView(categorySwitch);
                }
            }
        }
    }

    @OnClick(R.id.button_filter_positive)
    public void filter() {
        FilterArgs args = collectFilterArgs();
        // The warning appears only when the presenter has a non-empty category list and every
        // category switch is off. For example, three categories all switched off show the warning
        // and keep this dialog open without applying anything.
        if (presenter.getUsageDetails() != null && presenter.getUsageDetails().categories != null && !presenter.getUsageDetails().categories.isEmpty() && args != null && args.categories != null && args.categories.isEmpty()) {
            showFilterNotSelectedDialog();
        } else {
            presenter.applyFilter(args);
            dismiss();
        }
    }

    public void setPresenter(IUsageHistoryDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Same warning as the points filter dialog: title and button text by resource id, message
     * passed as a resolved string; the listener only closes the warning.
     */
    private void showFilterNotSelectedDialog() {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putInt("titleid", com.teldenex.unified.R.string.filter_not_selected_title);
        args.putString("messageText", getString(com.teldenex.unified.R.string.filter_not_selected_text));
        args.putInt("button1id", com.teldenex.unified.R.string.filter_buton_positive);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int button) {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "Select filter");
    }

    private FilterArgs collectFilterArgs() {
        FilterArgs filterArgs = new FilterArgs();

        // Each spinner value is copied only when an item is selected and its text is non-empty, so
        // an empty spinner leaves that FilterArgs field unset.
        if (mStartDate.getSelectedItem() != null) {
            String startDate = mStartDate.getSelectedItem().toString();
            if (startDate != null && !startDate.isEmpty()) {
                filterArgs.startDate = startDate;
            }
        }

        if (mEndDate.getSelectedItem() != null) {
            String endDate = mEndDate.getSelectedItem().toString();
            if (endDate != null && !endDate.isEmpty()) {
                filterArgs.endDate = endDate;
            }
        }

        if (mOrderBySpinner.getSelectedItem() != null) {
            L.logTagged(TAG, "mOrderBySpinner");
            String orderType = mOrderBySpinner.getSelectedItem().toString();
            if (orderType != null && !orderType.isEmpty()) {
                filterArgs.order = orderType;
            }
        }

        // Switch i is taken to belong to categories.get(i), matching the order in which
        // setUsageDetails added them; any other child in mCategories would shift this mapping.
        if (presenter.getUsageDetails() != null) {
            ArrayList<String> selectedCategories = new ArrayList<>();
            for (int i = 0; i < mCategories.getChildCount(); i++) {
                if (((Switch)mCategories.getChildAt(i)).isChecked()) {
                    selectedCategories.add(presenter.getUsageDetails().categories.get(i).key);
                }
            }
            // excludeFree is sent only when the presenter's details carry a value for it;
            // otherwise the switch state is ignored.
            if (presenter.getUsageDetails().excludeFree != null) {
                filterArgs.excludeFree = mExcludeFree.isChecked();
            }
            filterArgs.categories = selectedCategories;
        }

        return filterArgs;
    }


    /**
     * Closes without calling the presenter, so nothing is applied.
     */
    @OnClick(R.id.button_filter_negative)
    public void cancel() {
        dismiss();
    }

    @Override
    public void showDatesPicker() {
        mDatePickerSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDatesPicker() {
        mDatePickerSection.setVisibility(View.GONE);
    }

    /**
     * Makes the order-by section visible and fills its spinner; a null or empty list falls back to
     * the two default options.
     */
    @Override
    public void setFilterCategories(List<String> filterCategories) {
        mOrderBySection.setVisibility(View.VISIBLE);
        setOrderByOptions(filterCategories);
    }

    @Override
    public void hideOrderByOptions() {
        mOrderBySection.setVisibility(View.GONE);
    }

    /**
     * Switches between a divider line and a plain spacer above the order section; hideFilterTypes
     * does the opposite.
     */
    @Override
    public void showOrderByOptions() {
        mLineTopOrder.setVisibility(View.VISIBLE);
        mSpaceSeparator.setVisibility(View.GONE);
    }

    @Override
    public void hideFilterTypes() {
        mLineTopOrder.setVisibility(View.GONE);
        mSpaceSeparator.setVisibility(View.VISIBLE);
    }

    /**
     * A null excludeFree hides only the 'others' label, and the switch keeps whatever visibility
     * the layout gave it. A non-null value shows both and sets the switch to it.
     */
    @Override
    public void setExcludeFree(Boolean excludeFree) {
        if (mExcludeFree == null || excludeFree == null) {
            mOthers.setVisibility(View.GONE);
        }
        else {
            mExcludeFree.setVisibility(View.VISIBLE);
            mOthers.setVisibility(View.VISIBLE);
            mExcludeFree.setChecked(excludeFree);
            mExcludeFree.setTextOff(getString(com.teldenex.unified.R.string.switch_text_off));
            mExcludeFree.setTextOn(getString(com.teldenex.unified.R.string.switch_text_on));
        }
    }

    /**
     * Each option is a string resource name resolved to its text, and a name not found in
     * resources yields null for that entry. With no options, the spinner offers the date and type
     * choices.
     */
    public void setOrderByOptions(List<String> orderByOptions) {
        List<String> spinnerItems = new ArrayList<>();
        if (orderByOptions != null && orderByOptions.size() > 0) {
            for (String option : orderByOptions) {
                spinnerItems.add(resolveStringResource(option));
            }
        } else {
            spinnerItems.add(getString(com.teldenex.unified.R.string.filter_date));
            spinnerItems.add(getString(com.teldenex.unified.R.string.filter_type));
        }

        // The closed spinner uses spinner_item_create, while the drop-down rows use the layout set
        // by the last setDropDownViewResource call.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String> (getActivity(), R.layout.spinner_item_create, spinnerItems);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerArrayAdapter.setDropDownViewResource(com.stripe.android.R.layout.support_simple_spinner_dropdown_item);
        mOrderBySpinner.setAdapter(spinnerArrayAdapter);

    }

    @Override
    public void setStartDate(long startDate, String startDateString) {
        // Not used by this dialog
    }

    @Override
    public void setEndDate(long endDate, String endDateString) {
        // Not used by this dialog
    }

    /**
     * Looks the name up as a string resource in the app package. getIdentifier returns 0 for an
     * unknown name, getString then throws, and the caught exception makes the method return null.
     */
    private String resolveStringResource(String strResource) {
        String text = null;
        try {
            int resId = getResources().getIdentifier(strResource, "string", getActivity().getPackageName());
            text = getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
