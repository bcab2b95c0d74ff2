/*
 * Holds one exposed flag for the login logo, read from the loginLogo object in the login JSON; it
 * is false when the key is absent.
 */
package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

public class LoginLogo {
    @Expose
    private boolean visibility;

    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
