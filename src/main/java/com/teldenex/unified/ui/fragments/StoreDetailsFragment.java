/*
 * Shows one store's name, address, hours, distance, phone and description, and lets the user open
 * its location in a maps app or call it. Everything comes from the fragment arguments:
 * initPresenter creates StoreDetailsPresenter with the store name, fills the views through
 * populateDetails, and keeps the coordinates and phone number in fields. Tapping the map view
 * builds a location URI from those coordinates. Tapping the phone icon checks the call permission,
 * requests it if needed, and places the call either at once or when the permission result arrives.
 */
package com.teldenex.unified.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.StoreDetailsPresenter;
import com.teldenex.unified.utils.L;

public class StoreDetailsFragment extends BaseFragment implements StoreDetailsPresenter.IStoreDetailsView {

    private static final String TAG = StoreDetailsFragment.class.getSimpleName();

    @BindView(R.id.detail_name) MaTextView mTvName;
    @BindView(R.id.detail_address) MaTextView mTvAddress;
    @BindView(R.id.detail_hours) MaTextView mTvHours;
    @BindView(R.id.detail_hours_title) MaTextView mTvHoursTitle;
    @BindView(R.id.detail_distance) MaTextView mTvDistance;
    @BindView(R.id.store_phone) ImageView mStorePhoneIcon;
    @BindView(R.id.sl_tv_description) MaTextView mTvDescription;

    /**
     * Read with getDouble, so a missing coordinate becomes 0.0; set only in initPresenter and used
     * by submitToGoogleMap.
     */
    double latitude;
    double longitude;
    /**
     * Comes from the same argument that controls the phone icon's visibility; placeCall dials this
     * exact string.
     */
    String telephone;

    @Override public void initPresenter() {
        Bundle bundle = getArguments();
        String storeName = "";
        if (bundle != null) {
            // If the key is absent, getString returns null and replaces the empty default, so the
            // presenter then receives null.
            storeName = bundle.getString("detail_name");
        }
        presenter = new StoreDetailsPresenter(getActivity(), this, storeName);
        // The views are filled here, so onCreateView must already have bound them before
        // initPresenter runs.
        presenter.onCreate();

        if (bundle != null) {
            String detailName = bundle.getString("detail_name");
            String detailAddress = bundle.getString("detail_address");
            String detailHours = bundle.getString("detail_hours");
            String detailDistance = bundle.getString("detail_distance");
            String detailLocationTelephone = bundle.getString("detail_location_telephone");
            String detailDescription = bundle.getString("detail_description");

            populateDetails(detailName, detailAddress, detailHours, detailDistance, detailLocationTelephone, detailDescription);

            latitude = bundle.getDouble("detail_location_latitude");
            longitude = bundle.getDouble("detail_location_longitude");
            telephone = bundle.getString("detail_location_telephone");
        } else {
            L.logTagged(TAG, "detailBundle is null");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_store_details, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @OnClick public void submitToGoogleMap() {
        String storeName = mTvName.getText().toString();
        // Builds a location query with the store name as a label in parentheses; for latitude 6.8,
        // longitude -58.16 and name Main, the query becomes loc:6.8,-58.16(Main). The name is read
        // back from the text view, so it is whatever populateDetails displayed.
        String format = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + "(" + storeName + ")";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(format));
        // Makes the intent explicit, so it opens only that maps activity instead of offering a
        // chooser.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        getActivity().startActivity(intent);
    }

    @OnClick public void submitToPhoneCall() {
        // If the permission is already granted, the call starts at once; otherwise the request
        // flow below takes over.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestCallPermission();
        } else {
            placeCall();
        }
    }

    /**
     * Each value decides its view's visibility: null or empty hides the view, and anything else
     * sets the text and shows it. Hours also control their title. The phone number only toggles
     * the icon and never displays digits. An empty description also clears any earlier text.
     */
    private void populateDetails(String name, String address, String hours, String distance, String storePhoneNumber, String description) {
        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
            mTvName.setVisibility(View.VISIBLE);
        } else {
            mTvName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(address)) {
            mTvAddress.setText(address);
            mTvAddress.setVisibility(View.VISIBLE);
        } else {
            mTvAddress.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hours)) {
            mTvHours.setText(hours);
            mTvHours.setVisibility(View.VISIBLE);
            mTvHoursTitle.setVisibility(View.VISIBLE);
        } else {
            mTvHours.setVisibility(View.GONE);
            mTvHoursTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(distance)) {
            mTvDistance.setText(distance);
            mTvDistance.setVisibility(View.VISIBLE);
        } else {
            mTvDistance.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(storePhoneNumber)) {
            mStorePhoneIcon.setVisibility(View.VISIBLE);
        } else {
            mStorePhoneIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(description)) {
            mTvDescription.setText(description);
            mTvDescription.setVisibility(View.VISIBLE);
        } else {
            mTvDescription.setText("");
            mTvDescription.setVisibility(View.GONE);
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 111 is the request code passed in requestCallPermission; results for any other code go
        // to the superclass.
        if (requestCode == 111) {
            // Result of the call permission request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted, place the call.
                placeCall();
            } else {
                // A denied request, or one with no results, places no call and shows only this
                // notice.
                Snackbar.make(rootView, getString(com.teldenex.unified.R.string.permission_not_allowed), Snackbar.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void requestCallPermission() {
        // When the system says a rationale should be shown, only the explanation appears and no
        // request is made in that branch.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CALL_PHONE)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            Snackbar.make(rootView, getActivity().getString(com.teldenex.unified.R.string.permission_rationale), Snackbar.LENGTH_LONG).show();
        } else {
            // Call permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 111);
        }
    }

    private void placeCall() {
        // The number is parsed only to decide whether to dial, and the call URI uses the telephone
        // string itself. For "6421234", the parsed value is positive and the call goes to
        // tel:6421234, while "0" parses to 0 and nothing happens.
        long number = 0;
        if (telephone != "") {
            number = Long.parseLong(telephone);
        }
        L.logTagged(TAG, "Telephone: " + number);

        if (number > 0) {
            // ACTION_CALL dials without a confirmation screen, which is why CALL_PHONE is checked
            // before this point is reached.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone)));
        }
    }
}
