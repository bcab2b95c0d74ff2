// Stand-in for Play Services Maps' BitmapDescriptor (not served in a support-library build): the image of a marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
