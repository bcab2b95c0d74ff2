/*
 * Lists payment points and, for a chosen point, its payment modes, using the same view type for
 * both levels. Without the "payment_points_list" argument, initPresenter builds a presenter titled
 * with the payment points string and calls onCreate. showPaymentPoints then lists the point names,
 * and a tap posts a navigation event to the sub-list screen carrying the tapped point. With the
 * argument, the presenter is built for that point and asked to show it. showPaymentModes lists
 * mode names without any tap handling. The root view stays hidden until a show method with data,
 * or showNoData, makes it visible.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IPaymentPointPresenter;
import com.teldenex.unified.ui.presenters.PaymentPointsPresenter;
import com.teldenex.unified.ui.viewmodel.PaymentModeItem;
import com.teldenex.unified.ui.viewmodel.PaymentPointModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentPointsFragment extends BaseFragment implements PaymentPointsPresenter.IPaymentPointView {
    @BindView(R.id.lv_payment_points)
    MaListView paymentPointListView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_payment_points, container, false);
        ButterKnife.bind(this, rootView);
        // Hidden until one of the show methods below makes it visible.
        rootView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void initPresenter() {
        Bundle args = getArguments();
        // The argument is present when this instance shows a single point's details.
        if (args != null && args.containsKey("payment_points_list")) {
            final PaymentPointModel paymentPointModel = args.getParcelable("payment_points_list");
            // A null parcel leaves presenter unassigned and requests nothing.
            if (paymentPointModel != null) {
                presenter = new PaymentPointsPresenter(getActivity(), this, paymentPointModel.getPointName());
                ((IPaymentPointPresenter) presenter).showPaymentPoint(paymentPointModel);
            }
        } else {
            // The title comes from the payment points string resource rather than from a point
            // name.
            presenter = new PaymentPointsPresenter(getActivity(), this, getString(com.teldenex.unified.R.string.payment_points));
            presenter.onCreate();
        }
    }

    @Override
    public void showPaymentPoints(final List<PaymentPointModel> paymentPointModels) {
        // A null or empty list, or a detached fragment with no context, leaves the view hidden and
        // the list unchanged.
        if (paymentPointModels != null && !paymentPointModels.isEmpty() && getContext() != null) {
            rootView.setVisibility(View.VISIBLE);
            List<String> paymentPoints = new ArrayList<>();
            for (PaymentPointModel pp : paymentPointModels)
                paymentPoints.add(pp.getPointName());
            // Names are added in the same order as the models, so list position i maps to
            // paymentPointModels index i.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, paymentPoints);
            paymentPointListView.setAdapter(adapter);
            paymentPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // The bounds check keeps get(i) within the captured list.
                    if (paymentPointModels.size() > 0 && i < paymentPointModels.size()) {
                        PaymentPointModel pointModel = paymentPointModels.get(i);
                        NavigationEvent eventGoFrom = new NavigationEvent();
                        // The tapped point travels under the key that initPresenter reads, so a
                        // fragment receiving these arguments takes the single-point branch.
                        eventGoFrom.setActionId(NavigationConstants.PAYMENT_POINTS_SUB_LIST_SCREEN);
                        Bundle args = new Bundle();
                        args.putParcelable("payment_points_list", pointModel);
                        eventGoFrom.setGenericData(args);
                        ((UnifiedApp) getContext().getApplicationContext()).getEventBus().post(eventGoFrom);
                    }
                }
            });
        }
    }

    @Override
    public void showPaymentModes(List<PaymentModeItem> paymentModeItems) {
        // Same guard as in showPaymentPoints, but no item click handler is attached here.
        if (paymentModeItems != null && !paymentModeItems.isEmpty() && getContext() != null) {
            rootView.setVisibility(View.VISIBLE);
            List<String> paymentPoints = new ArrayList<>();
            for (PaymentModeItem pp : paymentModeItems)
                paymentPoints.add(pp.getName());
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, paymentPoints);
            paymentPointListView.setAdapter(adapter);
        }
    }

    @Override
    public void showNoData(String errorMessage) {
        // Made visible so the message set by the base class can be seen.
        super.showNoData(errorMessage);
        rootView.setVisibility(View.VISIBLE);
    }
}
