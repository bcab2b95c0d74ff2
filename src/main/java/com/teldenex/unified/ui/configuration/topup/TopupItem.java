package com.teldenex.unified.ui.configuration.topup;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.utils.ResourceUtils;

/**
 * One top-up option. Items from topupConfiguration.json carry only a key, which is also the name
 * of the string resource that labels them; items built in code carry a plain title.
 */
public class TopupItem {

    @Expose
    private String key;

    @Expose
    private String title;

    /**
     * 0 when the JSON omits it, so several unnumbered items share position 0.
     */
    @Expose
    private int position;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Set for items built in code. Items read from the JSON are labelled through getTitleString
     * instead.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The label resolved from the key as a string resource name; empty when there is none.
     */
    public String getTitleString(Activity activity) {
        return ResourceUtils.getStringByName(activity, key);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
