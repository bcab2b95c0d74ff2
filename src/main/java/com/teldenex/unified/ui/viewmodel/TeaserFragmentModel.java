package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * The teaser pages to show; featured pages advance on their own.
 */
public class TeaserFragmentModel {

    /**
     * teasers is null until set; featured is false by default, so pages do not advance on their
     * own.
     */
    private List<TeaserItem> teasers;
    private boolean featured;

    public List<TeaserItem> getTeasers() {
        return teasers;
    }

    public void setTeasers(List<TeaserItem> teasers) {
        this.teasers = teasers;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }
}
