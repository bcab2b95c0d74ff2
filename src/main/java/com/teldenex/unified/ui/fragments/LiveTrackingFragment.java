/*
 * Shows a Google map on which a trip is tracked. The start button asks LiveTrackingPresenter to
 * begin, and the presenter calls back with showRoute to place start and end pins, updateRoute to
 * move a car marker and draw a line segment, showCurrentLocation to place the car and re-enable
 * the button, and showMessage for status text. A GoogleApiClient for location services is built
 * once per instance and is connected between onStart and onStop. The child SupportMapFragment
 * receives forwarded lifecycle calls and delivers the map asynchronously to onMapReady. The route
 * methods use map directly, so they depend on onMapReady having set it.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.teldenex.umw.response.LatLongLocation;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.ILiveTrackingPresenter;
import com.teldenex.unified.ui.presenters.LiveTrackingPresenter;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveTrackingFragment extends BaseFragment implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        OnMapReadyCallback,
        LiveTrackingPresenter.ILiveTrackingPresenterView {

    /**
     * Null until onMapReady delivers the map.
     */
    GoogleMap map;

    GoogleApiClient apiClient;
    /**
     * Both fields are set to the same value on every onLocationChanged call.
     */
    Location lastLocation;
    Location currentLocation;
    Marker startMarker, endMarker, carMarker;

    /**
     * Reused for every car marker, so the icon, rotation and anchor set in updateRoute carry over
     * to showCurrentLocation.
     */
    private MarkerOptions carMarkerOptions;


    SupportMapFragment mapFragment;

    @BindView(R.id.start_tracking)
    MaButton mStartTracking;

    @BindView(R.id.tracking_information)
    MaTextView mTrackingInformation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // When the fragment's view is recreated, the previously inflated view is first detached
        // from its old parent, because a view can have only one parent.
        if (rootView != null) {

            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        try {

            rootView = inflater.inflate(R.layout.fragment_live_tracking, container, false);

        } catch (InflateException ie) {

            // Keep the previous view if inflation fails.
        }

        // Binding runs on whichever view rootView now holds, whether newly inflated or kept from
        // before.
        ButterKnife.bind(this, rootView);

        // Built only on the first onCreateView and reused by later ones.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .addApi((Api) LocationServices.API)
                    .build();
        }

        // The map is a child fragment declared in this layout. getMapAsync hands the map to
        // onMapReady.
        mapFragment = (SupportMapFragment)
                getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();


        // Updates are removed only while the client is connected.
        if ((apiClient != null) && apiClient.isConnected()) {

            // Stop location updates.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);

        }

        // The map fragment's lifecycle is forwarded by hand here and in onDestroy, onLowMemory and
        // onResume.
        mapFragment.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapFragment.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mapFragment.onLowMemory();
    }

    @Override
    public void onStart() {
        super.onStart();
        // connect here and disconnect in onStop keep the client connected only while the fragment
        // is started.
        apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        apiClient.disconnect();
    }

    @Override
    public void onResume() {
        super.onResume();

        mapFragment.onResume();
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;


        if (map != null) {

            // Check the location permissions.
            if ((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                // The my-location layer is turned on only when both fine and coarse location
                // permissions are granted.
                map.setMyLocationEnabled(true);


                // Seeds the stored location with the last known one if there is one, otherwise
                // with a freshly constructed Location.
                if (lastLocation != null) {
                    onLocationChanged(lastLocation);
                } else {
                    onLocationChanged(new Location("dummyprovider"));
                }

            }

            // The compass, zoom and my-location button settings are applied whether or not the
            // permissions were granted.
            UiSettings uiSettings = map.getUiSettings();

            uiSettings.setCompassEnabled(true);
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setMyLocationButtonEnabled(true);

        }

    }

    @Override
    public void onLocationChanged(Location location) {
        // Only records the location; nothing here moves the camera or the markers.
        lastLocation = location;

        currentLocation = location;
    }

    @Override
    public void initPresenter() {
        presenter = new LiveTrackingPresenter(getContext(), this);
        presenter.setActive(initialized);
    }

    @OnClick
    public void StartTracking() {
        // Clears the markers and lines of an earlier run before the presenter starts a new one.
        // The button stays disabled until showCurrentLocation re-enables it.
        if (map != null)
            map.clear();
        mStartTracking.setEnabled(false);
        ((ILiveTrackingPresenter) presenter).clearTracking();
        ((ILiveTrackingPresenter) presenter).startTracking();
    }

    @Override
    public void showRoute(LatLongLocation initialLocation, LatLongLocation position) {

        // Only the previous end marker is removed before the new pins are added.
        if (endMarker != null)
            endMarker.remove();

        List<MarkerOptions> markerOptions = new ArrayList<>();

        LatLng endPosition = new LatLng(position.getLatitude(), position.getLongitude());
        MarkerOptions endMarkerOptions = new MarkerOptions();
        endMarkerOptions.position(endPosition);
        endMarkerOptions.title("End Position");
        endMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_end));
        endMarker = map.addMarker(endMarkerOptions);

        LatLng initialPosition = new LatLng(initialLocation.getLatitude(), initialLocation.getLongitude());
        MarkerOptions initialMarkerOptions = new MarkerOptions();
        initialMarkerOptions.position(initialPosition);
        initialMarkerOptions.title("Start Position");
        initialMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_start));

        startMarker = map.addMarker(initialMarkerOptions);

        markerOptions.add(initialMarkerOptions);
        markerOptions.add(endMarkerOptions);


        // Bounds are built from the two marker positions. For example, a start at (10, 20) and an
        // end at (12, 24) give a box whose center, used below, is (11, 22).
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkerOptions marker : markerOptions) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();

        int padding = 0;

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        map.animateCamera(cu);

        // Issued right after the bounds animation, this call centers on the bounds at zoom level
        // 15.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 15.0F));

        initialMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_map));

        // Car marker
        carMarkerOptions = new MarkerOptions();
    }

    @Override
    public void updateRoute(LatLongLocation startLocation, LatLongLocation updateLocation) {
        // Any exception in these steps ends the update without calling updateTracking.
        try {

            if (carMarker != null)
                carMarker.remove();

            // Created here when showRoute has not run yet.
            if (carMarkerOptions == null)
                carMarkerOptions = new MarkerOptions();

            LatLng startPoint = new LatLng(startLocation.getLatitude(), startLocation.getLongitude());
            LatLng position = new LatLng(updateLocation.getLatitude(), updateLocation.getLongitude());

            carMarkerOptions.position(position);
            carMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_car));
            // The presenter's computeDistance result, taken from the new position to the start
            // point, is used as the marker rotation in degrees.
            double bearing = ((ILiveTrackingPresenter) presenter).computeDistance(position, startPoint);
            // A flat marker anchored at its center turns in place when rotated; it is also drawn
            // slightly transparent.
            carMarkerOptions.rotation((float) bearing).flat(true).anchor(0.5f, 0.5f).alpha(0.91f);

            // Each update adds a segment from the new position to the start point. Earlier
            // segments stay until StartTracking clears the map.
            map.addPolyline(new PolylineOptions().add(position, startPoint).width(8.0F).color(ContextCompat.getColor(getContext(), R.color.secondary_color)));

            carMarker = map.addMarker(carMarkerOptions);

            ((ILiveTrackingPresenter) presenter).updateTracking();
        } catch( Exception e ) {

        }
    }

    @Override
    public void showMessage(String message) {
        // A null or empty message leaves the previous text in place.
        if (message != null && !StringUtils.isNullOrEmpty(message)) {

            mTrackingInformation.setText(message);
        }
    }

    @Override
    public void showCurrentLocation(LatLongLocation position) {

        if (carMarker != null)
            carMarker.remove();

        LatLng carPosition = new LatLng(position.getLatitude(), position.getLongitude());

        // Reuses the shared options, keeping any icon and rotation set by updateRoute.
        carMarkerOptions.position(carPosition);
        carMarker = map.addMarker(carMarkerOptions);

        // Re-enables the button that StartTracking disabled.
        mStartTracking.setEnabled(true);

    }




    /**
     * The connection callbacks take no action.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
