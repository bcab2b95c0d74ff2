package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the change plan view.
 */
public interface IChangePlanPresenter extends IPresenter {
    /**
     * Changes the plan using a selected plan and option.
     *
     * @param planIndex Plan index
     * @param optionIndex Plan option index
     */
    void changePlan(int planIndex, int optionIndex);
}
