/*
 * Shows the usage-history filter screen: start and end date fields, an order spinner, an
 * exclude-free switch and one switch per usage category. The view methods of the implemented
 * dialog-view interface are the entry points that fill these widgets and show or hide whole
 * sections, and onCreateView asks the presenter to start that once the layout is bound. On
 * confirm, the widget state is gathered into a FilterArgs and handed to the presenter's
 * applyFilter. If categories exist and none is switched on, a notice dialog is shown instead.
 * Confirm and cancel both leave the screen by posting a remove-self navigation event.
 */
package com.teldenex.unified.ui.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.UsageDetails;
import com.teldenex.umw.model.UsageDetailsCategory;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.args.FilterArgs;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.dialogs.FilterDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IUsageHistoryDetailsPresenter;
import com.teldenex.unified.ui.presenters.UsageHistoryPresenter;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The fragment is both the filter view and the sender of its result. It reads the shared usage
 * details back from the presenter, both when building arguments and when checking that a category
 * is selected.
 */
public class UsageFilterFragment extends BaseFragment implements UsageHistoryPresenter.IFilterDialogView {

    private static String logTag = FilterDialogFragment.class.getSimpleName();
    @BindView(R.id.ll_date_picker)
    RelativeLayout mDatePickerSection;
    @BindView(R.id.ll_end_date_picker)
    RelativeLayout mEndDatePickerSection;
    @BindView(R.id.order_by_layout)
    RelativeLayout mOrderBySection;
    @BindView(R.id.line_top_type)
    View mLineTopOrder;
    @BindView(R.id.order_by_line)
    View mOrderByLine;
    @BindView(R.id.order_date_title)
    View mOrderDateTitle;
    @BindView(R.id.tv_order)
    View mTvOrder;

    @BindView(R.id.s_start_date)
    TextView mStartDate;
    @BindView(R.id.s_end_date)
    TextView mEndDate;
    @BindView(R.id.order_by_spinner)
    Spinner mOrderBySpinner;
    @BindView(R.id.sw_exclude_free)
    Switch mExcludeFree;
    @BindView(R.id.tv_others)
    MaTextView mOthers;
    @BindView(R.id.ll_categories)
    LinearLayout mCategories;
    @BindView(R.id.button_filter_positive)
    MaButton mButtonFilterPositive;
    @BindView(R.id.button_filter_negative)
    MaButton mButtonFilterNegative;
    /**
     * Must be set through setPresenter before onCreateView runs, because onCreateView, filter and
     * buildFilterArgs all call it without a null check.
     */
    private IUsageHistoryDetailsPresenter detailsPresenter;

