/*
 * Plain holder for the points card's text: title, first line, button title and a list of extra
 * lines. MyPointsCard reads the title, first line and extra lines.
 */
package com.teldenex.unified.ui.widgets.Club;

import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

@SuppressWarnings("unused")
public class MyPointsCardData extends BaseCardData {
    /**
     * Fields begin with capitals, so the setters assign them without this because the parameter
     * names differ in case.
     */
    private String CardTitle;
    private String Button1Title;
    private String LineItem1;
    /**
     * Null means no extra rows; otherwise each entry becomes one row, in order.
     */
    private List<String> additionalLines;

    public String getCardTitle() {
        return CardTitle;
    }
    public void setCardTitle(String cardTitle) {
        CardTitle = cardTitle;
    }

    public String getButton1Title() {
        return Button1Title;
    }
    public void setButton1Title(String button1Title) {
        Button1Title = button1Title;
    }

    public String getLineItem1() {
        return LineItem1;
    }
    public void setLineItem1(String lineItem1) {
        LineItem1 = lineItem1;
    }

    public List<String> getAdditionalLines() {
        return additionalLines;
    }
    public void setAdditionalLines(List<String> additionalLines) {
        this.additionalLines = additionalLines;
    }


}
