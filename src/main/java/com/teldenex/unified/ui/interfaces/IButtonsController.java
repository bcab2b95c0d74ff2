package com.teldenex.unified.ui.interfaces;

/**
 * Contract for controlling the main navigation buttons.
 * Supports enabling and disabling all buttons at once.
 */
public interface IButtonsController {
    /**
     * Turns on all main navigation buttons at once.
     */
    void enableButtons();

    /**
     * Turns off all main navigation buttons at once.
     */
    void disableButtons();
}
