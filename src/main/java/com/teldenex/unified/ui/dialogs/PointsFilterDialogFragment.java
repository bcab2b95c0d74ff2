/*
 * Builds a single-choice filter dialog for the loyalty points history. The presenter supplies the
 * category names, and displayText turns them into radio buttons in mCategories and checks one of
 * them. The positive button gathers the checked names into a FilterArgs for the presenter. If the
 * presenter has categories but none is checked, a nested warning appears instead and this dialog
 * stays open. setPresenter must be called before the view is created, because onCreateView calls
 * the presenter directly and every other method reads it.
 */
package com.teldenex.unified.ui.dialogs;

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
import com.teldenex.unified.ui.interfaces.presenters.ILoyaltyClubHistoryPresenter;
import com.teldenex.unified.ui.presenters.LoyaltyClubHistoryPresenter;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;

public class PointsFilterDialogFragment extends BaseDialogFragment implements LoyaltyClubHistoryPresenter.IFilterDialogView {

    @BindView(R.id.tv_main_title)
    MaTextView mTitle;
    @BindView(R.id.categories)
    RadioGroup mCategories;
    @BindView(R.id.button_filter_positive)
    MaButton mButtonFilterPositive;
    @BindView(R.id.button_filter_negative)
    MaButton mButtonFilterNegative;

    /**
     * Set from outside through setPresenter and null until then.
     */
    ILoyaltyClubHistoryPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is inflated into the dialog
        // window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        sizeDialogToVisibleFrame();
        View view = inflater.inflate(R.layout.points_filter_dialog, container);
        ButterKnife.bind(this, view);
        // This runs after ButterKnife.bind, so mCategories is already bound for anything the
        // presenter calls back on this view.
        presenter.initFilterDialog();
        return view;
    }

    @Override
    public void displayText(String displayedCategory) {
        if (presenter.getHistoryFilters() != null) {
            for (String name : presenter.getHistoryFilters()) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setText(name);
                // Below API 23 only the overload that takes a Context exists; the single-argument
                // form was added in API 23.
                if (Build.VERSION.SDK_INT < 23) {
                    radioButton.setTextAppearance(getContext(), R.style.radio_button_text);
                } else {
                    radioButton.setTextAppearance(R.style.radio_button_text);
                }
                mCategories.addView(radioButton);
            }
        }
        if (!StringUtils.isNullOrEmpty(displayedCategory)) {
            int index = mCategories.getChildCount();
            for (int i = 0; i < index; i++) {
                RadioButton button = (RadioButton) mCategories.getChildAt(i);
                if (displayedCategory.equalsIgnoreCase(button.getText().toString())) {
                    button.setChecked(true);
                } else {
                    button.setChecked(false);
                }
            }
        } else {
            if (mCategories.getChildCount() > 0) {
                RadioButton button = (RadioButton) mCategories.getChildAt(0);
                button.setChecked(true);
            }

        }
    }

    @OnClick
    public void cancel() {
        dismiss();
    }

    @OnClick
    public void filter() {
        FilterArgs filter = collectFilterArgs();
        // The warning appears only when the presenter has a filter list and the collected list is
        // empty. With no filter list, categories is never assigned here and the args go straight
        // to the presenter.
        if (presenter.getHistoryFilters() != null && filter != null && filter.categories != null && filter.categories.isEmpty()) {
            showFilterNotSelectedDialog();
        } else {
            presenter.applyHistoryFilter(filter);
            dismiss();
        }
    }

    /**
     * Walks the children in order and keeps the text of each checked button, so the list is empty
     * when nothing is checked.
     */
    private FilterArgs collectFilterArgs() {
        FilterArgs filter = new FilterArgs();
        if (presenter.getHistoryFilters() != null) {
            ArrayList<String> selectedCategories = new ArrayList<>();
            int index = mCategories.getChildCount();
            for (int i = 0; i < index; i++) {
                if (((RadioButton) mCategories.getChildAt(i)).isChecked()) {
                    selectedCategories.add(((RadioButton) mCategories.getChildAt(i)).getText().toString());
                }
            }
            filter.categories = selectedCategories;
        }
        return filter;
    }


    private void showFilterNotSelectedDialog() {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        // Passed to CustomDialogFragment as its arguments: request tag 0, the title resource, the
        // message text resolved here, and the label of the only button.
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", com.teldenex.unified.R.string.filter_not_selected_title);
        bundle.putString("messageText", getString(com.teldenex.unified.R.string.filter_not_selected_text));
        bundle.putInt("button1id", com.teldenex.unified.R.string.filter_buton_positive);
        dialog.setArguments(bundle);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int whichbtn, int requestTag) {
                dialog.dismiss();
            }
        });
        // Shown through the child fragment manager, so it belongs to this dialog. Its button
        // closes only the warning and leaves the filter dialog open.
        dialog.show((getChildFragmentManager()), "Select filter");
    }

    public void setPresenter(ILoyaltyClubHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The null check is needed because mCategories is null before binding and again after the
     * binding's unbind clears it.
     */
    public void checkFirstCategory() {
        if (mCategories != null && mCategories.getChildCount() > 0) {
            RadioButton button = (RadioButton) mCategories.getChildAt(0);
            button.setChecked(true);
        }
    }
}
