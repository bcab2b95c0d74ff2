/*
 * An ExpandableListView that, when expanded is set, measures itself at the full height of all its
 * rows instead of the height it is offered. On every measure pass it also hides or recolours the
 * divider between child rows, based on fields set through the setters.
 */
package com.teldenex.unified.ui.controls.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class MaExpandableListView extends ExpandableListView {

    private boolean expanded;
    /**
     * Hex digits without the leading '#', e.g. "FF0000", which onMeasure turns into "#FF0000".
     * Color.parseColor throws on a malformed value.
     */
    private String dividerColor;
    private boolean disableChildDivider;

    public MaExpandableListView(Context context) {
        super(context);
    }

    public MaExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(String dividerColor) {
        this.dividerColor = dividerColor;
    }

    public boolean isDisableChildDivider() {
        return disableChildDivider;
    }

    public void setDisableChildDivider(boolean disableChildDivider) {
        this.disableChildDivider = disableChildDivider;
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
            // AT_MOST with a huge size lets the list report the height of every row. The size is
            // shifted right by 2 because MeasureSpec keeps the mode in the top two bits. The
            // result is written into the layout params, which must already be set.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // When a colour is also set, it is applied afterwards and replaces the transparent
        // divider.
        if(isDisableChildDivider())
            setChildDivider(ResourcesCompat.getDrawable(getResources(), android.R.color.transparent, null));

        if(getDividerColor() != null) {
            String s = "#" + getDividerColor();
            setChildDivider(new ColorDrawable(Color.parseColor(s)));
        }
    }
}
