/*
 * Scrolls a ScrollView so the spot the user last touched stays reachable while the soft keyboard
 * is open. onCreate must run first. It registers a layout listener that reports keyboard open and
 * close, records where a finger last lifted on the touch target, fixes the touch target and scroll
 * view sizes, and stores the current visible height as fullHeight. When the keyboard opens, a
 * spacer grows by the hidden height and the view scrolls relative to the touch point. When it
 * closes, the scroll position and spacer are reset.
 */
package com.teldenex.unified.ui.fragments.loginWeb;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.teldenex.unified.common.KeyboardEventListener;
import com.teldenex.unified.ui.interfaces.presenters.IKeyboardPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.ScreenUtils;

public class ScrollViewControlPresenter implements KeyboardEventListener.IKeyboardListener, IKeyboardPresenter
{
    private Activity activity;
    private ViewGroup layoutRoot;
    private ScrollView scrollView;
    private View touchTarget;
    private View spacerView;
    private boolean keyboardShown;
    /**
     * Y of the last ACTION_UP, relative to the touch target; 0 until the first touch.
     */
    private int touchY;
    /**
     * Visible height captured in onCreate, the baseline from which the keyboard height is derived.
     */
    private int fullHeight;
    /**
     * Delay in milliseconds before the scroll runs.
     */
    private static long DELAY_MILLIS = 100;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ScrollViewControlPresenter(Activity activity, ViewGroup layoutRoot, ScrollView scrollView,
                                      View touchTarget, View spacerView)
    {
        this.activity = activity;
        this.layoutRoot = layoutRoot;
        this.scrollView = scrollView;
        this.touchTarget = touchTarget;
        this.spacerView = spacerView;
    }

    @Override
    public void attachView(IView view)
    {
        // Nothing
    }

    @Override
    public void onStop()
    {
        // Nothing
    }

    @Override
    public void onStart()
    {
        // Nothing
    }

    @Override
    public void onCreate()
    {
        setupKeyboardListener();
        setupTouchTarget();
        setScrollViewHeight();
        fullHeight = ScreenUtils.getVisibleHeight(activity);
    }

    @Override
    public void setActive(final boolean open)
    {

    }

    @Override
    public void onKeyboardOpened()
    {
        // The spacer takes the hidden height, extending the scrollable content by the keyboard's
        // size.
        ScreenUtils.setViewHeight(spacerView, computeAvailableHeight());
        scrollToFocus();
        keyboardShown = true;
    }

    @Override
    public void onKeyboardClosed()
    {
        // Ignores close events until an open has been handled.
        if (!keyboardShown)
            return;
        ScreenUtils.resetScrollView(activity, scrollView);
        scrollView.computeScroll();
        scrollView.scrollTo(0, 0);
        ScreenUtils.setViewHeight(spacerView, 0);
    }

    private void setupKeyboardListener()
    {
        layoutListener = new KeyboardEventListener(activity, this);
        layoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        touchTarget.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    // Only the lift position is kept. Returning false leaves the event to the
                    // view's own handling.
                    touchY = (int) motionEvent.getY();
                }
                return false;
            }
        });
    }

    private void setupTouchTarget()
    {
        Point touchTargetSize = ScreenUtils.getViewSize(activity, touchTarget);
        // Reapplies the measured size as fixed layout dimensions.
        ScreenUtils.setViewSize(touchTarget, touchTargetSize.x, touchTargetSize.y);
    }

    private void setScrollViewHeight(){
        ScreenUtils.setViewHeight(scrollView, computeScrollViewHeight());
    }

    private int computeScrollViewHeight()
    {
        DisplayMetrics disp = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(disp);
        // Full display height in pixels from the default display, independent of the visible area.
        return disp.heightPixels;
    }

    private void scrollToFocus()
    {
        // The distance is computed now, while the keyboard is open, and applied 100 ms later on
        // the scroll view's message queue.
        final int scrollDy = computeScrollDistance();
        scrollView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.smoothScrollBy(0, scrollDy);
            }
        },DELAY_MILLIS);
    }

    private int computeScrollDistance()
    {
        // Example with fullHeight 1800 and visible height 1100: available height is 700, so the
        // default scroll is 350 down. A touch at 1300 (below the visible area, tested first)
        // scrolls 1300 - 1100 = 200 down. A touch at 300 (under 350) scrolls 350 up. Any other
        // touch scrolls 350 down.
        int scrollDy = computeAvailableHeight()/2;

        if(isTouchBelowKeyboard())
            scrollDy = touchY - ScreenUtils.getVisibleHeight(activity);
        else if(isTouchInUpperHalf())
            scrollDy = -scrollDy;

        return scrollDy;
    }

    private int computeAvailableHeight()
    {
        int heigh = ScreenUtils.getVisibleHeight(activity);
        // Height hidden since onCreate: the keyboard height while it is open, 0 otherwise.
        return fullHeight - heigh;
    }

    private boolean isTouchBelowKeyboard()
    {
        return touchY > ScreenUtils.getVisibleHeight(activity);
    }

    private boolean isTouchInUpperHalf()
    {
        return touchY < computeAvailableHeight() * 0.5f;
    }
}
