/*
 * Dialog that lets the user pick one loyalty points category from radio buttons and hands the
 * choice to the points exchange presenter. setPresenter must be called before the view is created,
 * because onCreateView asks the presenter to load packages. setCategory fills the radio group from
 * presenter.getCategories() and checks the current package. The positive button collects the
 * checked label into FilterArgs. If categories exist but none is checked, it shows a
 * CustomDialogFragment warning; otherwise it applies the filter and closes.
 */
package com.teldenex.unified.ui.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.data.service.args.FilterArgs;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.ILoyaltyClubPointsExchangePresenter;
import com.teldenex.unified.ui.presenters.LoyaltyClubPointsExchangePresenter;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;

public class ExchangePointsFilterDialogFragment extends BaseDialogFragment implements LoyaltyClubPointsExchangePresenter.IFilterDialogView {

    ILoyaltyClubPointsExchangePresenter presenter;

    @BindView(R.id.tv_main_title) MaTextView mTitle;
    @BindView(R.id.categories) RadioGroup mCategories;
    @BindView(R.id.button_filter_positive) MaButton mButtonFilterPositive;
    @BindView(R.id.button_filter_negative) MaButton mButtonFilterNegative;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be dropped before any content is inflated, and the transparent
        // background lets the layout draw its own frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Works here because the dialog and its window already exist when onCreateView runs.
        sizeDialogToVisibleFrame();
        View rootView = inflater.inflate(R.layout.points_filter_dialog, container);
        ButterKnife.bind(this, rootView);

        presenter.loadPackages();

        return rootView;
    }

    @Override
    public void setCategory(String currentPackage) {

        if (presenter.getCategories() != null) for (String packageType : presenter.getCategories()){
            RadioButton rdbtn = new RadioButton(getActivity());
            rdbtn.setText(packageType);
            // The resource-only setTextAppearance overload exists from API 23 onward; older
            // devices need the Context overload.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                rdbtn.setTextAppearance(getContext(), R.style.radio_button_text);
            } else {
                rdbtn.setTextAppearance(R.style.radio_button_text);
            }
            mCategories.addView(rdbtn);
        }

        // Matching is case-insensitive, so a current package "data" checks a button labelled
        // "Data" and unchecks all the others.
        if (!StringUtils.isNullOrEmpty(currentPackage)) {
            for (int i = 0; i < mCategories.getChildCount(); i++) {
                RadioButton rdbtn = (RadioButton) mCategories.getChildAt(i);
                if (currentPackage.equalsIgnoreCase(((RadioButton) mCategories.getChildAt(i)).getText().toString())) {
                    rdbtn.setChecked(true);
                } else {
                    rdbtn.setChecked(false);
                }
            }
        } else {
            if (mCategories != null) {
                // If the presenter gave no categories, the group has no first child and nothing is
                // checked.
                RadioButton aux = (RadioButton) mCategories.getChildAt(0);
                if (aux != null) aux.setChecked(true);
            }
        }
    }

    @OnClick(R.id.button_filter_negative)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.button_filter_positive)
    public void filter() {
        FilterArgs args = collectSelectedCategories();

        // Warns only when the presenter has categories yet no radio button is checked; with null
        // categories the filter is applied with no categories set.
        if (presenter.getCategories() != null && args != null && args.categories != null && args.categories.isEmpty()) {
            showFilterNotSelectedDialog();
        } else {
            presenter.applyFilter(args);
            dismiss();
        }
    }


    /**
     * Reads the labels of the checked radio buttons; a RadioGroup lets at most one child be
     * checked, so the list holds zero or one entry.
     */
    private FilterArgs collectSelectedCategories() {
        FilterArgs filterArgs = new FilterArgs();

        if (presenter.getCategories() != null) {
            ArrayList<String> selectedCategories = new ArrayList<>();
            for (int i = 0; i < mCategories.getChildCount(); i++) {
                if (((RadioButton) mCategories.getChildAt(i)).isChecked()) {
                    selectedCategories.add(((RadioButton) mCategories.getChildAt(i)).getText().toString());
                }
            }
            filterArgs.categories = selectedCategories;
        }

        return filterArgs;
    }

    //region DIALOGS
    private void showFilterNotSelectedDialog() {
        // The keys match what CustomDialogFragment reads: title and button text by resource id,
        // and the message as an already resolved string. The tag 0 and the listener only close the
        // warning, so this filter dialog stays open.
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

    public void setPresenter(ILoyaltyClubPointsExchangePresenter presenter) {
        this.presenter = presenter;
    }

}
