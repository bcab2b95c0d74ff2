/*
 * Navigation event that adds a link text string to the inherited action id, action and data.
 */
package com.teldenex.unified.navigation.events;

public class LinkNavigationEvent extends NavigationEvent {

    private String mLinkText;

    public String getLinkText() {
        return mLinkText;
    }

    public void setLinkText(String linkText) {
        this.mLinkText = linkText;
    }
}
