/*
 * MaViewPager whose touch paging can be switched off: both touch handlers return false while
 * pagingEnabled is false, so swipes neither move pages nor get intercepted.
 */
package com.teldenex.unified.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SurveyViewPager extends MaViewPager {

    /**
     * False by default, so swiping is off until setPagingEnabled(true); setCurrentItem still
     * changes pages.
     */
    private boolean pagingEnabled;

    public SurveyViewPager(Context context) {
        super(context);
    }

    public SurveyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled ? super.onTouchEvent(event) : false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;

    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
