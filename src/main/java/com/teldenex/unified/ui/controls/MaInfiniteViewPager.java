package com.teldenex.unified.ui.controls;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import com.teldenex.unified.ui.adapters.InfinitePagerAdapter;

/**
 * Pager for an InfinitePagerAdapter: it starts in the middle of the virtual pages, on a page that
 * shows real page 0, so the user can swipe either way. It reports the start of every user drag to
 * its OnSwipeListener.
 */
public class MaInfiniteViewPager extends MaViewPager {

    /**
     * Called once at the start of each user drag, not once per page change.
     */
    public interface OnSwipeListener {
        void onSwipe();
    }

    private OnSwipeListener onSwipeListener;

    public MaInfiniteViewPager(Context context) {
        super(context);
        init();
    }

    public MaInfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Only a finger moves the pager into the dragging state; setCurrentItem never does.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING && onSwipeListener != null) {
                    onSwipeListener.onSwipe();
                }
            }
        });
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            int realCount = ((InfinitePagerAdapter) adapter).getRealCount();
            // A zero real count would make the modulo below divide by zero, so an empty adapter
            // keeps the default position.
            if (realCount > 0) {
                // Example: 3000 virtual pages and 4 real ones start at 1500, which shows real page 0.
                int middle = adapter.getCount() / 2;
                // Rounding down to a multiple of realCount lands on real page 0. With 3000 virtual
                // and 7 real pages, 1500 % 7 is 2, so the pager starts at 1498.
                setCurrentItem(middle - middle % realCount, false);
            }
        }
    }
}
