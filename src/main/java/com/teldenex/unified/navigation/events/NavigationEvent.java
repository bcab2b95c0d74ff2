/*
 * Mutable holder for a navigation request: an int action id, an untyped action object and optional
 * generic data. Each constructor sets a different subset of these and leaves the rest at 0 or
 * null, and setters can change any of them later. The two-argument constructors differ only by
 * argument order: (int, Object) stores an action, while (Object, int) stores generic data.
 */
package com.teldenex.unified.navigation.events;

public class NavigationEvent {

    private int mActionId;
    private Object mAction;

    private Object mData;

    public NavigationEvent() {}

    public NavigationEvent(int actionId) {
        this.mActionId = actionId;
    }

    public NavigationEvent(int actionId, Object action) {
        this.mActionId = actionId;
        this.mAction = action;
    }

    public NavigationEvent(Object data, int actionId) {
        this.mActionId = actionId;
        this.mData = data;
    }

    public void setActionId(int actionId) {
        this.mActionId = actionId;
    }

    public int getActionId() {
        return mActionId;
    }

    public NavigationEvent(Object action) {
        this.mAction = action;
    }

    public void setAction(Object action) {
        this.mAction = action;
    }

    public Object getAction() {
        return mAction;
    }

    public Object getGenericData() {
        return mData;
    }

    public void setGenericData(Object data) {
        this.mData = data;
    }

    /**
     * True only for a non-null data object, so an event built with (int, Object) reports false.
     */
    public boolean hasGenericData() {
        return mData != null;
    }

}
