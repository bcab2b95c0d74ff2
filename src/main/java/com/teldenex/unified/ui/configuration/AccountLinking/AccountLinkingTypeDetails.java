/*
 * Holds one account-linking type as read by Gson. It keeps the link type and a display text given
 * both as a resource-style key and as a literal value. Plain getters and setters expose each
 * field.
 */
package com.teldenex.unified.ui.configuration.AccountLinking;

import com.google.gson.annotations.Expose;

public class AccountLinkingTypeDetails {

    @Expose
    private String linkType;

    /**
     * Both the key and the value are stored side by side; nothing in this class chooses which one
     * is displayed.
     */
    @Expose
    private String displayTextKey;


    @Expose
    private String displayTextValue;


    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getDisplayTextKey() {
        return displayTextKey;
    }

    public void setDisplayTextKey(String displayTextKey) {
        this.displayTextKey = displayTextKey;
    }

    public String getDisplayTextValue() {
        return displayTextValue;
    }

    public void setDisplayTextValue(String displayTextValue) {
        this.displayTextValue = displayTextValue;
    }
}
