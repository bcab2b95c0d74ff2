/*
 * Builds the last-bill card. It inflates the layout, fills the title, an optional first line and
 * any additional text lines, and shows the calendar-reminder button only when the data supplies a
 * click listener. The container for additional lines is cleared first, so running load() again
 * rebuilds the lines instead of appending to them.
 */
package com.teldenex.unified.ui.widgets.Bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class LastBillCard extends BaseCard
{
  public LastBillCard(Context context)
  {
    super(context);
  }

  public LastBillCard(Context context, BaseCardData data)
  {
    super(context, data);
  }

  @Override
  public void load()
  {
    // The inflater is kept in a local so it can be reused for each additional line.
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.card_home_last_bill, this);
    super.load();
    LastBillCardData data = (LastBillCardData) mData;

    MaTextView tv_card_title = ButterKnife.findById(this, R.id.tv_card_title);
    MaTextView tv_line_item1 = ButterKnife.findById(this, R.id.tv_line_item1);
    LinearLayout layout = ButterKnife.findById(this, R.id.additional_fields_container);
    ImageView calendarButton = ButterKnife.findById(this, R.id.create_calendar_reminder_button);

    // Clearing first means a repeated load() does not duplicate the additional lines.
    layout.removeAllViews();

    // A null list adds no lines, and so does an empty one.
    if (data.getAdditionalLines() != null) {
      for (String description : data.getAdditionalLines()) {
        // Inflated with no parent; only the TextView found inside it is added to the container.
        View view = inflater.inflate(R.layout.bill_card_additional_field, null);
        TextView additionalLine = ButterKnife.findById(view, R.id.tv_bill_additional_detail);
        additionalLine.setText(description);
        layout.addView(additionalLine);
      }
    }

    tv_card_title.setText(data.getCardTitle());

    // A null first line hides its view.
    if (data.getLineItem1() != null) {
      tv_line_item1.setText(data.getLineItem1());
    }
    else {
      tv_line_item1.setVisibility(View.GONE);
    }

    // Without a listener the reminder button is hidden, so it never shows without a click action.
    if (data.getOnCalendarClickListener() != null) {
      calendarButton.setOnClickListener(data.getOnCalendarClickListener());
    }
    else {
      calendarButton.setVisibility(View.GONE);
    }
  }
}
