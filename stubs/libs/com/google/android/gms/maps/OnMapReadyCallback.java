// Stand-in for Play Services Maps' OnMapReadyCallback (not served in a support-library build): told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
