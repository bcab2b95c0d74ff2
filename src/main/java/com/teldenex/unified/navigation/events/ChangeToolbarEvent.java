package com.teldenex.unified.navigation.events;

/**
 * Asks the activity to show a new toolbar title.
 */
public class ChangeToolbarEvent {

    private String mTitle;

    /**
     * MainActivity passes this title unchanged to both the action bar title and the toolbar title
     * view.
     */
    public ChangeToolbarEvent(String title) {
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
