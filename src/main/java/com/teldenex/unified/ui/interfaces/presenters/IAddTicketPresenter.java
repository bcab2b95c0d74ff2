/*
 * Ticket-composing presenter that records a location with its source, turns coordinates into text,
 * sets named fields and submits the ticket.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import com.google.android.gms.maps.model.LatLng;

public interface IAddTicketPresenter extends IPresenter {
    /**
     * Coordinates are boxed Double here, unlike the primitive doubles taken by reverseGeocode and
     * formatLatLng.
     */
    void setLocation(String source, Double latitude, Double longitude);
    LatLng getLocation();
    String reverseGeocode(double latitude, double longitude);
    String formatLatLng(double latitude, double longitude);
    void setTicketField(String fieldName, String value);
    void submitTicket(String subject, String description, String location, boolean showCoordinates, boolean isCallMeRequest);
}
