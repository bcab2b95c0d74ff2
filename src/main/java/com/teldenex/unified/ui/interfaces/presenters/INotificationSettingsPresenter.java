package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for notification settings view.
 */
public interface INotificationSettingsPresenter extends IPresenter {
    /**
     * Loads the notification settings list and updates the UI.
     */
    void loadNotificationSettings();
    
    /**
     * Saves a notification setting by category key and option value.
     *
     * @param key The notification category key
     * @param option The selected option value
     */
    void saveNotificationSetting(String key, String option);
}
