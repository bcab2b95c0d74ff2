/*
 * Holds one settings block's title and its list of setting sections, both null until set. The
 * getter returns the stored list itself, not a copy.
 */
package com.teldenex.unified.ui.viewmodel;

import com.teldenex.unified.ui.configuration.Settings.SettingSection;

import java.util.List;

/**
 * A titled block of settings on the settings screen.
 */
public class SettingsModel {

    private String title;
    private List<SettingSection> settingSections;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SettingSection> getSettingSections() {
        return settingSections;
    }

    public void setSettingSections(List<SettingSection> settingSections) {
        this.settingSections = settingSections;
    }
}
