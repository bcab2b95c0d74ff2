/*
 * Listener told when a refresh starts and finishes, receiving the calling object.
 */
package com.teldenex.unified.ui.interfaces;

public interface IRefreshListener {

    void onRefreshStarted(Object caller);
    void onRefreshFinished(Object caller);
}
