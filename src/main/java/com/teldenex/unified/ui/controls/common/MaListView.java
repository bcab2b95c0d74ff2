/*
 * A ListView that, when expanded is set, measures itself at the height of all rows and stores that
 * height in its layout params; otherwise it measures as a plain ListView.
 */
package com.teldenex.unified.ui.controls.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class MaListView extends ListView {

    boolean expanded = false;

    public MaListView(Context context) {
        super(context);
    }

    public MaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(isExpanded()) {
            // The large size is shifted so it fits beside the two mode bits of a MeasureSpec, and
            // getLayoutParams must return non-null here.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
