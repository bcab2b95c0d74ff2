package com.teldenex.unified.navigation.events;

/**
 * Set of navigation actions applicable to the application implementation
 *
 */
public enum NavigationAction {
    /**
     * REPLACE swaps the current screen, ADD stacks a new one over it.
     */
    REPLACE, ADD
}
