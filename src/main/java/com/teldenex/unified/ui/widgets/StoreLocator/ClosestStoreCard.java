/*
 * Shows the closest store in a card: a title, five text lines, and a map icon. load inflates the
 * layout, fills the text from ClosestStoreCardData and sets two tap handlers. A tap on the card
 * posts a navigation event to the app's event bus to open the store locator screen. A tap on the
 * icon opens Google Maps at the store's coordinates. reload refreshes the texts and the icon
 * handler later on.
 */
package com.teldenex.unified.ui.widgets.StoreLocator;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.utils.StringUtils;

public class ClosestStoreCard extends BaseCard {

    /**
     * Kept for starting the maps activity, reading strings and reaching the application object
     * from the listeners.
     */
    final private Context mContext;

    public ClosestStoreCard(Context context) {

        super(context);

        this.mContext = context;
    }

    public ClosestStoreCard(Context context, BaseCardData data) {

        super(context, data);

        this.mContext = context;
    }

    @Override
    public void load() {

        LayoutInflater.from(getContext()).inflate(R.layout.card_closest_store, this);

        super.load();

        // Final so that the listeners below can capture it; they keep reading this instance even
        // if mData is replaced later, until reload sets a new icon listener.
        final ClosestStoreCardData data = (ClosestStoreCardData) mData;

        MaTextView tvName = ButterKnife.findById(this, R.id.sl_tv_name);
        MaTextView tvAddress = ButterKnife.findById(this, R.id.sl_tv_address);
        MaTextView tvHours = ButterKnife.findById(this, R.id.sl_tv_hours);
        MaTextView tvDistance = ButterKnife.findById(this, R.id.sl_tv_distance);

        MaTextView tvCardHeaderTitle = ButterKnife.findById(this, R.id.tv_card_title);

        MaTextView tvDescription = ButterKnife.findById(this, R.id.sl_tv_description);

        ImageView googleMapNav = ButterKnife.findById(this, R.id.google_map_nav);

        // The card puts lineItem1 to lineItem5 into the name, address, hours, distance and
        // description views, in that order.
        tvCardHeaderTitle.setText(data.getCardTitle());

        tvName.setText(data.getLineItem1());
        tvAddress.setText(data.getLineItem2());
        tvHours.setText(data.getLineItem3());
        tvDistance.setText(data.getLineItem4());
        tvDescription.setText(data.getLineItem5());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                NavigationEvent event = new NavigationEvent();
                event.setActionId(NavigationConstants.STORE_LOCATOR_SCREEN);

                // The application context must be a UnifiedApp, or this cast throws when the card
                // is tapped.
                UnifiedApp app =
                    (UnifiedApp) mContext.getApplicationContext();

                app.getEventBus().post(event);

            }

        });

        googleMapNav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //open Google Maps
                if (data.getLatitude() != null && data.getLongitude() != null && !StringUtils.isNullOrEmpty(data.getLongitude()) && !StringUtils.isNullOrEmpty(
                    data.getLatitude())) {
                    // Both coordinates must be non-null and non-empty, or the tap does nothing.
                    try {
                        double latitude = Double.parseDouble(data.getLatitude());
                        double longitude = Double.parseDouble(data.getLongitude());
                        String uriString = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + "(" + data.getLineItem1() + ")";
                        Intent gMapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                        // Setting the class name aims the intent only at the Google Maps activity,
                        // so without that app, startActivity throws ActivityNotFoundException
                        // instead of offering another viewer.
                        gMapsIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                        mContext.startActivity(gMapsIntent);
                    } catch (ActivityNotFoundException e) {
                        // The error is shown as a long Snackbar on the root view of the window.
                        Snackbar.make(getRootView(), mContext.getString(com.teldenex.unified.R.string.store_locator_no_google_maps_error), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Sets the five text lines again from the current mData without inflating, so it only works
     * after load has added the layout. It leaves the card title and the card's own tap handler as
     * they were. It swaps in a new map icon listener that captures the current data.
     */
    public void reload() {

        final ClosestStoreCardData data = (ClosestStoreCardData) mData;

        MaTextView tvName = ButterKnife.findById(this, R.id.sl_tv_name);
        MaTextView tvAddress = ButterKnife.findById(this, R.id.sl_tv_address);
        MaTextView tvHours = ButterKnife.findById(this, R.id.sl_tv_hours);
        MaTextView tvDistance = ButterKnife.findById(this, R.id.sl_tv_distance);
        MaTextView tvDescription = ButterKnife.findById(this, R.id.sl_tv_description);
        ImageView googleMapNav = ButterKnife.findById(this, R.id.google_map_nav);

        tvName.setText(data.getLineItem1());
        tvAddress.setText(data.getLineItem2());
        tvHours.setText(data.getLineItem3());
        tvDistance.setText(data.getLineItem4());
        tvDescription.setText(data.getLineItem5());

        googleMapNav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //open Google Maps
                if (data.getLatitude() != null && data.getLongitude() != null && !StringUtils.isNullOrEmpty(data.getLongitude()) && !StringUtils.isNullOrEmpty(
                    data.getLatitude())) {
                    try {
                        double latitude = Double.parseDouble(data.getLatitude());
                        double longitude = Double.parseDouble(data.getLongitude());
                        String uriString = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + "(" + data.getLineItem1() + ")";
                        Intent gMapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
                        gMapsIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                        mContext.startActivity(gMapsIntent);
                    } catch (ActivityNotFoundException e) {
                        Snackbar.make(getRootView(), mContext.getString(com.teldenex.unified.R.string.store_locator_no_google_maps_error), Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
}
