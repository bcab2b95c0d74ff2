/*
 * Mutable holder for a pair of line values, from and to. The two-argument constructor sets both
 * through the setters, and the no-argument one leaves both null.
 */
package com.teldenex.unified.ui.events;

public class ChangeLineEvent {

    private String fromLine;
    private String toLine;

    public ChangeLineEvent(){}

    public ChangeLineEvent(String fromLine, String toLine) {
        setFromLine(fromLine);
        setToLine(toLine);
    }

    public String getFromLine() {
        return fromLine;
    }

    public void setFromLine(String fromLine) {
        this.fromLine = fromLine;
    }

    public String getToLine() {
        return toLine;
    }

    public void setToLine(String toLine) {
        this.toLine = toLine;
    }
}
