/*
 * Binds the calendar-reminder fragment's five input and label views to its fields and sends clicks
 * on the create button to createEvent. The constructor stores that button in createButtonView so
 * unbind can remove its listener. unbind nulls the fields and throws if called a second time.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class AddCalendarReminderFragment_ViewBinding implements Unbinder {
  private AddCalendarReminderFragment target;

  /**
   * The create button has no fragment field. This reference exists only so unbind can clear its
   * listener.
   */
  private View createButtonView;

  public AddCalendarReminderFragment_ViewBinding(final AddCalendarReminderFragment target,
      View source) {
    this.target = target;

    View view;
    target.mEventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventTitle'", MaEditText.class);
    target.mCalendarSpinner = Utils.findRequiredViewAsType(source, R.id.calendar_picker, "field 'mCalendarSpinner'", Spinner.class);
    target.mRepeatingSwitch = Utils.findRequiredViewAsType(source, R.id.repeat_switch, "field 'mRepeatingSwitch'", Switch.class);
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePicker'", TextView.class);
    target.mDueDateLabel = Utils.findRequiredViewAsType(source, R.id.bill_due_date, "field 'mDueDateLabel'", TextView.class);
    // Only the click method is bound here. The lookup still throws if the layout lacks
    // create_calendar_reminder_button.
    view = Utils.findRequiredView(source, R.id.create_calendar_reminder_button, "method 'createEvent'");
    createButtonView = view;
    // Debounced, so rapid repeat taps call createEvent once rather than adding duplicate
    // reminders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.createEvent();
      }
    });
  }

  @Override
  public void unbind() {
    AddCalendarReminderFragment target = this.target;
    // target being null means unbind already ran, so the views are not touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventTitle = null;
    target.mCalendarSpinner = null;
    target.mRepeatingSwitch = null;
    target.mDatePicker = null;
    target.mDueDateLabel = null;

    // Removing the listener drops the listener's reference to the fragment held by the button.
    createButtonView.setOnClickListener(null);
    createButtonView = null;
  }
}
