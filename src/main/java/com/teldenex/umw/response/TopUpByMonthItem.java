/*
 * Public fields pairing a month string with a Quantity amount, with no behavior of their own.
 */
package com.teldenex.umw.response;

import com.teldenex.umw.model.Quantity;

public class TopUpByMonthItem {
    public String month;
    public Quantity amount;
}
