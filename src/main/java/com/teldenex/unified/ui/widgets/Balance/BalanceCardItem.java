package com.teldenex.unified.ui.widgets.Balance;

import com.teldenex.unified.ui.viewmodel.Item;

import java.util.List;

/**
 * Up to ten display lines for one balance row, plus optional label/value pairs.
 */
public class BalanceCardItem {

    /**
     * These key constants are not read by any of the shown cards.
     */
    public final static String LINE_ITEM_1 = "item1";
    public final static String LINE_ITEM_2 = "item2";
    public final static String LINE_ITEM_3 = "item3";
    public final static String LINE_ITEM_4 = "item4";
    public final static String LINE_ITEM_5 = "item5";
    public final static String LINE_ITEM_6 = "item6";
    public final static String LINE_ITEM_7 = "item7";
    public final static String LINE_ITEM_8 = "item8";
    public final static String LINE_ITEM_9 = "item9";
    public final static String LINE_ITEM_10 = "item10";

    /**
     * Lines left null or empty are hidden by the row views.
     */
    private String LineItem1;
    private String LineItem2;
    private String LineItem3;
    private String LineItem4;
    private String LineItem5;
    private String LineItem6;
    private String LineItem7;
    private String LineItem8;
    private String LineItem9;
    private String LineItem10;
    /**
     * Public and read as a field by OtherBalancesCard; each Item's code is shown as the label and
     * its name as the value.
     */
    public List<Item> additionalItems;

    /**
     * @return the lineItem1
     */
    public String getLineItem1() {
        return LineItem1;
    }

    /**
     * @param value the lineItem1 to set
     */
    public void setLineItem1(String value) {
        LineItem1 = value;
    }

    /**
     * @return the lineItem2
     */
    public String getLineItem2() {
        return LineItem2;
    }

    /**
     * @param value the lineItem2 to set
     */
    public void setLineItem2(String value) {
        LineItem2 = value;
    }

    /**
     * @return the lineItem3
     */
    public String getLineItem3() {
        return LineItem3;
    }

    /**
     * @param value the lineItem3 to set
     */
    public void setLineItem3(String value) {
        LineItem3 = value;
    }

    /**
     * @return the lineItem4
     */
    public String getLineItem4() {
        return LineItem4;
    }

    /**
     * @param value the lineItem4 to set
     */
    public void setLineItem4(String value) {
        LineItem4 = value;
    }

    /**
     * @return the lineItem5
     */
    public String getLineItem5() {
        return LineItem5;
    }

    /**
     * @param value the lineItem5 to set
     */
    public void setLineItem5(String value) {
        LineItem5 = value;
    }

    /**
     * @return the lineItem6
     */
    public String getLineItem6() {
        return LineItem6;
    }

    /**
     * @param value the lineItem6 to set
     */
    public void setLineItem6(String value) {
        LineItem6 = value;
    }

    /**
     * @return the lineItem7
     */
    public String getLineItem7() {
        return LineItem7;
    }

    /**
     * @param value the lineItem7 to set
     */
    public void setLineItem7(String value) {
        LineItem7 = value;
    }

    /**
     * @return the lineItem8
     */
    public String getLineItem8() {
        return LineItem8;
    }

    /**
     * @param value the lineItem8 to set
     */
    public void setLineItem8(String value) {
        LineItem8 = value;
    }

    /**
     * @return the lineItem9
     */
    public String getLineItem9() {
        return LineItem9;
    }

    /**
     * @param value the lineItem9 to set
     */
    public void setLineItem9(String value) {
        LineItem9 = value;
    }

    /**
     * @return the lineItem10
     */
    public String getLineItem10() {
        return LineItem10;
    }

    /**
     * @param value the lineItem10 to set
     */
    public void setLineItem10(String value) {
        LineItem10 = value;
    }


    /**
     * @return the additionalItems
     */
    public List<Item> getAdditionalItems() {
        return additionalItems;
    }

    /**
     * @param additionalItems the additionalItems to set
     */
    public void setAdditionalItems(
            List<Item> additionalItems) {
        this.additionalItems = additionalItems;
    }
}