    public void prepareFilter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused. Because of that,
        // detailsPresenter.showFilterDialog() runs only on the first creation, so category switches are
        // not added a second time when the fragment returns from the back stack.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.filter_dialog, container, false);
            ButterKnife.bind(this, rootView);
            detailsPresenter.showFilterDialog();
        }

        return rootView;
    }

    @Override
    public void setUsageDetails(UsageDetails usageDetails, boolean withIcons) {
        if (usageDetails != null) {
            List<UsageDetailsCategory> categories = usageDetails.categories;
            if (categories != null && !categories.isEmpty()) {
                for (UsageDetailsCategory cat : categories) {
                    // Inflated with a null parent, so the layout params must be set explicitly on
                    // the next line.
                    Switch filterSwitch = (Switch) getActivity().getLayoutInflater().
                            inflate(R.layout.usage_filter_switch, null);
                    filterSwitch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    filterSwitch.setText(cat.text);
                    filterSwitch.setChecked(cat.active);
                    filterSwitch.setTextOff(getString(R.string.switch_text_off));
                    filterSwitch.setTextOn(getString(R.string.switch_text_on));

                    // Keys are compared case-insensitively with string resources. Both the message
                    // and the sms keys map to the same sms icon, and any key that matches none of
                    // them falls through to the data icon.
                    if (withIcons) {
                        if (cat.key.equalsIgnoreCase(getResources().getString(R.string.usage_typekey_voice))) {
                            filterSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_voice, 0, 0, 0);
                        } else if (cat.key.equalsIgnoreCase(getResources().getString(R.string.usage_typekey_message))) {
                            filterSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_sms, 0, 0, 0);
                        } else if (cat.key.equalsIgnoreCase(getResources().getString(R.string.usage_typekey_sms))) {
                            filterSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_sms, 0, 0, 0);
                        } else if (cat.key.equalsIgnoreCase(getResources().getString(R.string.usage_typekey_promotion))) {
                            filterSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_promotion, 0, 0, 0);
                        } else if (cat.key.equalsIgnoreCase(getResources().getString(R.string.usage_typekey_balance))) {
                            filterSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_balance, 0, 0, 0);
                        } else if (cat.key.equalsIgnoreCase(getResources().getString(R.string.usage_typekey_credit))) {
                            filterSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_credit, 0, 0, 0);
                        } else {
                            filterSwitch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_data, 0, 0, 0);
                        }
                        filterSwitch.setCompoundDrawablePadding(getResources().
                                getDimensionPixelSize(R.dimen.standard_padding));
                    }

                    // The child index here must equal the category's index in
                    // usageDetails.categories, since buildFilterArgs maps a checked switch at
                    // index i back to categories.get(i).key.
                    mCategories.addView(filterSwitch);

                }
            }
        }
    }

    @OnClick
    public void filter() {
        FilterArgs filterArgs = buildFilterArgs();
        if (detailsPresenter.getUsageDetails() != null && detailsPresenter.getUsageDetails().categories != null &&
                !detailsPresenter.getUsageDetails().categories.isEmpty() &&
                filterArgs != null && filterArgs.categories != null && filterArgs.categories.isEmpty())
            showFilterNotSelectedDialog();
        else {
            prepareFilter();
            detailsPresenter.applyFilter(filterArgs);
            navigateBack();
        }

    }

    /**
     * The single-button dialog only dismisses itself. The filter screen stays open so a category
     * can be switched on.
     */
    private void showFilterNotSelectedDialog() {
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putInt("titleid", R.string.filter_not_selected_title);
        args.putString("messageText", getString(R.string.filter_not_selected_text));
        args.putInt("button1id", R.string.filter_buton_positive);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int buttonClicked, int requestTag) {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "Select filter");
    }

    /**
     * Only non-empty texts are copied, so an empty date field or spinner entry leaves that
     * FilterArgs field untouched. The category and exclude-free parts are filled only when the
     * presenter holds usage details.
     */
    private FilterArgs buildFilterArgs() {
        FilterArgs filterArgs = new FilterArgs();

        if (!StringUtils.isNullOrEmpty(mStartDate.getText().toString())) {
            String start = mStartDate.getText().toString();
            if (start != null && !start.isEmpty())
                filterArgs.startDate = start;
        }
        if (!StringUtils.isNullOrEmpty(mEndDate.getText().toString())) {
            String end = mEndDate.getText().toString();
            if (end != null && !end.isEmpty())
                filterArgs.endDate = end;
        }
        // The spinner text is passed as-is. Its values come from populateOrderBySpinner, so they
        // are the resolved display strings rather than resource names.
        if (mOrderBySpinner.getSelectedItem() != null) {
            L.logTagged(logTag, "mOrderBySpinner");
            String order = mOrderBySpinner.getSelectedItem().toString();
            if (order != null && !order.isEmpty())
                filterArgs.order = order;
        }
        if (detailsPresenter.getUsageDetails() != null) {
            List<String> categories = new ArrayList<>();
            // Walks the switches by position. Example: switches at indexes 0 and 2 checked, so the
            // keys of categories 0 and 2 are collected.
            for (int i = 0, max = mCategories.getChildCount(); i < max; i++) {
                Switch filterSwitch = (Switch) mCategories.getChildAt(i);
                if (filterSwitch.isChecked())
                    categories.add(detailsPresenter.getUsageDetails().categories.get(i).key);
            }
            // excludeFree is written only when the details carry a value for it, which mirrors
            // setExcludeFree showing the switch only in that case.
            if (detailsPresenter.getUsageDetails().excludeFree != null)
                filterArgs.excludeFree = mExcludeFree.isChecked();
            filterArgs.categories = categories;
        }
        return filterArgs;
    }

    @OnClick
    public void cancel() {
        navigateBack();
    }

    /**
     * Passes this fragment as the event's data alongside REMOVE_SELF, so the receiver on the
     * application's event bus knows which fragment to take off.
     */
    private void navigateBack() {
        NavigationEvent e = new NavigationEvent();
        e.setActionId(NavigationConstants.REMOVE_SELF);
        e.setGenericData(this);
        ((UnifiedApp) getContext().getApplicationContext()).getEventBus().post(e);
    }

    public void setPresenter(IUsageHistoryDetailsPresenter detailsPresenter) {
        this.detailsPresenter = detailsPresenter;
    }

    @Override
    public void showDatesPicker() {
        // These three calls turn on the same views that hideDatesPicker turns off.
        mDatePickerSection.setVisibility(View.VISIBLE);
        mEndDatePickerSection.setVisibility(View.VISIBLE);
        mOrderDateTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDatesPicker() {
        mDatePickerSection.setVisibility(View.GONE);
        mEndDatePickerSection.setVisibility(View.GONE);
        mOrderDateTitle.setVisibility(View.GONE);
    }

    @Override
    public void setFilterCategories(List<String> categories) {
        // Makes the order section visible before the spinner gets its options.
        mOrderBySection.setVisibility(View.VISIBLE);
        mTvOrder.setVisibility(View.VISIBLE);
        populateOrderBySpinner(categories);
    }

    @Override
    public void hideOrderByOptions() {
        mOrderBySection.setVisibility(View.GONE);
        mTvOrder.setVisibility(View.GONE);
    }

    @Override
    public void showOrderByOptions() {
        // Acts only on the two line views. The matching hide is hideFilterTypes, not
        // hideOrderByOptions.
        mLineTopOrder.setVisibility(View.VISIBLE);
        mOrderByLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFilterTypes() {
        mLineTopOrder.setVisibility(View.GONE);
        mOrderByLine.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuInflater menuInflater = getActivity().getMenuInflater();

        menuInflater.inflate(R.menu.menu_main, menu);

        if (menu != null) {
            MenuItem delete = menu.findItem(R.id.action_filter);
            delete.setVisible(false);
        }
    }

    @Override
    public void setExcludeFree(Boolean excludeFree) {
        // When the value is null, or the switch is not bound, only the label is hidden. The
        // switch's own visibility is left as the layout sets it.
        if (mExcludeFree != null && excludeFree != null) {
            mExcludeFree.setVisibility(View.VISIBLE);
            mOthers.setVisibility(View.VISIBLE);
            mExcludeFree.setChecked(excludeFree);
            mExcludeFree.setTextOff(getString(R.string.switch_text_off));
            mExcludeFree.setTextOn(getString(R.string.switch_text_on));
        } else {
            mOthers.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStartDate(long time, final String pattern) {
        final DateFormat dateFormatPo = new SimpleDateFormat(pattern);
        final Date startDate = new Date(time);
        final Calendar mCalendar = new GregorianCalendar();
        mCalendar.setTime(startDate);

        String date = dateFormatPo.format(startDate);
        mEndDate.setText(date);
        mEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar c = new GregorianCalendar(year, month, dayOfMonth);
                        setStartDate(c.getTimeInMillis(), pattern);
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

                // The picker's minimum is the day currently shown in mStartDate, so this field
                // cannot be set earlier than the other one. If that text does not parse with the
                // pattern, the picker opens without a minimum.
                try {
                    long finalDate = dateFormatPo.parse(mStartDate.getText().toString()).getTime();
                    d.getDatePicker().setMinDate(finalDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    long finalDate = dateFormatPo.parse(mStartDate.getText().toString()).getTime();
                    d.getDatePicker().setMinDate(finalDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                d.show();
            }
        });
    }

    @Override
    public void setEndDate(long time, final String pattern) {
        final DateFormat dateFormatPo = new SimpleDateFormat(pattern);
        final Date endDate = new Date(time);
        final Calendar mCalendar = new GregorianCalendar();
        mCalendar.setTime(endDate);

        String date = dateFormatPo.format(endDate);
        mStartDate.setText(date);
        mStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar c = new GregorianCalendar(year, month, dayOfMonth);
                        setEndDate(c.getTimeInMillis(), pattern);
                        // Keeps the two fields ordered. Example: mEndDate shows day 5 and day 8 is
                        // picked here, so 8 > 5 and setStartDate copies day 8 into mEndDate.
                        // Picking day 3 instead leaves mEndDate on day 5.
                        long finalDate;
                        try {
                            finalDate = dateFormatPo.parse(mEndDate.getText().toString()).getTime();
                            if (c.getTimeInMillis() > finalDate)
                                setStartDate(c.getTimeInMillis(), pattern);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

                d.getDatePicker().setMaxDate(System.currentTimeMillis());
                d.show();
            }
        });
    }

    /**
     * Populate chronological order selection spinner with the correct options.
     *
     * @param categories Names of the order option string resources
     */
    public void populateOrderBySpinner(List<String> categories) {

        // Each given name is looked up as a string resource. A null or empty list falls back to
        // the two built-in options, date and type, in that order.
        List<String> orderList = new ArrayList<>();
        if (categories != null && categories.size() > 0) {
            for (String category : categories) {
                orderList.add(ResourceUtils.getStringByName(getContext(), category));
            }
        } else {
            orderList.add(getString(R.string.filter_date));
            orderList.add(getString(R.string.filter_type));
        }

        ArrayAdapter<String> orderByAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_filter, orderList);
        orderByAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderByAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        mOrderBySpinner.setAdapter(orderByAdapter);
    }
}
