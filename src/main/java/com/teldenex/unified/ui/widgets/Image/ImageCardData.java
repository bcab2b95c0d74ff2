/*
 * Keeps the banner card's image URLs and click listeners as two parallel lists, stored exactly as
 * the caller passes them.
 */
package com.teldenex.unified.ui.widgets.Image;

import android.view.View;

import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

/**
 * Banner images and their click listeners, paired by index: listener i handles image i.
 */
public class ImageCardData extends BaseCardData {
    private List<String> imageUrls;
    /**
     * Not checked against imageUrls: the two sizes may differ, and either list stays null until it
     * is set.
     */
    private List<View.OnClickListener> onClickListeners;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<View.OnClickListener> getOnClickListeners() {
        return onClickListeners;
    }

    public void setOnClickListeners(List<View.OnClickListener> onClickListeners) {
        this.onClickListeners = onClickListeners;
    }
}
