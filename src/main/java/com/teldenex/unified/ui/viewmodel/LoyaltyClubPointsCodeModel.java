/*
 * Holds the texts of one redeemed loyalty package for display. All six String fields start null
 * and are set one by one through setters.
 */
package com.teldenex.unified.ui.viewmodel;

/**
 * A redeemed loyalty package: title is the code encoded in the QR image ("-" or empty for none).
 */
public class LoyaltyClubPointsCodeModel {

    /**
     * An absent code may come as "-" or as an empty string, and title is also null if the setter
     * never ran. Readers must test all three cases before drawing a QR image.
     */
    private String title;
    private String code;
    private String expiry;
    private String message;
    private String barcode;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
