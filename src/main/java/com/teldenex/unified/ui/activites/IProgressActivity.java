package com.teldenex.unified.ui.activites;

import android.app.Dialog;

/**
 * Progress overlay operations; implementations may return null when no dialog can be shown.
 */
public interface IProgressActivity
{

    /**
     * Display the progress indicator/sheet with the supplied message string
     */
    public Dialog showProgressWithMessage(final String msg);

    /**
     * Display progress overlay
     * @param focusable Focusable
     * @return dialog instance
     */
    public Dialog showProgress(boolean focusable);

    /**
     * Non-focusable progress overlay, same as showProgress(false).
     */
    public Dialog showProgress();

    /**
     * Hide the progress indicator/sheet
     */
    public void hideProgress();

}
