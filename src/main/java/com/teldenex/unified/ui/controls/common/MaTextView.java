/*
 * A TextView that, when inflated from XML, applies a font name and style from its styleable
 * through TypeFaces.applyFont.
 */
package com.teldenex.unified.ui.controls.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.teldenex.unified.R;

public class MaTextView extends AppCompatTextView {

    /**
     * Built from code without attributes, the view skips load and keeps its default typeface.
     */
    public MaTextView(Context context) {
        super(context);
    }

    public MaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        load(attrs, 0);
    }

    public MaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        load(attrs, defStyle);
    }

    protected void load(AttributeSet attrs, int defStyle) {
        int defStyleAttr = (attrs.getStyleAttribute() == 0) ? android.R.attr.textViewStyle : defStyle;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaTextView, defStyleAttr, 0);
        TypeFaces.applyFont(getContext(), this, a, 1, 0);
        a.recycle();
    }
}
