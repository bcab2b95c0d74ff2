/*
 * Shows stores as map pins and as a list, follows the device location and fills an info card with
 * the store nearest to the user or the one the user picked. onStart connects the Google API
 * client, and onConnected reads the last location, hands it to the presenter, asks for the map and
 * starts location updates. onMapReady replays a location into onLocationChanged, which places the
 * user pin and highlights the nearest store. showStores, called through the view interface given
 * to the presenter, fills the parallel markers and storeModels lists, and a marker's position in
 * markers is used as the index of its model. showStoreDetails and updateStoreDetails switch
 * between map and list and record the choice in mapMode, which decides the options menu items.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teldenex.umw.model.StoreLocationDetails;
import com.teldenex.unified.ui.adapters.StoreListAdapter;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IStoreLocatorPresenter;
import com.teldenex.unified.ui.presenters.StoreLocatorFragmentPresenter;
import com.teldenex.unified.ui.viewmodel.StoreDetailModel;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.LocationUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and receives the Play Services connection, fused location,
 * map-ready and list-click callbacks itself.
 */
public class StoreLocatorFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, OnMapReadyCallback, StoreListAdapter.OnClickListener,
        StoreLocatorFragmentPresenter.IStoreLocatorView {

    private final static String TAG = "StoreLocatorFragment";
    private View                        mapContainer;
    private SupportMapFragment          mapFragment;
    private GoogleMap                   map;
    private LocationRequest             locationRequest;
    private GoogleApiClient             googleApiClient;
    private Location                    lastLocation;
    private Marker                      userMarker;
    /**
     * The pin whose details the card shows; its position is sent with a search and used for the
     * Google Maps link.
     */
    private Marker                      selectedMarker;
    /**
     * Runs parallel to storeModels: markers.indexOf(marker) gives the index of that marker's model
     * in storeModels.
     */
    private List<Marker>                markers = new ArrayList<Marker>(0);
    private List<StoreDetailModel>      storeModels = new ArrayList<>();
    private String selectedStoreId;
    /**
     * Set after the first permission request, so requestLocationPermission asks at most once per
     * fragment instance.
     */
    private boolean                     permissionRequested;
    /**
     * True while the map is shown and false while the list is shown; onCreateOptionsMenu and
     * onLocationChanged read it.
     */
    private boolean mapMode = true;

    /**
     * Request code passed with the location permission request.
     */
    private final int requestCode = 123;
    /**
     * Set as a side effect of findNearestStore to the pin closest to the last point it was given.
     */
    private Marker nearestMarker;

    /**
     * Info card views, bound by ButterKnife in onCreateView; showStoreInfo fills them and
     * submitLocationDetail reads them back.
     */
    @BindView(R.id.tv_name) MaTextView mTvName;
    @BindView(R.id.tv_address) MaTextView mTvAddress;
    @BindView(R.id.tv_hours) MaTextView mTvHours;
    @BindView(R.id.tv_description) MaTextView mTvDescription;
    @BindView(R.id.tv_distance) MaTextView mTvDistance;
    @BindView(R.id.lv_store) ListView mStoreList;

    /**
     * Hidden when a location is known but coarse location permission is missing.
     */
    @BindView(R.id.store_locator_info_card) RelativeLayout mStoreLocatorInfoCard;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public StoreLocatorFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The root view is reused, so it first has to be removed from a previous parent
        // before it can be presented inside a new one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // Now we try to inflate the view, if the map fragment already exists and inflated,
        // we just return the old view.
        try {
            // If inflation throws InflateException, the rootView from the earlier call is kept and
            // reused.
            rootView = inflater.inflate(R.layout.fragment_storelocator, container, false);
        } catch (InflateException e) {
            /* map is already there, just return rootLayout as it is */
            L.logTagged(TAG, "map is already there, just return mRoot as it is");
        }

        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);

        // Has to run after rootView is set, because it looks up the @BindView fields inside that
        // view.
        ButterKnife.bind(this, rootView);

        mapContainer = rootView.findViewById(R.id.map_container);

        // Build the Google API client used to receive new locations.
        if (googleApiClient == null) {
            // Built only once, so it outlives view recreation; onStart connects it and onStop
            // disconnects it.
            googleApiClient =
                    new GoogleApiClient.Builder(getContext()).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).addApi(LocationServices.API).build();
        }

        // Rebuilt on every view creation; enableButtons always uses the latest instance.
        createLocationRequest();
        if (mapFragment == null) {
            // The map lives in a child fragment of the layout. Its container stays hidden until
            // showStoreDetails, showUserLocation or onStoreSelected makes it visible.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapContainer.setVisibility(View.GONE);
        }


        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With Play Services unavailable, an error dialog has already been shown and the GPS
        // prompt is skipped.
        if (!checkPlayServices()) {
            return;
        }
        if (!isGpsEnabled()) {
            // Opens the system location settings screen if the user confirms the dialog.
            showGpsDialog(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final IStoreLocatorPresenter store      = (IStoreLocatorPresenter) presenter;

        // Hands the presenter a null location before any new fix arrives in this resume cycle.
        store.updateLocation(null);
        // When the client is not connected yet, onConnected starts the updates instead.
        if (googleApiClient.isConnected()) {
            enableButtons();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances enableButtons, so no fixes are delivered while paused.
        removeLocationUpdates();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connecting is asynchronous; onConnected is called once it succeeds.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {

        super.onStop();

        googleApiClient.disconnect();
    }

    /**
     * Needs the map to exist already, because markers are added to it directly.
     */
    @Override
    public void showStores(final List<StoreLocationDetails> storeLocations) {

        // Adds a map marker and a detail model for every store that has coordinates.
        int counter = 0;

        // Stores with an empty latitude or longitude get no pin and no model, and counter only
        // counts stores that were added. Non-numeric coordinates make Double.parseDouble throw
        // NumberFormatException.
        for (final StoreLocationDetails store : storeLocations) {
            if (!TextUtils.isEmpty(store.getLatitude()) && !TextUtils.isEmpty(store.getLongitude())) {

                final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_store_disable);

                // Snippet text: address, then ", city", then the hours on a new line. For example
                // "12 Main St", "Town", "9-5" gives "12 Main St, Town\n9-5".
                String storeInfo = store.getAddress();

                if (!TextUtils.isEmpty(store.getCity())) {
                    if (TextUtils.isEmpty(storeInfo)) {
                        storeInfo = store.getCity();
                    } else {
                        storeInfo = storeInfo + ", " + store.getCity();
                    }
                }

                if (!TextUtils.isEmpty(store.getHours())) {
                    storeInfo = storeInfo + "\n" + store.getHours();
                }

                String name = store.getName();

                // A store without a name is titled with the app name; the model below uses the
                // same fallback.
                if (TextUtils.isEmpty(name)) {
                    name = getString(com.teldenex.unified.R.string.app_name);
                }

                final Marker marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(store.getLatitude()), Double.parseDouble(store.getLongitude())))
                        .title(name)
                        .snippet(storeInfo));
                // Every pin starts closed and with the disabled icon; the nearest or tapped one
                // gets the active icon later.
                marker.hideInfoWindow();
                marker.setIcon(icon);

                // When the list is empty, the first pin is added at 0 and then inserted at 0
                // again. For stores A, B, C this gives markers [A, B, C, A] and storeModels [A, B,
                // C]. indexOf returns the first match, so each pin still maps to its model.
                int indexToInsert = counter;

                if (markers.isEmpty()) {
                    markers.add(0, marker);
                    indexToInsert = 0;
                }

                markers.add(indexToInsert, marker);

                // Missing fields become empty strings, so showStoreInfo hides those card rows
                // instead of showing text for them.
                StoreDetailModel model = new StoreDetailModel(store);
                if (!TextUtils.isEmpty(store.getName())) {
                    model.setName(store.getName());
                } else {
                    model.setName(getString(com.teldenex.unified.R.string.app_name));
                }
                if (!TextUtils.isEmpty(store.getAddress())) {
                    model.setAddress(store.getAddress());
                } else {
                    model.setAddress("");
                }
                if (!TextUtils.isEmpty(store.getHours())) {
                    model.setHours(store.getHours());
                } else {
                    model.setHours("");
                }
                if (!TextUtils.isEmpty(store.getDescription())) {
                    model.setDescription(store.getDescription());
                } else {
                    model.setDescription("");
                }

                storeModels.add(indexToInsert, model);
                L.logTagged(TAG, "" + indexToInsert);

                counter++;
            }
        }
        // Adds a marker click listener to the map so we can detect user clicks on markers.
        // Therefore we can update our card in the interface.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {

                // Resets the previously highlighted nearest and selected pins to the disabled icon
                // before the tapped one is highlighted.
                if (nearestMarker != null) {
                    int indexOfNearest = markers.indexOf(nearestMarker);
                    nearestMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_store_disable));
                    markers.set(indexOfNearest, nearestMarker);
                }
                if (selectedMarker != null) {
                    final int oldIndex = markers.indexOf(selectedMarker);
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_store_disable));
                    markers.set(oldIndex, selectedMarker);
                }
                // The user pin is not in markers, so tapping it gives -1 and only clears the
                // highlights. A store pin is highlighted only once a user position exists to
                // measure from.
                final int index = markers.indexOf(marker);

                if (index > -1 && userMarker != null && userMarker.getPosition() != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_store));
                    markers.set(index, marker);
                    double distance = LocationUtils.distanceInKm(new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude), new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                    // The unit comes from a string resource; when it reads "miles", kilometres are
                    // divided by 1.609344. For example 10 km becomes 6.2137… miles.
                    if (getContext().getString(com.teldenex.unified.R.string.distance_unit).equals("miles")) {
                        distance = distance / 1.609344;
                    }
                    // Up to two decimals, with no trailing zeros: 6.2137 prints "6.21" and 2.5
                    // prints "2.5".
                    final DecimalFormat df = new DecimalFormat("########.##");
                    showStoreInfo(storeModels.get(index).getName(), storeModels.get(index).getAddress(), storeModels.get(index).getHours(), df.format(distance) + " " + getContext().getString(com.teldenex.unified.R.string.distance_unit), storeModels.get(index).getId(), storeModels.get(index).getDescription());
                    selectedMarker = marker;
                }
                // Returning false keeps the map's default tap behaviour, which centres the camera
                // on the pin and opens its info window.
                return false;
            }
        });

        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {


            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame, and the map then asks
                // getInfoContents for the inner view.
                return null;
            }


            @Override
            public View getInfoContents(Marker marker) {
                // The custom contents show only the title and hide the snippet row. An empty title
                // returns null, so the map falls back to its default contents.
                if (!TextUtils.isEmpty(marker.getTitle())) {
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.store_locator_view, null);

                    ((TextView) v.findViewById(com.stripe.android.R.id.title)).setText(marker.getTitle());

                    (v.findViewById(R.id.snippet)).setVisibility(View.GONE);

                    return v;
                } else {
                    return null;
                }
            }


        });

        // A location received before the stores arrived is applied now, so the nearest store can
        // be highlighted among the new pins.
        if (lastLocation != null) {
            final LatLng currentLocation =
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                showUserLocation(currentLocation);
            } else {
                mStoreLocatorInfoCard.setVisibility(View.GONE);
            }
        }

        // Loading stores always ends with the list shown, not the map.
        updateStoreDetails(storeModels);
    }

    @Override
    public void showStoreDetails(final List<StoreDetailModel> stores) {
        mapMode = true;
        // Makes the activity rebuild its menu, which runs onCreateOptionsMenu again with the new
        // mapMode.
        getActivity().invalidateOptionsMenu();
        mStoreList.setVisibility(View.GONE);
        mapContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateStoreDetails(List<StoreDetailModel> stores) {
        mapMode = false;
        getActivity().invalidateOptionsMenu();
        // A new adapter is made on every call; item clicks come back to onStoreSelected.
        final StoreListAdapter adapter = new StoreListAdapter(getActivity(), R.layout.store_list_item, stores);
        mStoreList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mapContainer.setVisibility(View.GONE);
        mStoreList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationChanged(final Location location) {

        try {
            // While the list is shown, fixes are ignored, so lastLocation and the user pin keep
            // their last map-mode values.
            if (mapMode) {

                lastLocation = location;
                final LatLng currentLocation =
                        new LatLng(location.getLatitude(), location.getLongitude());

                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    showUserLocation(currentLocation);
                } else {
                    mStoreLocatorInfoCard.setVisibility(View.GONE);
                }

                final IStoreLocatorPresenter store = (IStoreLocatorPresenter) presenter;
                // Passes the presenter the new fix; initialized is inherited state that decides
                // whether the presenter becomes active.
                store.updateLocation(lastLocation);

                presenter.setActive(initialized);
            }
        } catch (NullPointerException ex) {
            // A NullPointerException from anywhere in the block is printed and that fix is
            // dropped.
            ex.printStackTrace();
        }
    }

    private boolean checkPlayServices() {

        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            // Shows the Play Services error dialog for this result code, with request code 0.
            GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), 0).show();
            return false;
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        map = googleMap;
        if (map != null) {
            // The my-location layer is turned on only when both fine and coarse permission are
            // granted.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
                if (lastLocation != null) {
                    onLocationChanged(lastLocation);
                } else {
                    // A freshly constructed Location has latitude and longitude 0, so in this case
                    // the user pin, and the nearest-store search, start from 0,0.
                    onLocationChanged(new Location("dummyprovider"));
                }
            } else {
                // We do not ask the user to allow us to request location permission.
                onLocationChanged(new Location("dummyprovider"));
            }

            // Compass, zoom buttons and the my-location button are enabled in every case once a
            // map exists.
            final UiSettings settings = map.getUiSettings();
            settings.setCompassEnabled(true);
            settings.setZoomControlsEnabled(true);
            settings.setMyLocationButtonEnabled(true);


        } else {
            // With no map yet, the map is requested asynchronously and this method runs again with
            // the result.
            mapFragment.getMapAsync((OnMapReadyCallback) StoreLocatorFragment.this);
        }
    }


    /**
     * Requests location updates if a location permission has been granted.
     */
    protected void enableButtons() {
        // Either fine or coarse permission is enough. The call needs a connected client, and both
        // callers (onResume and onConnected) only get here while it is connected.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Fixes arrive in onLocationChanged at the rates set in createLocationRequest.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    protected void removeLocationUpdates() {
        // Removing updates from a disconnected client is skipped.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
    }

    protected void createLocationRequest() {

        // Asks for high-accuracy fixes about every 20 s, at most every 5 s, and only after the
        // device has moved 10 m.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(20000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setSmallestDisplacement(10.0F);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    public void requestLocationPermission() {
        // If the permission was not requested, we request it.
        // If it was already requested, we do not request it again.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && !permissionRequested) {
            // requestPermissionsIfNeeded comes from the base fragment; when it returns false, map
            // setup runs right away with the current map.
            if (
                    !requestPermissionsIfNeeded(
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            requestCode)) {
                onMapReady(map);
            }
            // Set whether or not the request went out, so a second call does nothing.
            permissionRequested = true;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches rerun map setup with the current map, which requests the map if it is
        // still null. Any result code other than 2 also shows the permission-denied snackbar.
        if (resultCode == 2) {
            onMapReady(map);
        } else {
            onMapReady(map);
            Snackbar.make(rootView, getString(com.teldenex.unified.R.string.store_locator_permission_denied_error),
                    Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view, which routes its showStores,
        // showStoreDetails and updateStoreDetails calls back here.
        presenter = new StoreLocatorFragmentPresenter(getContext(), this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    public void showUserLocation(LatLng location) {
        // Only one user pin exists at a time: the old one is removed before a new one is added.
        if (userMarker != null) {
            userMarker.remove();
        }
        userMarker = map.addMarker(new MarkerOptions().position(location));

        userMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_map));

        // findNearestStore needs at least one pin, and the resource and string lookups below need
        // an attached activity.
        if (!markers.isEmpty() && getActivity() != null) {

            // Also updates nearestMarker, which the lines below rely on.
            final LatLng nearest = findNearestStore(location);

            final LatLngBounds.Builder b = new LatLngBounds.Builder();
            b.include(location);
            b.include(nearest);
            final LatLngBounds bounds = b.build();

            final int width = getResources().getDisplayMetrics().widthPixels;
            final int height = getResources().getDisplayMetrics().heightPixels;

            // The padding is 40% of the screen width; a 1080 px wide screen gets 432 px around the
            // user and the nearest store.
            final int padding = (int) (width * 0.4);

            double distance = LocationUtils.distanceInKm(nearest, location);
            // The nearest pin's position in markers is the index of its model in storeModels.
            final int index = markers.indexOf(nearestMarker);
            if (getContext().getString(com.teldenex.unified.R.string.distance_unit).equals("miles")) {
                distance = distance / 1.609344;
            }
            final DecimalFormat df = new DecimalFormat("########.##");
            showStoreInfo(storeModels.get(index).getName(), storeModels.get(index).getAddress(), storeModels.get(index).getHours(), df.format(distance)  + " " + getContext().getString(com.teldenex.unified.R.string.distance_unit), storeModels.get(index).getId(), storeModels.get(index).getDescription());
            selectedMarker = nearestMarker;

            nearestMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_store));

            // Opens the pin's info window, whose contents come from the adapter set in showStores.
            nearestMarker.showInfoWindow();

            markers.set(index, nearestMarker);
            // Moves the camera so the user and the nearest store both fit on screen.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
        } else {
            // With no pins, the camera centres on the user and zooms to level 10.
            map.moveCamera(CameraUpdateFactory.newLatLng(location));
            map.animateCamera(CameraUpdateFactory.zoomTo(10.0F));
        }

        // Shows the map container but leaves mapMode unchanged.
        mapContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Needs at least one marker, because it seeds the search with markers.get(0). Distances are
     * measured by Location.distanceBetween in metres in results[0]. The strict comparison keeps
     * the earliest pin on ties. The winner is also stored in nearestMarker.
     */
    private LatLng findNearestStore(LatLng location) {
        float[] results = new float[1];
        float[] shortestDistance = new float[1];
        Location.distanceBetween(markers.get(0).getPosition().latitude,
                markers.get(0).getPosition().longitude, location.latitude, location.longitude, shortestDistance);
        Double latitude = markers.get(0).getPosition().latitude;
        Double longitude = markers.get(0).getPosition().longitude;
        nearestMarker = markers.get(0);

        for (int i = 1; i < markers.size(); i++) {
            Location.distanceBetween(markers.get(i).getPosition().latitude,
                    markers.get(i).getPosition().longitude, location.latitude, location.longitude, results);
            if (shortestDistance[0] > results[0]) {
                shortestDistance[0] = results[0];
                latitude = markers.get(i).getPosition().latitude;
                longitude = markers.get(i).getPosition().longitude;
                nearestMarker = markers.get(i);
            }
        }

        return new LatLng(latitude, longitude);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_store, menu);

        final MenuItem mapItem = menu.findItem(R.id.action_menu_map);
        final MenuItem listItem = menu.findItem(R.id.action_list);

        // The null checks cover a menu resource that lacks either item.
        if (mapItem != null) {
            // Only the item for the other view is shown: the list item in map mode and the map
            // item in list mode.
            mapItem.setVisible(!mapMode);
        }

        if (listItem != null) {
            listItem.setVisible(mapMode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.action_list:
                // Asks the presenter to refresh the store locations.
                if (presenter != null) {
                    ((StoreLocatorFragmentPresenter) presenter).refreshStoreLocations();
                }
                break;
            case R.id.action_menu_map:
                ((StoreLocatorFragmentPresenter) presenter).showStoreLocations();
                break;
            default:
                // Items not handled here go to the superclass; the two handled ones return true to
                // mark the event consumed.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // With neither permission, the permission request is made and nothing else happens here:
        // no last location, no map request and no updates.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
            return;
        }

        // getLastLocation can return null, for example when no fix has been recorded yet.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        final IStoreLocatorPresenter store      = (IStoreLocatorPresenter) presenter;
        store.updateLocation(lastLocation);

        presenter.setActive(initialized);

        // The map is requested only once; after onMapReady stores it, this step is skipped.
        if (map == null) {
            mapFragment.getMapAsync((OnMapReadyCallback) StoreLocatorFragment.this);
        }

        enableButtons();
    }

    private boolean isGpsEnabled() {
        final LocationManager manager     = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // GPS counts as enabled only if the provider is on and the allowed-providers setting also
        // lists it.
        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            return false;
        }

        String providerString = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // A missing setting is read as an empty string, so the contains check fails and false is
        // returned.
        providerString = providerString == null ? "" : providerString;

        if (providerString.contains(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    private void showGpsDialog(final Intent intent) {
        new AlertDialog.Builder(getActivity())
        .setTitle(com.teldenex.unified.R.string.gps_dialog_title).setMessage(com.teldenex.unified.R.string.gps_dialog_text)
        .setPositiveButton(com.teldenex.unified.R.string.gps_dialog_confirm_button,  new DialogInterface.OnClickListener() {
            // Click on the confirm button will bring the user to the location settings to enable it
            public void onClick(final DialogInterface dialog, final int which) {
                // The settings screen is opened only while the fragment is still attached to an
                // activity.
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                    dialog.dismiss();
                }
            }
        })
        .setNegativeButton(com.teldenex.unified.R.string.gps_dialog_cancel_button,  new DialogInterface.OnClickListener() {
            // Click on the cancel button just dismisses the dialog
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        })
        .show();
    }

    @OnClick(R.id.btn_submit)
    public void submitLocationDetail() {
        // Sends what the card currently shows, as text, including the formatted distance with its
        // unit.
        String name = mTvName.getText().toString();
        String address = mTvAddress.getText().toString();
        String hours = mTvHours.getText().toString();
        String distance = mTvDistance.getText().toString();
        String description = mTvDescription.getText().toString();
        // Latitude and longitude stay 0 when no pin is selected or the selected pin has no
        // position.
        double lat = 0;
        double lon = 0;
        if (selectedMarker != null) {
            if (selectedMarker.getPosition() != null) {
                lat = selectedMarker.getPosition().latitude;
                lon = selectedMarker.getPosition().longitude;
            }
        }
        ((IStoreLocatorPresenter)presenter).searchStores(name, address, hours, distance, lat, lon, selectedStoreId, description);
    }

    @OnClick(R.id.btn_google_map)
    public void submitGoogleMap() {
        try {
            // Builds a maps query from the selected pin's coordinates, labelled in parentheses
            // with the card's store name.
            String uri = "http://maps.google.com/maps?q=loc:" + selectedMarker.getPosition().latitude + "," + selectedMarker.getPosition().longitude + "(" + mTvName.getText().toString() + ")";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            // Naming the Google Maps activity directly means a device without that app throws
            // ActivityNotFoundException, which shows the snackbar below.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            getActivity().startActivity(intent);
        } catch(ActivityNotFoundException ex) {
            showSnackbar(getString(com.teldenex.unified.R.string.store_locator_no_google_maps_error));
        }
    }

    /**
     * Each card row is shown only when its value is non-empty; otherwise it is cleared and hidden.
     * An empty id is stored as an empty string, so the search never receives null.
     */
    private void showStoreInfo(String name, String address, String hours, String distance, String storeId, String description) {
        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
            mTvName.setVisibility(View.VISIBLE);
        } else {
            mTvName.setText("");
            mTvName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(address)) {
            mTvAddress.setText(address);
            mTvAddress.setVisibility(View.VISIBLE);
        } else {
            mTvAddress.setText("");
            mTvAddress.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hours)) {
            mTvHours.setText(hours);
            mTvHours.setVisibility(View.VISIBLE);
        } else {
            mTvHours.setText("");
            mTvHours.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(distance)) {
            mTvDistance.setText(distance);
            mTvDistance.setVisibility(View.VISIBLE);
        } else {
            mTvDistance.setText("");
            mTvDistance.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(storeId)) {
            selectedStoreId = storeId;
        } else {
            selectedStoreId = "";
        }

        if (!TextUtils.isEmpty(description)) {
            mTvDescription.setText(description);
            mTvDescription.setVisibility(View.VISIBLE);
        } else {
            mTvDescription.setText("");
            mTvDescription.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStoreSelected(StoreDetailModel store) {
        // Clears the highlight on the current nearest pin; selectedMarker is reset only by the
        // lines below.
        if (nearestMarker != null) {
            int indexOfNearest = markers.indexOf(nearestMarker);
            nearestMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.pin_store_disable));
            markers.set(indexOfNearest, nearestMarker);
        }

        // Without a user pin there is nothing to measure from, so the card is not changed and only
        // the map is shown.
        if (userMarker != null && userMarker.getPosition() != null) {
            LatLng location = new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude);

            if (!markers.isEmpty() && getActivity() != null) {

                // Searches from the picked store's coordinates, not the user's, and sets
                // nearestMarker to the pin closest to that store; the card then shows that pin's
                // model.
                final LatLng nearest = findNearestStore(store.toLatLng());

                final LatLngBounds.Builder b = new LatLngBounds.Builder();
                b.include(store.toLatLng());
                b.include(nearest);
                final LatLngBounds bounds = b.build();

                final int width = getResources().getDisplayMetrics().widthPixels;
                final int height = getResources().getDisplayMetrics().heightPixels;

                final int padding = (int) (width * 0.4);

                // The distance shown is from the user to the picked store.
                double distance = LocationUtils.distanceInKm(location, store.toLatLng());
                final int index = markers.indexOf(nearestMarker);
                if (getContext().getString(com.teldenex.unified.R.string.distance_unit).equals("miles")) {
                    distance = distance / 1.609344;
                }
                final DecimalFormat df = new DecimalFormat("########.##");
                showStoreInfo(storeModels.get(index).getName(), storeModels.get(index).getAddress(), storeModels.get(index).getHours(), df.format(distance)  + " " + getContext().getString(com.teldenex.unified.R.string.distance_unit), storeModels.get(index).getId(), storeModels.get(index).getDescription());
                selectedMarker = nearestMarker;

                nearestMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_store));

                nearestMarker.showInfoWindow();

                markers.set(index, nearestMarker);

                // The bounds animation is followed at once by one to the store at zoom 14, so the
                // camera ends centred on the store.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(store.toLatLng(), 14.0f));
            } else {
                // With no pins, the camera jumps to the store and zooms to level 20.
                map.moveCamera(CameraUpdateFactory.newLatLng(store.toLatLng()));
                map.animateCamera(CameraUpdateFactory.zoomTo(20.0F));
            }

            // Shows the map and asks the presenter to show the store locations, which switches the
            // view away from the list.
            mapContainer.setVisibility(View.VISIBLE);
            ((StoreLocatorFragmentPresenter) presenter).showStoreLocations();
        } else {
            mapContainer.setVisibility(View.VISIBLE);
            ((StoreLocatorFragmentPresenter) presenter).showStoreLocations();
        }
    }
}
