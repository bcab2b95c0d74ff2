// Stand-in for Play Services Maps' UiSettings (not served in a support-library build): which map controls are shown.
package com.google.android.gms.maps;

public final class UiSettings {

    boolean compassEnabled;
    boolean zoomControlsEnabled;
    boolean myLocationButtonEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
