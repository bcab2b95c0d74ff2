package com.teldenex.unified.ui.widgets;

import android.view.View;

import com.google.gson.annotations.Expose;

/**
 * A card button as configured in the JSON: the string key of its title, what it does when tapped
 * (event "nav" with a navigation link key, or "viewPagerNav" with a pager id) and, at run time, the
 * click listener the presenter binds to it.
 */
public class ButtonItem {
    @Expose
    private String key;

    @Expose
    private String navigation;

    @Expose
    private String event;

    /**
     * pagerId is 0 when the JSON omits it.
     */
    @Expose
    private int pagerId;

    private View.OnClickListener listener;

    public String getKey() {
        return key;
    }

    public String getNavigation() {
        return navigation;
    }

    public String getEvent() {
        return event;
    }

    public int getPagerId() {
        return pagerId;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
