/*
 * MaViewPager subclass offering the two standard view constructors and no other behaviour, so
 * timed flipping works unchanged.
 */
package com.teldenex.unified.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

public class NestedViewPager extends MaViewPager {
    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedViewPager(Context context) {
        super(context);
    }

}
