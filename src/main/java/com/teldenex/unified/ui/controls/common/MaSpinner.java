/*
 * A Spinner whose attribute step only obtains its styleable TypedArray and recycles it, so no XML
 * value is applied. Unlike the text controls, it passes defStyle straight through with no platform
 * fallback style.
 */
package com.teldenex.unified.ui.controls.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

import com.teldenex.unified.R;

public class MaSpinner extends AppCompatSpinner {

    public MaSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public MaSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    protected void applyAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaSpinner, defStyle, 0);
        a.recycle();
        
    }
}
