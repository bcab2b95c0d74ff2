// Stand-in for Play Services Maps' CameraUpdate (not served in a support-library build): where to move the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    // A null target or a NaN zoom leaves that part of the camera as it is.
    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
