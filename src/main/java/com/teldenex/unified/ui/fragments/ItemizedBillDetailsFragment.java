/*
 * Shows the details of one bill: a two-line header above an expandable list of line items. The
 * bill id is read from the fragment arguments in onCreateView, and onActivityCreated then builds
 * ItemizedBillDetailsPresenter with that id and starts it. The presenter answers through
 * showDetails or showDefaultError. This order matters because the presenter receives
 * selectedBillId when it is constructed.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.CustomBillDetailsAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.IItemizedBillDetailsPresenter;
import com.teldenex.unified.ui.presenters.ItemizedBillDetailsPresenter;
import com.teldenex.unified.ui.viewmodel.CustomBillDetailsItem;
import com.teldenex.unified.ui.viewmodel.CustomBillDetailsModel;

import java.util.List;

public class ItemizedBillDetailsFragment extends BaseFragment implements ItemizedBillDetailsPresenter.IViewItemizedBillDetails {

    private CustomBillDetailsAdapter detailsAdapter;
    private String selectedBillId;

    @BindView(R.id.total_bill_details_header)
    MaTextView mHeaderLine1;

    @BindView(R.id.total_bill_details_text)
    MaTextView mHeaderLine2;

    @BindView(R.id.additional_list)
    MaExpandableListView additional_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_bill_details, container, false);
        ButterKnife.bind(this, rootView);

        // Get things from bundle
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments leave selectedBillId null, and the presenter is still created with
            // that null value.
            selectedBillId = args.getString("selected_bill");
        }


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

// Setup the presenter.
        initPresenter();
    }

    @Override
    public void initPresenter() {
        // Created with the id read in onCreateView and started straight away, so onCreateView must
        // have run before this.
        presenter = new ItemizedBillDetailsPresenter(getActivity(), this, selectedBillId);
        ((IItemizedBillDetailsPresenter) presenter).onStart();
    }

    public void showAdditionalDetails(List<CustomBillDetailsItem> additionalItems) {
        // A new adapter is built on each call and replaces the one from any earlier call.
        detailsAdapter = new CustomBillDetailsAdapter(getContext(), additionalItems);

        additional_list.setAdapter(detailsAdapter);
        additional_list.setExpanded(false);
    }

    @Override
    public void showDetails(CustomBillDetailsModel customBillDetailsModel) {
        // The title fills the first header line and the model's footer fills the second.
        mHeaderLine1.setText(customBillDetailsModel.getTitle());
        mHeaderLine2.setText(customBillDetailsModel.getFooter());
        showAdditionalDetails(customBillDetailsModel.getItems());
    }

@Override
    public void showDefaultError() {
        // Shows the base fragment's no-data state with the bill-details-unavailable text.
        super.showNoData(getString(com.teldenex.unified.R.string.bill_details_not_available));
    }
}
