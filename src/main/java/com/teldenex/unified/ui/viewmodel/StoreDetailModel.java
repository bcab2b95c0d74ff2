/*
 * Holds one store's texts and coordinates, filled either from a StoreLocationDetails or built
 * empty and filled through setters. getTitle, getLineItem1 and getLineItem2 return name, address
 * and hours under the names a list row reads. toLatLng turns the two coordinate strings into a map
 * position.
 */
package com.teldenex.unified.ui.viewmodel;

import com.google.android.gms.maps.model.LatLng;
import com.teldenex.umw.model.StoreLocationDetails;

/**
 * A store of the store locator. In the list a store shows its name, address and hours.
 */
public class StoreDetailModel {

    private String id;
    private String name;
    private String address;
    private String hours;
    private String description;
    private String latitude;
    /**
     * There are no setters for latitude or longitude, so only the details constructor can set
     * them.
     */
    private String longitude;

    public StoreDetailModel() {
    }

    /**
     * Copies every field from details, which must be non-null. id is set only here, because it has
     * no setter.
     */
    public StoreDetailModel(StoreLocationDetails details) {
        this.id = details.getId();
        this.name = details.getName();
        this.address = details.getAddress();
        this.hours = details.getHours();
        this.description = details.getDescription();
        this.latitude = details.getLatitude();
        this.longitude = details.getLongitude();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return name;
    }

    public String getLineItem1() {
        return address;
    }

    public String getLineItem2() {
        return hours;
    }

    /**
     * The store's position; only stores built from location details carry coordinates.
     */
    public LatLng toLatLng() {
        // Double.parseDouble throws NullPointerException for a null string and
        // NumberFormatException for text that is not a number. For example, "12.5" parses but
        // "abc" does not.
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }
}
