/*
 * Presents another PagerAdapter as a long run of pages. Whenever the wrapped adapter has any pages
 * it reports a fixed page count, and it maps each outer position back onto the wrapped adapter
 * with a modulo. Item creation, item destruction and page titles go through that mapping. Every
 * other call is handed to the wrapped adapter unchanged, including data-set observers, so change
 * notifications from it reach the pager directly. The wrapped adapter reference is the only state.
 */
package com.teldenex.unified.ui.adapters;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.teldenex.unified.utils.L;

/**
 * Wrapper for PagerAdapters representing an infinite pager.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private PagerAdapter delegate; // The real adapter used.
    /**
     * Outer page count: with 4 real pages, outer position 2999 maps to 2999 % 4 = 3, so the run of
     * real pages repeats 750 times.
     */
    private static final int INFINITE_COUNT = 3000; // Represents the virtual numbers of pages.

    public InfinitePagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        // An empty wrapped adapter reports 0 pages, so the pager has no position to ask for;
        // asking would divide by zero in getVirtualPosition.
        if (getRealCount() == 0) {
            return 0;
        }
        return INFINITE_COUNT;
    }

    public int getRealCount() {
        return delegate.getCount();
    }


    /**
     * Computes the corresponding position in the adapter to prevent IndexOutOfBounds exception.
     */
    private int getVirtualPosition(int position) {
        // Example: 5 real pages and outer position 12 give 12 % 5 = 2. A real count of zero makes
        // this throw ArithmeticException.
        return position % getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Several outer positions land on the same real page, such as 1 and 6 with 5 pages, so the
        // wrapped adapter can be asked for the same position more than once.
        int virtualPosition = getVirtualPosition(position);
        L.logMessage("instantiateItem: real position: " + position);
        L.logMessage("instantiateItem: virtual position: " + virtualPosition);

        return delegate.instantiateItem(container, virtualPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int virtualPosition = getVirtualPosition(position);
        L.logMessage("destroyItem: real position: " + position);
        L.logMessage("destroyItem: virtual position: " + virtualPosition);

        // Uses the same mapping as instantiateItem, so the wrapped adapter destroys the object at
        // the position it built it for.
        delegate.destroyItem(container, virtualPosition, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
        delegate.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int virtualPosition = getVirtualPosition(position);
        return delegate.getPageTitle(virtualPosition);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        delegate.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }
}
