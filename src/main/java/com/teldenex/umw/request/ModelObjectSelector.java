/*
 * Identifies one object by a key string plus an optional opaque string map. Both stay null until
 * set, and BillSelector and PersonSelector extend it unchanged.
 */
package com.teldenex.umw.request;

import java.util.Map;

public class ModelObjectSelector {

    private String key;
    private Map<String, String> opaqueData;

    /**
     * @return the opaqueData
     */
    public Map<String, String> getOpaqueData() {
        return opaqueData;
    }

    public void setOpaqueData(Map<String, String> opaqueData) {
        this.opaqueData = opaqueData;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
