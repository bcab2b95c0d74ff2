/*
 * Maps the loginWeb object inside the login configuration JSON to a flag and a link string; a
 * missing key leaves the flag false and the link null.
 */
package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

public class LoginWebRule {
    @Expose
    private boolean loginWeb;

    @Expose
    private String webNavLink;

    public boolean isLoginWeb() {
        return loginWeb;
    }

    public void setLoginWeb(boolean loginWeb) {
        this.loginWeb = loginWeb;
    }

    public String getWebNavLink() {
        return webNavLink;
    }

    public void setWebNavLink(String webNavLink) {
        this.webNavLink = webNavLink;
    }
}
