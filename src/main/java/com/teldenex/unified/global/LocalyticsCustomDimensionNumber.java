/*
 * Gives each Localytics custom dimension a fixed integer slot; resetCustomDimensions walks all
 * three values.
 */
package com.teldenex.unified.global;

public enum  LocalyticsCustomDimensionNumber {
    
    SUBSCRIPTION_TYPE(0),
    HASHED_ACCOUNT_KEY(1),
    ENCRYPTED_LINE_NUMBER(2);

    private final int dimension;

    public int getDimension() { return dimension; }

    private LocalyticsCustomDimensionNumber(int dimension){
        this.dimension = dimension;
    }

}
