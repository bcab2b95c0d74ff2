/*
 * Polls the technician's location and passes it to a map view. startTracking sends the first
 * request; its success draws the route to the destination and schedules the next poll five seconds
 * later. Each later success either ends with the final position when the technician has arrived,
 * or moves the car from the last point, after which the view calls updateTracking for the next
 * poll. Each request carries a counter that starts at 0, and clearTracking cancels any queued poll
 * and resets the counter and last point, so the next start draws the route again.
 */
package com.teldenex.unified.ui.presenters;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.teldenex.umw.response.LatLongLocation;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.LiveTrackingRequest;
import com.teldenex.unified.ui.interfaces.presenters.ILiveTrackingPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.ResourceUtils;

/**
 * Follows the technician through "/getLocation". The first answer draws the route to the
 * destination; every later poll, counted up from 0, moves the car, until the technician has
 * arrived.
 */
public class LiveTrackingPresenter extends BasePresenter implements ILiveTrackingPresenter {

    /**
     * This is the delay between a call to updateTracking and the next request, in milliseconds (5
     * seconds).
     */
    private static final int POLL_INTERVAL_MS = 5000;

    private Context context;
    private ILiveTrackingPresenterView trackingView;
    /**
     * new Handler() binds to the Looper of the thread that builds the presenter, and throws if
     * that thread has none.
     */
    private Handler handler = new Handler();
    /**
     * The value is sent and then incremented, so the first request carries 0, the next 1, and so
     * on.
     */
    private int count;
    /**
     * A null value means no route has been drawn yet, so the next success draws the full route.
     */
    private LatLongLocation lastLocation;

    /**
     * A single Runnable instance lets removeCallbacks in clearTracking find and cancel the queued
     * poll.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            requestLocation();
        }
    };

    public LiveTrackingPresenter(Context context, ILiveTrackingPresenterView view) {
        super(view);
        this.context = context;
        this.trackingView = view;
        setToolbarTitle(ResourceUtils.getStringByName(context, "key_technician_tracker_title"), context);
    }

    @Override
    public void startTracking() {
        requestLocation();
    }

    @Override
    public void clearTracking() {
        // Only a queued poll is cancelled; a request that is already sent still reaches its
        // listener.
        handler.removeCallbacks(poll);
        count = 0;
        lastLocation = null;
    }

    @Override
    public double computeDistance(LatLng start, LatLng end) {
        // The view turns the car marker by this value, so it is the heading from the earlier
        // point (end) to the newer one (start), in degrees.
        float[] results = new float[2];
        // distanceBetween puts the distance in metres in results[0] and the initial bearing in
        // results[1], so the array needs two slots and only the bearing is returned.
        Location.distanceBetween(end.latitude, end.longitude, start.latitude, start.longitude, results);
        return results[1];
    }

    @Override
    public void updateTracking() {
        // Each call queues one more run, so calling it twice before the poll fires sends two
        // requests.
        handler.postDelayed(poll, POLL_INTERVAL_MS);
    }

    private void requestLocation() {
        // A stopped screen ends the polling.
        if (view == null) {
            return;
        }
        new LiveTrackingRequest(context, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                // An answer that comes after the view has gone is ignored and schedules nothing.
                if (view == null) {
                    return;
                }
                if (response.isStatusSuccess()) {
                    showLocation(response);
                } else {
                    handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error schedules no further poll, so tracking stops until startTracking or
                // updateTracking is called again.
                handleVolleyError(error);
            }
        }, count++).execute();
    }

    private void showLocation(Response response) {
        LatLongLocation current = response.getCurrentLocation();
        // The location message is shown on every successful answer, whichever branch follows.
        trackingView.showMessage(response.getCurrentLocationMessage());

        if (lastLocation == null) {
            trackingView.showRoute(current, response.getDestinationLocation());
            lastLocation = current;
            // Only the first answer schedules the next poll here; later polls wait for the view.
            updateTracking();
        } else if (response.isReached()) {
            // Once the technician has arrived, nothing schedules another poll and lastLocation
            // keeps its previous value.
            trackingView.showCurrentLocation(current);
        } else {
            // The view calls updateTracking once the car is drawn, which schedules the next poll.
            trackingView.updateRoute(lastLocation, current);
            lastLocation = current;
        }
    }

    /**
     * updateRoute gets the previous and current points, so the view can move and turn the car
     * between them.
     */
    public interface ILiveTrackingPresenterView extends IView {
        void showRoute(LatLongLocation start, LatLongLocation destination);

        void updateRoute(LatLongLocation previous, LatLongLocation current);

        void showCurrentLocation(LatLongLocation current);

        void showMessage(String message);
    }
}
