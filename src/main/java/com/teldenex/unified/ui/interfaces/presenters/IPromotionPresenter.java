package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Definitions for Promotion interaction
 */
public interface IPromotionPresenter extends IPresenter {
    /**
     * Loads the promotions to display.
     */
    void loadPromotions();
}
