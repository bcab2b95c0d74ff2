/*
 * Display flags and a list of rules for the usage summary section, read from the usage config JSON
 * through the @Expose fields.
 */
package com.teldenex.unified.ui.configuration.usage;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class UsageSummary {

    @Expose private boolean hasHeader;
    @Expose private boolean showPercentages;
    @Expose private boolean showDetailsMenu;
    /**
     * Empty by default, so a fresh instance returns an empty list rather than null; passing null
     * to setRules replaces it with null.
     */
    @Expose private List<UsageRule> rules = new ArrayList<>();

    public List<UsageRule> getRules() {
        return rules;
    }

    public void setRules(List<UsageRule> rules) {
        this.rules = rules;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean showPercentages() {
        return showPercentages;
    }

    public void setShowPercentages(boolean showPercentages) {
        this.showPercentages = showPercentages;
    }

    public boolean showDetailsMenu() {
        return showDetailsMenu;
    }

    public void setShowDetailsMenu(boolean showDetailsMenu) {
        this.showDetailsMenu = showDetailsMenu;
    }
}
