/*
 * Wraps one Gson-exposed map from a service-type string to its AccountLinkingTypeDetails. The
 * getter hands back the stored map itself, and the map stays null when the JSON has no such entry.
 */
package com.teldenex.unified.ui.configuration.AccountLinking;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class ServiceTypes {

    @Expose
    private Map<String, AccountLinkingTypeDetails> serviceTypes;

    public Map<String, AccountLinkingTypeDetails> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(Map<String, AccountLinkingTypeDetails> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }
}
