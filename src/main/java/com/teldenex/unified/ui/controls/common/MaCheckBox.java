/*
 * A CheckBox that sets its typeface from XML attributes through TypeFaces.applyFont, reusing the
 * text view's styleable, and on old platform levels shifts its content with a fixed left padding.
 */
package com.teldenex.unified.ui.controls.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.teldenex.unified.R;

public class MaCheckBox extends AppCompatCheckBox {

    public MaCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public MaCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    protected void applyAttributes(AttributeSet attrs, int defStyle) {
        int defStyleAttr = (attrs.getStyleAttribute() == 0) ? android.R.attr.checkboxStyle : defStyle;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaTextView, defStyleAttr, 0);
        TypeFaces.applyFont(getContext(), this, a, 1, 0);
        a.recycle();

        // On API level 16 and below the left padding becomes 50 px. setPadding also sets top,
        // right and bottom to 0, which replaces any padding given in XML.
        if (Build.VERSION.SDK_INT <= 16) {
            setPadding(50, 0, 0, 0);
        }

    }
}
