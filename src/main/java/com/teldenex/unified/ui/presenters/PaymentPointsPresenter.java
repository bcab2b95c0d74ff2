/*
 * Fetches payment locations from the server and turns them into point models for a view that lists
 * payment points and, for each point, its payment modes. onCreate simply runs onStart, which sends
 * a GetPaymentLocationRequest. On success the response goes through toPointModels and then to
 * showPaymentPoints; failures go to the inherited handleResponse or handleVolleyError.
 * showPaymentPoint is called with a chosen point and shows its modes or the empty state.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.PaymentLocation;
import com.teldenex.umw.model.PaymentLocationItem;
import com.teldenex.umw.request.GetPaymentLocationRequest;
import com.teldenex.umw.response.PaymentLocationResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.ui.interfaces.presenters.IPaymentPointPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.PaymentModeItem;
import com.teldenex.unified.ui.viewmodel.PaymentPointModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentPointsPresenter extends BasePresenter implements IPaymentPointPresenter {

    private IPaymentPointView pointView;
    private Activity activity;

    public PaymentPointsPresenter(Activity activity, IView paymentPointsView, String screenTitle) {
        super(paymentPointsView);
        // The view given to the base class is cast here, so it must implement IPaymentPointView or
        // construction throws ClassCastException.
        this.pointView = (IPaymentPointView) paymentPointsView;
        this.activity = activity;
        setToolbarTitle(screenTitle, this.activity);
    }

    @Override
    public void onCreate() {
        // Creation and start share one path, so each call sends a new request.
        onStart();
    }

    @Override
    public void onStart() {
        hideProgress();
        new GetPaymentLocationRequest(activity, new Response.Listener<PaymentLocationResponse>() {
            @Override
            public void onResponse(PaymentLocationResponse serverResponse) {
                onLocationsReceived(serverResponse);
            }

            public void onLocationsReceived(PaymentLocationResponse serverResponse) {
                // onPageStarted runs before the status check, so it runs on both branches, and the
                // error listener calls it too.
                onPageStarted();
                if (serverResponse.isStatusSuccess()) {
                    showSoftUpdateMessage(serverResponse);
                    pointView.showPaymentPoints(toPointModels(serverResponse));
                } else {
                    handleResponse(serverResponse);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }).execute();
    }

    @Override
    public void showPaymentPoint(PaymentPointModel point) {
        // A point with no modes keeps a null mode list from toPointModels, so it ends up in the
        // empty state here.
        if (point != null && point.getPaymentModes() != null) {
            pointView.showPaymentModes(point.getPaymentModes());
        } else {
            pointView.showNoDataAvailable();
        }
    }

    /**
     * Builds a two-level tree from the one root location whose title equals the payment_points_key
     * string, ignoring case. Its children become points and their children become payment modes.
     * Returns null if the response, the location list or the matching root is missing. For
     * example, a root with 3 children yields 3 points, even if some of them have no modes.
     */
    private List<PaymentPointModel> toPointModels(PaymentLocationResponse serverResponse) {

        if (serverResponse == null || serverResponse.getPaymentLocations() == null) {
            return null;
        }

        List<PaymentLocation> rootPoints = serverResponse.getPaymentLocations().paymentLocations;
        if (rootPoints == null || rootPoints.isEmpty())
            return null;

        List<PaymentPointModel> pointViewModels;
        List<PaymentLocationItem> children = null;

        for (PaymentLocation rootPoint : rootPoints) {
            // The first match wins; later roots with the same title are ignored.
            if (!TextUtils.isEmpty(rootPoint.title) && rootPoint.title.equalsIgnoreCase(activity.getString(R.string.payment_points_key))) {
                children = rootPoint.children;
                break;
            }
        }
        // If no root title matched, children is still null and there are no points to show.
        if (children == null)
            return null;
        pointViewModels = new ArrayList<>();
        for (PaymentLocationItem parent : children) {
            PaymentPointModel paymentPointItem = new PaymentPointModel();
            List<PaymentLocationItem> paymentPointItems = parent.children;
            paymentPointItem.setPointName(parent.title);
            // A point whose children are null or empty gets no mode list at all, not an empty one.
            if (paymentPointItems != null && !paymentPointItems.isEmpty()) {
                List<PaymentModeItem> paymentModes = new ArrayList<>();
                for (PaymentLocationItem paymentModeLocationItem : paymentPointItems) {
                    PaymentModeItem paymentModeItem = new PaymentModeItem();
                    paymentModeItem.setName(paymentModeLocationItem.title);
                    // The mode code is taken from the item's html field.
                    paymentModeItem.setCode(paymentModeLocationItem.html);
                    paymentModes.add(paymentModeItem);
                }
                paymentPointItem.setPaymentModes(paymentModes);
            }
            pointViewModels.add(paymentPointItem);
        }
        return pointViewModels;
    }

    public interface IPaymentPointView extends IView {
        void showPaymentPoints(List<PaymentPointModel> paymentPoints);  // interface method is by default public

        void showPaymentModes(List<PaymentModeItem> paymentModes);

    }
}
