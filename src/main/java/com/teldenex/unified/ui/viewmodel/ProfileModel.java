package com.teldenex.unified.ui.viewmodel;

import com.teldenex.unified.ui.configuration.help.Section;

import java.util.List;

/**
 * The sections of the profile screen; the screen lists the first section's items.
 */
public class ProfileModel {

    /**
     * Only the first section's items are listed, so later sections are not shown.
     */
    private List<Section> sections;

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
