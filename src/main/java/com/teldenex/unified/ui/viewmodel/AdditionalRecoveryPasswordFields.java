package com.teldenex.unified.ui.viewmodel;

/**
 * Extra fields sent with a password reset request; serialized by Gson into the request body.
 */
public class AdditionalRecoveryPasswordFields {

    /**
     * Gson writes this as "password" and, with default settings, leaves it out while it is null.
     */
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
