/*
 * Declares one no-argument callback for when the application is paused.
 */
package com.teldenex.unified.ui.interfaces;

public interface IApplicationPaused {

    void onApplicationPaused();
}
