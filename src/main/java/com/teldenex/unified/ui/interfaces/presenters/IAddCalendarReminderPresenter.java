/*
 * Presenter that switches reminder entry on or off and adds a titled reminder with an optional
 * advance alert.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface IAddCalendarReminderPresenter {
    void setReminderEnabled(boolean enabled);

    void addReminder(String title, long date, boolean shouldAlert, int advanceMinutes);
}
