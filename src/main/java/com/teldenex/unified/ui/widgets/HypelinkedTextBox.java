package com.teldenex.unified.ui.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.teldenex.unified.ui.controls.common.MaTextView;

/**
 * A tappable link: one underlined line of text. The box itself takes the clicks, the text view
 * inside is not clickable.
 */
public class HypelinkedTextBox extends LinearLayout {

    private MaTextView mTextView;

    public HypelinkedTextBox(Context context) {
        super(context);
        init();
    }

    public HypelinkedTextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Clicks go to the box, since the text view inside is not made clickable.
        setClickable(true);
        mTextView = new MaTextView(getContext());
        // The OR keeps the text view's existing paint flags and adds only the underline.
        mTextView.setPaintFlags(mTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
