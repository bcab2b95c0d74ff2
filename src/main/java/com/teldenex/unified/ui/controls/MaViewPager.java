/*
 * A ViewPager that can advance its pages on a timer. startFlipping schedules a repeating
 * background task every flipInterval milliseconds. That task posts the page change to the handler,
 * so it runs on the thread that created the view. stopFlipping cancels the timer.
 */
package com.teldenex.unified.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Timer;
import java.util.TimerTask;

public class MaViewPager extends ViewPager {

    private Timer timer;
    private long flipInterval;
    private Handler handler = new Handler();

    public MaViewPager(Context context) {
        super(context);
        timer = new Timer();
    }

    public MaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        timer = new Timer();
    }

    public void setFlipInterval(long flipInterval) {
        this.flipInterval = flipInterval;
    }

    /**
     * flipInterval must be positive first, as Timer rejects a period of zero or less. Calling this
     * after stopFlipping throws, since a cancelled Timer accepts no tasks.
     */
    public void startFlipping() {
        // Advances one page per tick and stops at the last page
        Runnable localRunnable = new Runnable() {
            public void run() {
                int i = MaViewPager.this.getCurrentItem();
                int count = MaViewPager.this.getAdapter() != null ? MaViewPager.this.getAdapter().getCount() : 0;
                // With three pages and page 2 showing, 2 < 2 fails and nothing moves while the
                // task keeps ticking.
                if (i < count - 1) {
                    MaViewPager.this.setCurrentItem(i + 1, true);
                }
            }
        };
        timer.schedule(new TimerTask() {
            public void run() {
                handler.post(localRunnable);
            }
        }, flipInterval, flipInterval);
    }

    public void stopFlipping() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
