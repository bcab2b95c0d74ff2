package com.teldenex.unified.navigation.interfaces;

import com.teldenex.unified.navigation.events.LinkNavigationEvent;

/**
 * Interface definition for listening to Link Navigation events
 *
 */
public interface ILinkNavigationReceiver {
    /**
     * Receives events that carry link text.
     */
    void navigate(LinkNavigationEvent navigationEvent);
}
