/*
 * Holds a terms-and-conditions HTML body and its lastModified value, exposed only through getters.
 */
package com.teldenex.umw.response;

public class RegistrationTermsAndConditions {

    private Integer lastModified;
    private String html;

    public Integer getLastModified() {
        return lastModified;
    }

    public String getHtml() {
        return html;
    }
}
