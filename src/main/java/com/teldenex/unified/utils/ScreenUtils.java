package com.teldenex.unified.utils;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ScreenUtils {

    /**
     * Height of the part of the window not covered by system bars or the soft keyboard, so it
     * shrinks while the keyboard is open.
     */
    public static int getVisibleHeight(Activity activity) {
        Rect visible = new Rect();
        // The frame is filled in window coordinates; only its height is used, so the top offset of
        // the status bar does not matter.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visible);
        return visible.height();
    }

    /**
     * Measured size of the view when it is as wide as the screen and as tall as it needs.
     */
    public static Point getViewSize(Activity activity, View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is fixed to the display width, and an UNSPECIFIED height lets the view report its
        // full content height, which may be taller than the screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static void setViewSize(View view, int width, int height) {
        // The view must already have layout params, for example from being inflated into a parent;
        // otherwise params is null here.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        // Setting the params again, rather than only changing the fields, makes the view ask for a
        // new layout.
        view.setLayoutParams(params);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Gives the scroll view the full screen height again, as before the keyboard opened.
     */
    public static void resetScrollView(Activity activity, ScrollView scrollView) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Uses the display height, not the visible frame, so the room the keyboard took is given
        // back.
        setViewHeight(scrollView, metrics.heightPixels);
    }
}
