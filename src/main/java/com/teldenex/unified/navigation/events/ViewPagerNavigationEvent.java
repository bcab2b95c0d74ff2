/*
 * Holds a current id set at construction plus optional generic data; it does not extend
 * NavigationEvent but has the same generic-data accessors.
 */
package com.teldenex.unified.navigation.events;

public class ViewPagerNavigationEvent {

    private Object mData;
    private int mCurrentId;

    public ViewPagerNavigationEvent(int currentId) {
        this.mCurrentId = currentId;
    }

    /**
     * True only when a non-null object has been set.
     */
    public boolean hasGenericData() {
        return mData != null;
    }

    public Object getGenericData() {
        return mData;
    }

    public void setGenericData(Object data) {
        this.mData = data;
    }

    public int getCurrentId() {
        return mCurrentId;
    }

    public void setCurrentId(int id) {
        this.mCurrentId = id;
    }

}
