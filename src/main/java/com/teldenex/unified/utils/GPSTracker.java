/*
 * Obtains a one-off device location through LocationManager. It is declared as a Service but
 * driven by the Context passed to its constructor, which runs getLocation at once. getLocation
 * registers this object for updates and reads the last known fix, preferring the network provider
 * and consulting GPS only when no fix was found. getLatitude and getLongitude return values from
 * the stored Location, or the last saved values (0.0 before any fix), and showSettingsAlert offers
 * a jump to the system location settings.
 */
package com.teldenex.unified.utils;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

import com.teldenex.unified.R;

/**
 * The type Gps tracker.
 */
public class GPSTracker extends Service implements LocationListener {

    private final Context context;
    Location location;
    double latitude;
    double longitude;
    boolean isGpsEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Set true when either provider is enabled, even if no fix was obtained, and never reset to
     * false by later calls.
     */
    boolean canGetLocation = false;
    protected LocationManager locationManager;

    /**
     * Instantiates a new Gps tracker.
     *
     * @param context the context
     */
    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    public Location getLocation() {
        try {
            // Any exception in this block, such as a SecurityException from requesting updates
            // without location permission, is printed, and getLocation then returns whatever
            // location was already stored.
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGpsEnabled || isNetworkEnabled) {
                this.canGetLocation = true;
                if (isNetworkEnabled) {
                    // Requests network updates at most every 60000 ms or 10 m of movement,
                    // delivered to onLocationChanged; the last known fix is read right away
                    // instead of waiting for a callback.
                    locationManager
                            .requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    60000,
                                    10, this);

                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                if (isGpsEnabled) {
                    // GPS is consulted only when location is still null, for example when the
                    // network provider is disabled or had no cached fix, so a network fix always
                    // takes priority.
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                60000,
                                10, this);

                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    public double getLatitude() {
        // Re-reads the stored Location on each call; onLocationChanged does not store its
        // argument, so this reflects only the fix read in getLocation.
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    public boolean isLocationAvailable() {
        return this.canGetLocation;
    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will launch Settings Options
     */
    public void showSettingsAlert() {
        // AlertDialog needs a context that can show windows, such as an Activity, so the
        // constructor's context must be one.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

        // Setting Dialog Title
        alertDialog.setTitle(R.string.gps_dialog_title);

        // Setting Dialog Message
        alertDialog.setMessage(R.string.gps_dialog_text);

        // On pressing Settings button
        alertDialog.setPositiveButton(R.string.gps_dialog_confirm_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location-source settings; providers are not re-checked when the
                // user returns, so getLocation has to be called again.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(R.string.gps_dialog_cancel_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public IBinder onBind(Intent arg) {
        // Returning null means binding to this service gives no interface.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The first callback from either provider removes every update request made for this
        // listener.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
