/*
 * Holds the values LastBillCard reads when it loads: the title, the first line, the additional
 * lines and the calendar click listener, plus two button titles.
 */
package com.teldenex.unified.ui.widgets.Bill;

import android.view.View;

import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class LastBillCardData extends BaseCardData
{
  private String CardTitle;
  private String Button1Title;
  private String Button2Title;
  /**
   * Null hides the card's first line.
   */
  private String LineItem1;
  /**
   * Each string becomes one line, in list order; null adds none.
   */
  private List<String> additionalLines;
  /**
   * Null hides the calendar-reminder button.
   */
  private View.OnClickListener onCalendarClickListener;

  public String getCardTitle()
  {
    return CardTitle;
  }

  public void setCardTitle(String cardTitle)
  {
    CardTitle = cardTitle;
  }

  public String getButton1Title()
  {
    return Button1Title;
  }

  public void setButton1Title(String button1Title)
  {
    Button1Title = button1Title;
  }

  public String getButton2Title()
  {
    return Button2Title;
  }

  public void setButton2Title(String button2Title)
  {
    Button2Title = button2Title;
  }

  public String getLineItem1()
  {
    return LineItem1;
  }

  public void setLineItem1(String lineItem1)
  {
    LineItem1 = lineItem1;
  }

  public List<String> getAdditionalLines()
  {
    return additionalLines;
  }

  public void setAdditionalLines(List<String> additionalLines)
  {
    this.additionalLines = additionalLines;
  }

  public View.OnClickListener getOnCalendarClickListener()
  {
    return onCalendarClickListener;
  }

  public void setOnCalendarClickListener(View.OnClickListener onCalendarClickListener)
  {
    this.onCalendarClickListener = onCalendarClickListener;
  }
}
