package com.teldenex.unified.ui.interfaces.presenters;

import android.location.Location;

/**
 * Contract for the store locator view.
 */
public interface IStoreLocatorPresenter extends IPresenter {
    /**
     * Searches for stores using the provided search criteria
     * and parameters, then updates the UI with the results.
     *
     * @param street       The street name to search for.
     * @param buildingNum  The building number to search for.
     * @param city         The city name to search for.
     * @param zipCode      The zip code to search for.
     * @param lat          The latitude of the current location.
     * @param lon          The longitude of the current location.
     * @param metric       The metric for the search radius.
     * @param storeType    The type of store to filter results by.
     */
    void searchStores(String street, String buildingNum, String city, String zipCode, double lat, double lon, String metric, String storeType);

    /**
     * Gives the presenter a new device location to use.
     */
    void updateLocation(Location location);
}
