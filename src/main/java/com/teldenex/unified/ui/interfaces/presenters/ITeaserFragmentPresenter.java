package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Teaser Presenter definitions for Teaser Fragment interaction
 */
public interface ITeaserFragmentPresenter extends IPresenter {

    /**
     * Loads the teaser content.
     */
    void loadTeaser();
    void showTeaser(String title);
    void hideTeaser();
    /**
     * Moves to the next teaser.
     */
    void showNextTeaser();
    /**
     * Moves to the previous teaser.
     */
    void showPreviousTeaser();
}
