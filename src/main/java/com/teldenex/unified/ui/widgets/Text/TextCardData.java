package com.teldenex.unified.ui.widgets.Text;

import android.view.View;

import com.teldenex.unified.ui.widgets.BaseCardData;

/**
 * One line of text; the listener, when set, makes the whole card clickable.
 */
public class TextCardData extends BaseCardData {
    private String text;
    /**
     * A null listener leaves the card not clickable; the text is null until set.
     */
    private View.OnClickListener onClickListener;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
