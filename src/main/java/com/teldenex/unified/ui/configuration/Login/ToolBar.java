/*
 * Maps the toolBar object of the login JSON to a single visibility flag, which is false when the
 * key is absent.
 */
package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

public class ToolBar {
    @Expose
    private boolean visibility;

    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }
}
