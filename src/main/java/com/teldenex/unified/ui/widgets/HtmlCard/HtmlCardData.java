package com.teldenex.unified.ui.widgets.HtmlCard;

import com.teldenex.unified.ui.widgets.BaseCardData;

/**
 * The address of the page HtmlCard shows.
 */
public class HtmlCardData extends BaseCardData {
    /**
     * webUrl is null until setWebUrl is called.
     */
    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
