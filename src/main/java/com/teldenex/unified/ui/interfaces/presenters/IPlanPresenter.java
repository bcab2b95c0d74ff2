package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the plan details view.
 */
public interface IPlanPresenter extends IPresenter {
    /**
     * Loads the current plan information.
     */
    void loadPlan();
}
