/*
 * Finds stores near the user. updateLocation keeps the latest location, and onStart, when one is
 * known, requests stores for its coordinates. A successful reply updates the Session and reruns
 * onCreate, which shows Session.storeLocations on the view both as stores and as detail models.
 * searchStores packs one store's fields into a Bundle and posts navigation to the store details
 * screen.
 */
package com.teldenex.unified.ui.presenters;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.StoreLocationDetails;
import com.teldenex.umw.model.StoreLocations;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.StoreLocationsRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IStoreLocatorPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.StoreDetailModel;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;

public class StoreLocatorFragmentPresenter extends BasePresenter implements IStoreLocatorPresenter {

    public interface IStoreLocatorView extends IView {
        void showStores(List<StoreLocationDetails> location);
        void showStoreDetails(List<StoreDetailModel> storeLocations);
        void updateStoreDetails(List<StoreDetailModel> storeLocations);
    }

    private Context context;
    private Location lastLocation;
    private boolean detailShown;

    public StoreLocatorFragmentPresenter(Context context, IStoreLocatorView view) {
        super(view);
        this.context = context;
        this.view = view;
        setToolbarTitleRes(R.string.store_locator, context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // The toolbar title is set again each time onCreate runs, after the view check.
        setToolbarTitleRes(R.string.store_locator, this.context);

        if (Session.getInstance().storeLocations != null) {
            showStores(Session.getInstance().storeLocations);
        }
    }

    @Override
    public void updateLocation(Location location) {
        // Only stored; no request is made until the next onStart.
        lastLocation = location;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no known location nothing is requested, and only onCreate can show stores already
        // held in the Session.
        if (lastLocation != null) {
            setLoading(true);

            // The request uses the latitude and longitude of the location held when onStart runs.
            StoreLocationsRequest storeLocationsRequest = new StoreLocationsRequest(context,

                    new Response.Listener<com.teldenex.umw.response.Response>() {
                        @Override
                        public void onResponse(com.teldenex.umw.response.Response response) {
                            handleStoreLocationsResponse(response);
                        }

                        public void handleStoreLocationsResponse(com.teldenex.umw.response.Response response) {

                            onPageStarted();

                            if (response.isStatusSuccess()) {
                                Session.getInstance().updateResponse(response);
                                onCreate();
                            } else {
                                handleResponse(response);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    handleVolleyError(error);
                }
            }, lastLocation.getLatitude(), lastLocation.getLongitude());

            storeLocationsRequest.execute();
        }
    }

    private void showStores(StoreLocations storeLocations) {
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        IStoreLocatorView fragmentView = (IStoreLocatorView) view;
        fragmentView.showStores(storeLocations.storeLocations);

        showStoreLocations();
    }

    /**
     * Reads Session.storeLocations without a null check; showStores calls it only after onCreate
     * has found that value non-null.
     */
    public void showStoreLocations() {
        ((IStoreLocatorView) this.view).showStoreDetails(toDetailModels(Session.getInstance().storeLocations.getStoreLocations()));
    }

    public void refreshStoreLocations() {
        // Unlike showStoreLocations, this does nothing when the Session has no store locations.
        if (Session.getInstance().storeLocations != null) {
            ((IStoreLocatorView) this.view).updateStoreDetails(toDetailModels(Session.getInstance().storeLocations.getStoreLocations()));
        }
    }

    private List<StoreDetailModel> toDetailModels(List<StoreLocationDetails> locations) {
        List<StoreDetailModel> detailModels = new ArrayList<StoreDetailModel>();

        // A null list yields an empty list, so the view always receives a list.
        if (locations != null) {
            for (StoreLocationDetails details : locations) {
                detailModels.add(new StoreDetailModel(details));
            }
        }
        return detailModels;
    }

    @Override
    public void searchStores(String name, String address, String hours, String distance, double latitude, double longitude, String phone, String description) {
        detailShown = true;


        // The details screen receives the store's fields under these bundle keys, with the
        // coordinates stored as doubles.
        Bundle bundle = new Bundle();
        bundle.putString("detail_name", name);
        bundle.putString("detail_address", address);
        bundle.putString("detail_hours", hours);
        bundle.putString("detail_distance", distance);
        bundle.putDouble("detail_location_latitude", latitude);
        bundle.putDouble("detail_location_longitude", longitude);
        bundle.putString("detail_location_telephone", phone);
        bundle.putString("detail_description", description);

        NavigationEvent event = new NavigationEvent();
        event.setActionId(NavigationConstants.STORE_DETAILS_SCREEN);
        event.setGenericData(bundle);
        ((UnifiedApp) context.getApplicationContext()).getEventBus().post(event);
    }
}
