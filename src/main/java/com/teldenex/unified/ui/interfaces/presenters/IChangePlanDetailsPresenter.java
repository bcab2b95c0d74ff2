package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the change plan details view.
 */
public interface IChangePlanDetailsPresenter extends IPresenter {
    /**
     * Loads details for the selected plan.
     */
    void loadPlanDetails();
}
