/*
 * Adds a single country-specific key string to the base card data; the setter stores it as given
 * and the getter returns it unchanged, null included.
 */
package com.teldenex.unified.ui.widgets.TravelPass;

import com.teldenex.unified.ui.widgets.BaseCardData;

public class TravelPassCardData extends BaseCardData {

    /**
     * @returns the CountrySpecificKey
     */
    public String getCountrySpecificKey() {
        return countrySpecificKey;
    }

    /**
     * @param countrySpecificKey the countrySpecificKey to set
     */
    public void setCountrySpecificKey(String countrySpecificKey) {
        this.countrySpecificKey = countrySpecificKey;
    }

    private String countrySpecificKey;

    
}
