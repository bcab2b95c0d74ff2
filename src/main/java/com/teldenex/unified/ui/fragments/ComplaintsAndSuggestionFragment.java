/*
 * Runs a feedback form where the user picks a category, enters an email and a message, and for
 * some categories also a date, time and map location, then hands the data to
 * ComplaintsAndSuggestionPresenter. The presenter calls back through the view interface to fill
 * the categories, prefill the email, show the picked date and address, and show messages. The
 * spinner position decides which extra sections appear and which presenter method submit uses.
 * Submit is rechecked on each spinner change and feedback edit, and is on only with a real
 * category, non-empty feedback and a valid email. The location section needs a location
 * permission.
 */
package com.teldenex.unified.ui.fragments;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.animation.Animator;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teldenex.unified.common.EmailValidatorTextWatcher;
import com.teldenex.unified.global.AnimationDialog;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.interfaces.presenters.IAddTicketPresenter;
import com.teldenex.unified.ui.presenters.ComplaintsAndSuggestionPresenter;
import com.teldenex.unified.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Acts as the presenter's view and as the map callback; the inherited presenter field is cast to
 * ComplaintsAndSuggestionPresenter or IAddTicketPresenter where needed, so it must hold that
 * presenter before any click handler runs.
 */
public class ComplaintsAndSuggestionFragment extends BaseFragment
        implements LocationListener, OnMapReadyCallback, IButtonsController, ComplaintsAndSuggestionPresenter.IAddTicketView {
    /* INJECTIONS ------------------------------------------------------------*/
    @BindView(R.id.sp_feedback_category_selector) Spinner mFeedbackCategorySelector;
    @BindView(R.id.et_email) MaEditText mEmail;
    @BindView(R.id.text_watcher) MaTextView mTextWatcher;
    @BindView(R.id.et_feedback) MaEditText mFeedback;
    @BindView(R.id.btn_submit) MaButton mSubmit;
    @BindView(R.id.et_location) EditText mLocation;
    @BindView(R.id.et_date) EditText mDate;
    @BindView(R.id.location_container) View mLocationContainer;
    @BindView(R.id.date_container) LinearLayout mDateContainer;
    @BindView(R.id.map_container) RelativeLayout mMapContainer;
    @BindView(R.id.data_container) LinearLayout mDataContainer;

    /* VARS ------------------------------------------------------------------*/
    private EmailValidatorTextWatcher emailValidator;
    /**
     * A new dialog is made on every click of the date field.
     */
    private DatePickerDialog dateDialog;
    private TimePickerDialog timeDialog;
    /**
     * Set to true on the first click of the date field and never reset in this class; it goes to
     * the presenter with the ticket even if the dialogs were cancelled.
     */
    private boolean dateSelected;
    /**
     * Set to true on the first click of the location field and never reset in this class, whether
     * or not a point is confirmed.
     */
    private boolean locationSelected;
    /**
     * Null until onMapReady runs; showLocationMarker dereferences it, so the map must be ready
     * before the location field is used.
     */
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    /**
     * Last point placed on the map; null until the first marker, after which showMap reopens at
     * this point instead of the presenter's location.
     */
    private LatLng pickedLatLng;
    /**
     * Request code that onRequestPermissionsResult matches to tell this fragment's request from
     * others.
     */
    private final int LOCATION_PERMISSION_REQUEST = 123;
    /**
     * Month is zero-based as DatePicker delivers it and the weekday follows Date.getDay, 0 for
     * Sunday. Hour and minute start at 0 and then keep the last picked time as the time picker's
     * starting value.
     */
    private int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute, selectedWeekDay;

    /* CONSTRUCTOR(S) --------------------------------------------------------*/
    public ComplaintsAndSuggestionFragment() {
    }

    /**
     * Creates the presenter, then either asks for location permission or, when fine or coarse
     * location is already granted, builds a fresh presenter, fetches the location and starts it.
     * In the permission branch onStart is not called here.
     */
    @Override
    public void initPresenter() {
        this.presenter = new ComplaintsAndSuggestionPresenter(getActivity(), this);
        if (ActivityCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer to this request arrives in onRequestPermissionsResult.
            requestLocationPermission();
        } else {
            presenter = new ComplaintsAndSuggestionPresenter(getActivity(), this);
            ((ComplaintsAndSuggestionPresenter) presenter).fetchLocation();
            presenter.onStart();
        }
    }
    
    /**
     * Called by the presenter with the category names; a null or empty array leaves the spinner
     * unchanged because setupCategorySpinner returns early.
     */
    @Override
    public void setCategories(String[] categories) {
        setupCategorySpinner(mFeedbackCategorySelector, categories);
    }

    /**
     * disableButtons reads isEmailValid from this validator, so it must exist before that runs;
     * onCreateView creates it.
     */
    private void setupEmailValidation() {
        emailValidator = new EmailValidatorTextWatcher(getActivity(), this.mEmail, this);
        mEmail.addTextChangedListener(emailValidator);
    }

    /**
     * Returns false without changes when the spinner, the values or the activity are missing.
     * Otherwise a hint entry goes at position 0 and the values shift by one: for {A, B} the
     * spinner holds {hint, A, B}.
     */
    private boolean setupCategorySpinner(final Spinner spinner, String[] newValues) {
        if (spinner == null || newValues == null || newValues.length == 0 || getActivity() == null) {
            return false;
        }

        String[] spinnerData = new String[newValues.length + 1];
        spinnerData[0] = getString(com.teldenex.unified.R.string.add_ticket_feedback_category);
        for (int i = 0; i < newValues.length; i++) {
            spinnerData[i + 1] = newValues[i];
        }
        // Position 0 is disabled in the dropdown and drawn in the subdued colour, so the hint
        // cannot be picked again once left.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_create, spinnerData) {
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) v;
                if (position == 0) {
                    tv.setTextColor(ContextCompat.getColor(
                            getActivity().getApplicationContext(),
                            R.color.subdued_text_color));
                } else {
                    tv.setTextColor(ContextCompat.getColor(
                            getActivity().getApplicationContext(),
                            R.color.black));
                }
                return v;
            }
        };

        // The listener is attached to the field, not to the spinner argument; the only caller
        // passes that same field.
        mFeedbackCategorySelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Hint selected: submit is turned off and both extra sections are hidden.
                if (position == 0) {
                    ((TextView) parent.getChildAt(0))
                            .setTextColor(ContextCompat.getColor(
                                    getActivity().getApplicationContext(),
                                    R.color.subdued_text_color));
                    enableButtons();
                    mLocationContainer.setVisibility(View.GONE);
                    mDateContainer.setVisibility(View.GONE);
                } else if (position == 1) {
                    ((TextView) parent.getChildAt(0))
                            .setTextColor(ContextCompat.getColor(
                                    getActivity().getApplicationContext(),
                                    R.color.black));
                    // Position 1 shows neither the date nor the location section; submitTicket
                    // later routes this category to setTicketField.
                    disableButtons();
                    mLocationContainer.setVisibility(View.GONE);
                    mDateContainer.setVisibility(View.GONE);
                } else {
                    ((TextView) parent.getChildAt(0))
                            .setTextColor(ContextCompat.getColor(
                                    getActivity().getApplicationContext(),
                                    R.color.black));
                    // Any later position shows the date section, and shows location only when fine
                    // or coarse permission is granted; without a context the location section is
                    // shown.
                    disableButtons();
                    mDateContainer.setVisibility(View.VISIBLE);
                    if (getContext() != null) {
                        if (ActivityCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            mLocationContainer.setVisibility(View.GONE);
                        } else {
                            mLocationContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLocationContainer.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ((TextView) parent.getChildAt(0))
                        .setTextColor(ContextCompat.getColor(
                                getActivity().getApplicationContext(),
                                R.color.subdued_text_color));
                enableButtons();
            }
        });

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        return true;
    }

    private void setupFeedbackCounter() {
        mFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Shows the character count against 120, e.g. 35 characters gives "35/120";
                // nothing here stops longer text. Each edit also rechecks whether submit may be
                // on.
                mTextWatcher.setText(length + "/120");
                disableButtons();
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void submitTicket() {
        // Ignores the click while the hint is selected.
        if (mFeedbackCategorySelector.getSelectedItemPosition() == 0) {
            return;
        }

        String email = "";
        if (mEmail.getText() != null) {
            email = mEmail.getText().toString();
        }
        String feedback = mFeedback.getText().toString();

        String category = "";
        // Position 1 sends only email and feedback through setTicketField; other categories send
        // the displayed category text plus whether the date and location fields were ever clicked.
        if (mFeedbackCategorySelector != null && mFeedbackCategorySelector.getSelectedItemPosition() == 1) {
            ((IAddTicketPresenter) this.presenter).setTicketField(email, feedback);
        } else {
            String name = "";
            if (mFeedbackCategorySelector.getSelectedItem() != null) {
                name = mFeedbackCategorySelector.getSelectedItem().toString();
            }
            category = name;
            ((IAddTicketPresenter) this.presenter).submitTicket(email, category, feedback, this.dateSelected, this.locationSelected);
        }

    }

    @Override
    public void enableButtons() {
        // Turns the submit button off; disableButtons calls this when any check fails.
        mSubmit.setEnabled(false);
    }

    @Override
    public void disableButtons() {
        // Submit goes on only when a category above position 0 is chosen, the feedback is
        // non-empty and the email validator reports valid; otherwise it goes off.
        if (mFeedbackCategorySelector.getSelectedItemPosition() <= 0 ||
                StringUtils.isNullOrEmpty(mFeedback.getText().toString()) || !emailValidator.isEmailValid()) {
            this.enableButtons();
        } else
            mSubmit.setEnabled(true);
    }

    @Override
    public void setDate(String date) {
        mDate.setText(date);
    }

    /**
     * Opens a 24-hour time picker at the last picked time, then passes all six picked parts to the
     * presenter.
     */
    private void showTimePicker() {
        timeDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                selectedHour = hourOfDay;
                selectedMinute = minute;

                ((ComplaintsAndSuggestionPresenter) presenter).setDateTime(selectedHour, selectedMinute, selectedWeekDay, selectedYear, selectedMonth, selectedDay);
            }
        }, selectedHour, selectedMinute, true);
        timeDialog.show();
    }

    /**
     * First step of the date flow: a picker starting at today; choosing a date stores its parts
     * and opens the time picker.
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        this.dateDialog =
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, day);
                        Date date = c.getTime();
                        // The weekday comes from the picked day at the current time of day, as
                        // Date.getDay gives it, 0 for Sunday through 6 for Saturday.
                        selectedWeekDay = date.getDay();

                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = day;

                        showTimePicker();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The latest selectable moment is one second before now, so future days cannot be chosen.
        this.dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        this.dateDialog.show();
    }

    /**
     * Swaps the form for the map and hides the toolbar; the marker starts at the previously picked
     * point or, on first open, at the presenter's location.
     */
    public void showMap() {
        mMapContainer.setVisibility(View.VISIBLE);
        mDataContainer.setVisibility(View.GONE);
        ((IToolBarController) getActivity()).hideToolBar();

        if (pickedLatLng == null) {
            showLocationMarker(((IAddTicketPresenter) this.presenter).getLocation());
        } else {
            showLocationMarker(pickedLatLng);
        }
    }

    @Override
    public void showLocation(final String location) {
        mLocation.setText(location);
    }

    @Override
    public void setPrefilledText(String prefilledText) {
        mEmail.setText(prefilledText);
    }

    /**
     * The flag is set before the dialog opens, so cancelling still counts as a selection.
     */
    @OnClick(R.id.et_date)
    public void submitDate() {
        this.dateSelected = true;
        this.showDatePicker();
    }

    @OnClick(R.id.et_location)
    public void submitLocation() {
        // Set before the map opens, so leaving without confirming still counts.
        this.locationSelected = true;
        this.showMap();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only this fragment's request code is handled here; other codes go to the superclass.
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // An empty result array, as after an interrupted request, is handled as a denial.
                if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                    ((ComplaintsAndSuggestionPresenter) presenter).fetchLocation();
                } else {
                    // On denial the location text becomes a single space and the location section
                    // is hidden.
                    mLocation.setText(" ");
                    mLocationContainer.setVisibility(View.GONE);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 2 rebuilds the presenter, fetches the location and starts it; any other
        // code rebuilds and starts it without a location and hides the location section.
        if (resultCode == 2) {
            presenter = new ComplaintsAndSuggestionPresenter(getActivity(), this);
            ((ComplaintsAndSuggestionPresenter) presenter).fetchLocation();
            presenter.onStart();
        } else {
            presenter = new ComplaintsAndSuggestionPresenter(getActivity(), this);
            presenter.onStart();
            mLocation.setText(" ");
            mLocationContainer.setVisibility(View.GONE);
        }
    }

    private void requestLocationPermission() {
        // Asks only for fine location, and only when it is not already granted;
        // requestPermissionsIfNeeded is inherited.
        if (ContextCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionsIfNeeded(new String[]{ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    public void showMessage(String message) {
        // The dialog dismisses its own animation once the animation ends.
        final AnimationDialog dialog = new AnimationDialog(getActivity(), R.raw.loading_1, 1000, 0, 1700);
        dialog.setMessage(message);
        dialog.showAnimation(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismissAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        dialog.show();
    }

    @Override
    public void clearCategories() {
        // Only hides the location section; the spinner entries are left as they are.
        mLocationContainer.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps only the first map handed in and turns on its my-location button; later calls
        // change nothing.
        if (this.googleMap == null) {
            this.googleMap = googleMap;
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    private void showLocationMarker(final LatLng latLng) {
        // Each call starts with googleMap.clear() and then adds exactly one marker. Tapping the map
        // calls this method again with the tapped point.
        googleMap.clear();
        // Stored at once, so selectedLocation can use the point even before the map finishes
        // loading.
        pickedLatLng = latLng;
        // Guest mode stays on while the map is open; selectedLocation and onCreateView turn it off
        // again.
        Session.getInstance().setGuestMode(true);
        Marker marker = googleMap.addMarker(new MarkerOptions().position(latLng));
        // The marker title is the presenter's text form of the coordinates.
        marker.setTitle(((IAddTicketPresenter) presenter).formatLatLng(latLng.latitude, latLng.longitude));
        marker.showInfoWindow();
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_map));

        // The bounds hold just the marker point, so the camera centres on it.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(marker.getPosition());
        final LatLngBounds bounds = builder.build();

        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;
        // Padding is 40% of the screen width, e.g. 1080 px gives 432 px; passing explicit width
        // and height lets newLatLngBounds run without waiting for layout.
        final int padding = (int) (width * 0.4);

        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // pickedLatLng is already set when the marker is placed, so selectedLocation does
                // not rely on this callback having run.
                pickedLatLng = latLng;
                googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
                // Zoom is capped at 15 after the camera move.
                googleMap.setMaxZoomPreference(15.0F);
            }
        });

        // Each tap re-enters this method, replacing the marker and pickedLatLng.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                showLocationMarker(latLng);
            }
        });
    }

    /**
     * Confirms the map choice: reverse-geocodes pickedLatLng, passes the address and coordinates
     * to the presenter, then restores the toolbar and form. It needs a point placed by showMap
     * first.
     */
    @OnClick(R.id.submit_selected_location)
    public void selectedLocation() {
        ((IToolBarController) getActivity()).showToolBar();
        Session.getInstance().setGuestMode(false);
        ((IAddTicketPresenter) this.presenter).setLocation(((IAddTicketPresenter) this.presenter).reverseGeocode(pickedLatLng.latitude, pickedLatLng.longitude), pickedLatLng.latitude, pickedLatLng.longitude);
        mMapContainer.setVisibility(View.GONE);
        mDataContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Location updates are not used; the location comes from the presenter.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_add_ticket, container, false);
        // Binds the injected views, then hides the keyboard at start and resizes the window for it
        // later.
        ButterKnife.bind(this, rootView);
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // The map fragment is looked up from the child fragment manager once, with this fragment
        // as its ready callback.
        if (mapFragment == null) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
        // Resets guest mode each time the view is created, in case the map was left open.
        Session.getInstance().setGuestMode(false);
        setupFeedbackCounter();
        setupEmailValidation();
        return rootView;
    }

    /**
     * Adds no menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

}
