/*
 * Lets the user add a reminder for the selected bill to a device calendar through the Android
 * calendar provider. onStart starts a background query that fills the shared calendars list, and
 * when that query finishes it reruns onCreate, which shows the calendar names and the bill's
 * timestamp and due date. addReminder stores the chosen title, start time, repeat flag and
 * calendar index in fields, and a second background task reads those fields to insert an event and
 * its reminder, then reports the result to the view. The calendars must be loaded before
 * addReminder runs, because the insert looks up the chosen index in that list. When
 * setReminderEnabled(false) has been called, onCreate and onStart only enable the view's buttons.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;

import com.teldenex.umw.model.Bill;
import com.teldenex.unified.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IAddCalendarReminderPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddCalendarReminderPresenter extends BasePresenter implements IAddCalendarReminderPresenter {

    private Context context;
    /**
     * Filled by GetCalendarsTask, one Item per calendar row. Each Item keeps the display name in
     * code and the numeric calendar id, as text, in name. It is read by onCreate and by
     * insertEvent.
     */
    private ArrayList<Item> calendars;
    private String eventTitle;
    private long eventStart;
    private boolean repeatMonthly;
    /**
     * Position in calendars picked in the view. It must be a valid index into calendars when
     * AddCalendarEventTask runs.
     */
    private int calendarIndex;
    private String logTag = "AddCalendarReminderPresenter";
    private boolean remindersEnabled = true;
    /**
     * Analytics event tag that is sent only after the event and its reminder have both been
     * inserted.
     */
    private final String reminderEventName = "bill_set_reminder";


    public AddCalendarReminderPresenter(Activity context, IViewAddCalendarReminder view) {
        super(view);
        this.context = context;
    }

    @Override
    public void onCreate() {

        if (this.view == null) {
            return;
        }

        // With reminders disabled, no calendar or bill data is pushed to the view.
        if (!remindersEnabled) {
            ((IViewAddCalendarReminder) this.view).enableButtons();
            return;
        }

        if (calendars == null || calendars.size() == 0) {
            this.view.showErrorDialog(context.getString(R.string.add_calendar_reminder_no_calendars_error));
        }

        // Names are added in the same order as calendars, so an index chosen from the shown list
        // selects the matching calendar id in insertEvent.
        ArrayList<String> list = new ArrayList<String>();
        for (Item calendar : calendars) {
            list.add(calendar.getCode());
        }

        ((IViewAddCalendarReminder) this.view).showCalendars(list);
        ((IViewAddCalendarReminder) this.view).showTimestamp(
                selectCurrentBill(Session.getInstance().getSelectedBills()).timestamp,
                CommonConfiguration.getInstance(context).getDateFormat());
        ((IViewAddCalendarReminder) this.view).showDueDate(context.getString(R.string.add_calendar_reminder_due_date,
                selectCurrentBill(Session.getInstance().getSelectedBills()).date));
    }

    /**
     * Uses the first selected bill when the current account has no currentBillKey (null or empty).
     * Otherwise it looks the bill up by that key in the session response's bill map, so the
     * selectedBills argument is ignored in that case.
     */
    private Bill selectCurrentBill(List<Bill> selectedBills) {
        Bill result = null;
        if (StringUtils.isNullOrEmpty(Session.getInstance().getCurrentAccount().currentBillKey)) {
            result = selectedBills.get(0);
        } else {
            result = Session.getInstance().getResponse().getBills().get(
                    Session.getInstance().getCurrentAccount().currentBillKey);
        }
        return result;
    }

    @Override
    public void onStart() {
        // The toolbar title is set before the enabled check, so it appears even when reminders are
        // disabled.
        super.setToolbarTitle(context.getString(R.string.add_calendar_reminder_button_title), context);

        if (!remindersEnabled) {
            ((IViewAddCalendarReminder) this.view).enableButtons();
            return;
        }

        hideProgress();
        // The view is filled only after the query finishes, because the task's completion calls
        // onCreate.
        new GetCalendarsTask().execute();
    }

    @Override
    public void addReminder(String eventTitle, long timeStamp, boolean repeatMonthly, int selectedOwnerIndex) {
        // These fields are the input for AddCalendarEventTask, which reads them on its background
        // thread after execute.
        this.eventTitle = eventTitle;
        this.eventStart = timeStamp;
        this.repeatMonthly = repeatMonthly;
        this.calendarIndex = selectedOwnerIndex;

        hideProgress();
        new AddCalendarEventTask().execute();
    }

    @Override
    public void setReminderEnabled(boolean reminderEnabled) {
        remindersEnabled = reminderEnabled;
    }

    public interface IViewAddCalendarReminder extends IView {
        void showTimestamp(long timestamp, String format);

        void showDueDate(String message);

        void showCalendars(List<String> list);

        void enableButtons();

        void onReminderSet();

        void onReminderFailed();

    }

    /**
     * Returns false without READ_CALENDAR permission; calendars is then left as it was and
     * onCreate is not rerun.
     */
    private class GetCalendarsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            // Column 0 is the id and column 1 is the display name; the column lookups further down
            // depend on this order.
            String[] projection = new String[] {
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
            };

            int nameColumn = 0, idColumn = 0;
            Cursor calendarCursor = null;

            int permissionCheck = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            // On API 17 and up it first asks for visible primary calendars and falls back to all
            // visible calendars if none match. Older versions go straight to the visible-only
            // query. Rows are sorted by id so the list order stays stable.
            if (Build.VERSION.SDK_INT >= 17) {
                calendarCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                        projection, CalendarContract.Calendars.VISIBLE + " = 1 AND " + CalendarContract.Calendars.IS_PRIMARY + " = 1", null,
                        CalendarContract.Calendars._ID + " ASC");

                if (calendarCursor.getCount() <= 0) {
                    calendarCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                            projection, CalendarContract.Calendars.VISIBLE + " = 1", null,
                            CalendarContract.Calendars._ID + " ASC");
                }
            } else {
                calendarCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                        projection, CalendarContract.Calendars.VISIBLE + " = 1", null,
                        CalendarContract.Calendars._ID + " ASC");
            }

            // Each load replaces the list with a new one rather than appending to it.
            calendars = new ArrayList<Item>();
            if (calendarCursor.moveToFirst()) {
                nameColumn = calendarCursor.getColumnIndex(projection[1]);
                idColumn = calendarCursor.getColumnIndex(projection[0]);
                Item calendar;

                do {
                    String calName = calendarCursor.getString(nameColumn);
                    String calID = calendarCursor.getString(idColumn);
                    calendar = new Item();
                    // The display name goes into code and the id into name; insertEvent parses
                    // getName() as a long.
                    calendar.setCode(calName);
                    calendar.setName(calID);
                    calendars.add(calendar);
                } while (calendarCursor.moveToNext());
                calendarCursor.close();
            }
            // Returns true even when no rows matched, so onCreate then runs with an empty list.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            onCalendarsLoaded(success);
        }

        /**
         * Runs on the UI thread. It calls onPageStarted first and reruns onCreate only on success.
         */
        protected void onCalendarsLoaded(Boolean success) {
            onPageStarted();
            if (success) {
                onCreate();
            }
        }
    }

    private class AddCalendarEventTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            return insertEvent(params);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            showResult(success);
        }

        protected Boolean insertEvent(Void... params) {
            int MINUTES_DEFAULT = 15;
            int METHOD_DEFAULT = CalendarContract.Reminders.METHOD_ALERT;

            // Without WRITE_CALENDAR it returns false, and showResult then calls onReminderFailed.
            int permissionCheck = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            long calID = 0;
            long startMillis = 0;
            long endMillis = 0;
            int minutes = 0;
            int method = 0;
            long eventID = 0;

            // The calendar id comes from the selected Item's name; for example, a name of "3"
            // gives calID 3.
            calID = Long.parseLong(calendars.get(calendarIndex).getName());
            startMillis = eventStart;
            // The event lasts one hour: a start of 1,000,000 ms gives an end of 4,600,000 ms.
            endMillis = startMillis + 3600000;

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();

            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.TITLE, eventTitle);
            values.put(CalendarContract.Events.DESCRIPTION, "");
            values.put(CalendarContract.Events.CALENDAR_ID, calID);

            values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().getTimeZone().getDisplayName());
            // Only the monthly option adds a recurrence rule; otherwise the event occurs once.
            if (repeatMonthly) {
                values.put(CalendarContract.Events.RRULE, "FREQ=MONTHLY");
            }

            // A null Uri means the provider did not insert the event, and no reminder is
            // attempted.
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri == null) {
                return false;
            }

            // The provider returns the new row's Uri, whose last segment is the event id; for
            // example, .../events/42 gives 42.
            eventID = Long.parseLong(uri.getLastPathSegment());

            // A fresh ContentValues keeps the event columns out of the reminder row. The reminder
            // is an alert 15 minutes before the start.
            values = new ContentValues();
            minutes = MINUTES_DEFAULT;
            method = METHOD_DEFAULT;

            values.put(CalendarContract.Reminders.MINUTES, minutes);
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, method);

            Uri reminder = cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
            if (reminder == null) {
                return false;
            }

            return true;
        }

        /**
         * Runs on the UI thread. onPageStarted is called whether or not the insert succeeded, and
         * analytics is sent only on success.
         */
        protected void showResult(Boolean success) {
            onPageStarted();
            if (view != null) {
                if (success) {
                    LocalyticsEvents.getInstance().tagLocalyticsEvent(reminderEventName, context, null);
                    ((IViewAddCalendarReminder) view).onReminderSet();
                } else {
                    ((IViewAddCalendarReminder) view).onReminderFailed();
                }
            }
        }
    }
}
