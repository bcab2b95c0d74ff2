/*
 * A Button that, when inflated from XML, reads its own styleable and passes index 1 as the font
 * name and index 0 as the style to TypeFaces.applyFont.
 */
package com.teldenex.unified.ui.controls.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.teldenex.unified.R;

public class MaButton extends AppCompatButton {

    public MaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public MaButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    protected void applyAttributes(AttributeSet attrs, int defStyle) {
        // With no style attribute on the tag, the platform button style is the default. Otherwise
        // the given defStyle is used. attrs must be non-null because it is queried here.
        int defStyleAttr = (attrs.getStyleAttribute() == 0) ? android.R.attr.buttonStyle : defStyle;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaButton, defStyleAttr, 0);
        TypeFaces.applyFont(getContext(), this, a, 1, 0);
        a.recycle();
    }
}
