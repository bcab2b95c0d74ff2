/*
 * Lets the user add a calendar reminder with a title, a target calendar, a repeat switch and a
 * date and time. AddCalendarReminderPresenter supplies the calendar names, an initial timestamp
 * and the bill due date through the view callbacks. The chosen date lives only as formatted text
 * in mDatePicker, and createEvent parses that text back to milliseconds before calling
 * addReminder. Both calendar permissions gate the presenter's start and each reminder creation.
 * Each result dialog posts a REMOVE_SELF navigation event that closes the fragment.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IAddCalendarReminderPresenter;
import com.teldenex.unified.ui.presenters.AddCalendarReminderPresenter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AddCalendarReminderFragment extends BaseFragment implements AddCalendarReminderPresenter.IViewAddCalendarReminder {

    @BindView(R.id.event_title)
    MaEditText mEventTitle;
    @BindView(R.id.calendar_picker)
    Spinner mCalendarSpinner;
    @BindView(R.id.repeat_switch)
    Switch mRepeatingSwitch;
    @BindView(R.id.date_picker)
    TextView mDatePicker;
    @BindView(R.id.bill_due_date)
    TextView mDueDateLabel;
    /**
     * Request code passed with the calendar permission request so the result can be matched to it.
     */
    private final int permissionRequestCode = 123;
    private String newLineTag = "AddNewLine";
    /**
     * Set from onActivityResult and passed on to the presenter's setReminderEnabled.
     */
    private boolean reminderFlag = true;

    public AddCalendarReminderFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle aSavedInstanceState){
        super.onCreateView(inflater, container, aSavedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_add_calendar_reminder, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle aSavedInstanceState) {
        super.onActivityCreated(aSavedInstanceState);
    }

    /**
     * Permissions are requested first, but onStart runs here only if both calendar permissions are
     * already granted. If they are not, the presenter is not started by this method, so no
     * calendars or timestamp are shown yet.
     */
    @Override
    public void initPresenter() {
        presenter = new AddCalendarReminderPresenter(getActivity(), this);
        requestCalendarPermissions();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            
            presenter.onStart();
        }
    }

    @Override
    public void showCalendars(List<String> calendars) {
        // Each calendar name becomes one spinner row, in list order. The selected row's index is
        // what createEvent later sends to the presenter.
        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(),
                    R.layout.spinner_item_create, calendars);
        aa.setDropDownViewResource(com.stripe.android.R.layout.support_simple_spinner_dropdown_item);
        mCalendarSpinner.setAdapter(aa);
        // With exactly one calendar the spinner is hidden. Its default position 0 still selects
        // that calendar.
        if(calendars.size() == 1)
            mCalendarSpinner.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable dialog with the no-permission title and message. Its only button
     * closes this fragment.
     */
    @Override
    public void enableButtons() {
       final CustomDialogFragment aCustomDialogFragment = new CustomDialogFragment();

        Bundle aBundle = new Bundle();
        // The dialog reads these keys from its arguments. requesttag 0 is echoed back to
        // onButtonClicked.
        aBundle.putInt("requesttag", 0);
        aBundle.putString("titletext", getString(com.teldenex.unified.R.string.key_cal_event_no_permission_title));
        aBundle.putString("messageText",getString(com.teldenex.unified.R.string.key_cal_event_no_permission_message));
        aBundle.putInt("button1id",com.teldenex.unified.R.string.key_cal_event_no_permission_ok);
        aCustomDialogFragment.setArguments(aBundle);
        aCustomDialogFragment.setCancelable(false);
        aCustomDialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int aButtonIndex, int aRequesttag) {
                NavigationEvent aNE = new NavigationEvent();
                aNE.setActionId(NavigationConstants.REMOVE_SELF);
                // The fragment passes itself as the event data so the navigation handler knows
                // which fragment to remove.
                aNE.setGenericData(AddCalendarReminderFragment.this);
                ((UnifiedApp) getActivity().getApplicationContext()).getEventBus().post(aNE);

                // The dialog is dismissed after the navigation event is posted.
                aCustomDialogFragment.dismiss();
            }
        });
        aCustomDialogFragment.show(getActivity().getSupportFragmentManager(), "error");

    }

    @Override
    public void showTimestamp(long timestamp, String message) {
        // Long date with short time. createEvent parses with the same style, so the text shown
        // here must stay in this format for the round trip to work.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
        long tmpTime = timestamp;
        Date tmpDate = new Date(tmpTime);
        // c is fixed to the presenter's timestamp. Reopening the pickers therefore always starts
        // from that initial value, not from a date picked later.
        final Calendar c = new GregorianCalendar();
        c.setTime(tmpDate);
        String datestr = df.format(tmpDate);
        mDatePicker.setText(datestr);
        mDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a date opens a time picker next, and only the completed pair updates the
                // text.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // DatePicker months are zero-based, as are GregorianCalendar's, so
                                // monthOfYear passes straight through. Seconds are zero, so
                                // picking 14:05 on day 3 gives 14:05:00 on that day.
                                Calendar cTmp = new GregorianCalendar(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
                                long tmpTime = cTmp.getTimeInMillis();
                                Date tmpDate = new Date(tmpTime);
                                final Calendar c = new GregorianCalendar();
                                c.setTime(tmpDate);
                                String datestr = df.format(tmpDate);
                                mDatePicker.setText(datestr);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @OnClick
    public void createEvent() {
        // Without both calendar permissions the click does nothing and shows no message.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT);
            try {
                // The displayed text is the only source of the date. If parsing fails, the stack
                // trace is printed and no reminder is added.
                Date date = df.parse(mDatePicker.getText().toString());
                Calendar cal = new GregorianCalendar();
                cal.setTime(date);
                ((IAddCalendarReminderPresenter) presenter).addReminder(mEventTitle.getText().toString(),
                        cal.getTimeInMillis(), mRepeatingSwitch.isChecked(), mCalendarSpinner.getSelectedItemPosition());
            } catch (ParseException aE) {
                aE.printStackTrace();

            }
        }
    }

    public void requestCalendarPermissions() {
        // The request is made only when at least one of the two permissions is missing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

            // Both permissions are requested together with code 123 through the base fragment's
            // requestPermissionsIfNeeded.
            requestPermissionsIfNeeded(permissions, permissionRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 turns the flag off, and every other code turns it on. The flag is
        // forwarded to the presenter either way.
        if (resultCode == 1) {
            reminderFlag = false;
        } else {
            reminderFlag = true;
        }

        ((IAddCalendarReminderPresenter) presenter).setReminderEnabled(reminderFlag);
    }

    @Override
    public void onReminderSet() {
        final CustomDialogFragment aCustomDialogFragment = new CustomDialogFragment();

        Bundle aBundle = new Bundle();
        aBundle.putInt("requesttag", 0);
        aBundle.putString("titletext", getString(com.teldenex.unified.R.string.key_cal_event_success_alert_title));
        aBundle.putString("messageText",getString(com.teldenex.unified.R.string.key_cal_event_success_alert_message));
        aBundle.putInt("button1id",com.teldenex.unified.R.string.key_cal_event_success_ok);
        aCustomDialogFragment.setArguments(aBundle);
        aCustomDialogFragment.setCancelable(false);
        aCustomDialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int aButtonIndex, int aRequesttag) {
                NavigationEvent aNE = new NavigationEvent();
                aNE.setActionId(NavigationConstants.REMOVE_SELF);
                aNE.setGenericData(AddCalendarReminderFragment.this);
                ((UnifiedApp) getActivity().getApplicationContext()).getEventBus().post(aNE);

                aCustomDialogFragment.dismiss();
            }
        });
        // The dialog is tagged "success" in the fragment manager. The failure and permission
        // dialogs both use "error".
        aCustomDialogFragment.show(getActivity().getSupportFragmentManager(), "success");
    }

    @Override
    public void onReminderFailed() {
        final CustomDialogFragment aCustomDialogFragment = new CustomDialogFragment();

        Bundle aBundle = new Bundle();
        aBundle.putInt("requesttag", 0);
        aBundle.putString("titletext", getString(com.teldenex.unified.R.string.key_cal_event_failure_alert_title));
        aBundle.putString("messageText",getString(com.teldenex.unified.R.string.key_cal_event_failure_alert_message));
        aBundle.putInt("button1id",com.teldenex.unified.R.string.key_cal_event_failure_ok);
        aCustomDialogFragment.setArguments(aBundle);
        aCustomDialogFragment.setCancelable(false);
        aCustomDialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int aButtonIndex, int aRequesttag) {
                NavigationEvent aNE = new NavigationEvent();
                aNE.setActionId(NavigationConstants.REMOVE_SELF);
                aNE.setGenericData(AddCalendarReminderFragment.this);
                ((UnifiedApp) getActivity().getApplicationContext()).getEventBus().post(aNE);

                aCustomDialogFragment.dismiss();
            }
        });
        aCustomDialogFragment.show(getActivity().getSupportFragmentManager(), "error");
    }

    /**
     * Show current bill's due date
     *
     * @param aDate Due date
     */
    @Override public void showDueDate(String aDate) {
        // The date arrives already formatted as a string and is shown as given.
        mDueDateLabel.setText(aDate);
    }


}
