package com.teldenex.unified.ui.viewmodel;

/**
 * A label and value line of a success screen.
 */
public class SuccessItem {

    private String label;
    private String value;

    /**
     * Label and value both stay null until set.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
