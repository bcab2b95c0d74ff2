/*
 * A plain holder for one setting's id, display name, on/off state and service flag.
 * SettingsAdapter reads all four to draw a check box and to report taps on it. No values are
 * checked here.
 */
package com.teldenex.unified.ui.configuration.Settings;

/**
 * One on/off setting of the settings screen, either a network service or an application setting.
 */
public class SettingSection {

    private String id;
    private String name;
    /**
     * A new instance starts inactive and not marked as a service setting, because booleans default
     * to false.
     */
    private boolean isActive;
    private boolean isServiceSetting;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsServiceSetting() {
        return isServiceSetting;
    }

    public void setIsServiceSetting(boolean isServiceSetting) {
        this.isServiceSetting = isServiceSetting;
    }
}
