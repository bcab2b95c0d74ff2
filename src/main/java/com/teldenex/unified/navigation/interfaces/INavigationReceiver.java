package com.teldenex.unified.navigation.interfaces;

import com.teldenex.unified.navigation.events.NavigationEvent;

/**
 * Interface definition for listening to Navigation events
 *
 */
public interface INavigationReceiver {
    /**
     * Receives base navigation events, including subclasses.
     */
    void navigate(NavigationEvent navigationEvent);
}
