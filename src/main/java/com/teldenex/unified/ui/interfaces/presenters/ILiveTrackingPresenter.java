/*
 * Live tracking contract outside IPresenter that starts, updates and clears tracking and measures
 * distance between two LatLng points.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import com.google.android.gms.maps.model.LatLng;

/**
 * Presenter interface for live tracking functionality.
 */
public interface ILiveTrackingPresenter {

    void startTracking();

    void clearTracking();

    double computeDistance(LatLng start, LatLng end);

    void updateTracking();

}
