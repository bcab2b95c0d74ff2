package com.teldenex.unified.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class LocationUtils {

    /**
     * Gets distance in Kilometers between current point and given point.
     *
     * @param currentPoint Latitude and longitude of current point.
     * @param storePoint   Latitude and longitude of given point.
     * @return Distance in KM
     */
    public static double distanceInKm(LatLng currentPoint, LatLng storePoint) {

        // Provider names here are labels only and do not affect the distance.
        Location locationA = new Location("current");

        locationA.setLatitude(currentPoint.latitude);
        locationA.setLongitude(currentPoint.longitude);

        Location locationB = new Location("distant");
        locationB.setLatitude(storePoint.latitude);
        locationB.setLongitude(storePoint.longitude);

        // distanceTo gives metres as a float, e.g. 2500 m / 1000 = 2.5 km. Null points throw
        // NullPointerException.
        return locationA.distanceTo(locationB) / 1000;
    }
}
