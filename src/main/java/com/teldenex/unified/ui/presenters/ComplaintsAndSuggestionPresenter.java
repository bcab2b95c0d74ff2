/*
 * Drives a screen for sending a complaint or suggestion ticket. It fills the view with a saved
 * email, the current time and, when a Google Maps key is configured, a location, then fetches the
 * complaint-type configuration and sends tickets as network requests. onStart runs the one-time
 * onCreate setup, guarded by loaded, before loadConfiguration, whose response makes the first
 * complaint type selectedType and fills the category list, or falls back to one default category.
 * The latitude, longitude, dateTime and address fields are shared state: the location and date
 * setters overwrite them, and submitTicket sends whatever they hold when it is called.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;
import com.teldenex.umw.model.ComplaintsAndSuggestionsConfig;
import com.teldenex.umw.model.ComplaintsAndSuggestionsOptions;
import com.teldenex.umw.model.ComplaintsAndSuggestionsTypes;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.ComplaintsAndSuggestionsRequest;
import com.teldenex.unified.data.service.SubmitComplaintsAndSuggestionsRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.presenters.IAddTicketPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.GPSTracker;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ComplaintsAndSuggestionPresenter extends BasePresenter implements IAddTicketPresenter {

	private Activity activity;
	/**
	 * Taken from the first complaint type in the server configuration and null until one arrives;
	 * while null, submitTicket sends a null type and cannot record the chosen category on it.
	 */
	private ComplaintsAndSuggestionsTypes selectedType;

	private String logTag = "AddTicketPresenter";


	/**
	 * Place text shown in the view; null until a location is set, fetched or geocoded.
	 */
	private String address;
	/**
	 * Kept as strings because they go straight into the submit request; an empty string means no
	 * location was chosen.
	 */
	private String latitude = "", longitude = "";
	/**
	 * Set to the current time in onCreate and later by setDateTime, in LONG date and SHORT time
	 * style, and sent as-is with each ticket.
	 */
	private String dateTime = "";
	private String prefilledText = "";

	/**
	 * Keeps the email from the last successful send so the form can be prefilled.
	 */
	private PrePopulateFields prePopulateFields;
	private GPSTracker gpsTracker;

	private final String complaintEventName = "help_report_complaint";
	private final String suggestionEventName = "help_report_suggestion";

	/**
	 * Has content been loaded
	 */
	private boolean loaded;

	/**
	 * The toolbar title is set at construction, before any lifecycle call.
	 */
	public ComplaintsAndSuggestionPresenter(Activity activity, IAddTicketView view) {
		super(view);
		this.activity = activity;
		this.view = view;

		setToolbarTitle(this.activity.getString(R.string.add_ticket_header), this.activity);

		prePopulateFields = new PrePopulateFields(this.activity);
		loaded = false;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// A null view means the screen has been torn down, so nothing is drawn.
		if (view == null) {
			L.logMessage("bind() called after onStop(). Ignoring.");
			return;
		}
		// onStart calls this method every time, so the flag limits the prefill, location and date
		// setup to the first call; later starts keep what the user has changed.
		if (loaded) {
			return;
		}
		//Check for prefills
		prefilledText = prePopulateFields.getEmail();

		((IAddTicketView) view).setPrefilledText(prefilledText);

		// Location is only offered when a Google Maps key is configured, and address may still be
		// null on this first call; without a key the categories are cleared instead.
		if (!StringUtils.isNullOrEmpty(Configuration.getInstance(activity).getGoogleMapsApiKey())) {
			((IAddTicketView) view).showLocation(address);
		} else {
			((IAddTicketView) view).clearCategories();
		}
		// The default ticket time is now, formatted in the device locale with a long date and a
		// short time.
		dateTime = DateFormat.getDateTimeInstance(
				DateFormat.LONG, DateFormat.SHORT).format(new Date());
		((IAddTicketView) view).setDate(dateTime);

		loaded = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// onCreate runs first so the form is filled before the configuration request starts;
		// loadConfiguration has no guard and refetches on every start.
		onCreate();

		loadConfiguration();
	}

	@Override
	public void submitTicket(final String email, final String category, String message, final boolean dateSelected, final boolean locationSelected) {
		if (view != null) {

			this.view.showProgressMessage((activity.getString(R.string.key_help_reportfailure_sending)));
		}
		// The chosen category is written into the shared selectedType object, so it travels with
		// the request built next.
		if (selectedType != null) {
			selectedType.selectedOption = category;
		}
		// Message, email, type, coordinates and date are passed in at this call, and later field
		// changes go into no request already built here.
		SubmitComplaintsAndSuggestionsRequest submitRequest = new SubmitComplaintsAndSuggestionsRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
			@Override
			public void onResponse(com.teldenex.umw.response.Response response) {
				handleSubmitResponse(response);
			}

			public void handleSubmitResponse(com.teldenex.umw.response.Response response) {
				onPageStarted();
				if (view != null) {
					if (response.isStatusSuccess()) {
						//pre-populate email
						prePopulateFields.saveEmail(email);
						((IAddTicketView) view).showMessage(response.getStatusUserMessage());
						// The analytics properties hold the category plus yes or no flags for
						// whether a date and a location were picked.
						Map<String, String> additionalInfo = new HashMap<String, String>();
						additionalInfo.put("category", category);
						if (dateSelected) {
							additionalInfo.put("dateSelected", "yes");
						} else {
							additionalInfo.put("dateSelected", "no");
						}
						if (locationSelected) {
							additionalInfo.put("locationSelected", "yes");
						} else {
							additionalInfo.put("locationSelected", "no");
						}
						LocalyticsEvents.getInstance().tagLocalyticsEvent(complaintEventName, activity, additionalInfo);
					} else {
						// Non-success statuses go to the base presenter's response handling;
						// network errors go to handleVolleyError below.
						handleResponse(response);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onPageStarted();
				L.logTagged(logTag, "Error in Network request");
				handleVolleyError(error);
			}
		}, message, email, selectedType, latitude, longitude, dateTime);

		submitRequest.execute();
	}

	/**
	 * On success the whole response is stored in the Session and applied; a failed status or a
	 * network error shows only the default category, so the picker still gets an entry.
	 */
	private void loadConfiguration() {
		view.showProgress();
		ComplaintsAndSuggestionsRequest request = new ComplaintsAndSuggestionsRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
			@Override
			public void onResponse(com.teldenex.umw.response.Response response) {
				handleConfigResponse(response);

			}

			public void handleConfigResponse(com.teldenex.umw.response.Response response) {
				onPageStarted();
				if (response.isStatusSuccess()) {
					Session.getInstance().updateResponse(response);
					applyConfiguration(response.getComplaintsAndSuggestionsConfig());
				} else {
					onPageStarted();
					showDefaultCategories();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onPageStarted();
				L.logTagged(logTag, "Error in Network request");
				showDefaultCategories();
			}
		});
		request.execute();
	}

	/**
	 * Returns without touching the view when the config or its type list is null or empty, leaving
	 * the categories as they were; only the first complaint type is used.
	 */
	private void applyConfiguration(ComplaintsAndSuggestionsConfig config) {
		if (config == null) {
			return;
		}
		List<ComplaintsAndSuggestionsTypes> configurationTypes = config.getComplaintTypes();
		if (configurationTypes == null || configurationTypes.isEmpty()) {
			return; // do nothing
		}
		selectedType = configurationTypes.get(0);
		showCategories(selectedType);
	}

	/**
	 * Turns the type's options into category labels; a null or empty option list leaves the view
	 * unchanged.
	 */
	private void showCategories(ComplaintsAndSuggestionsTypes typesList) {
		List<ComplaintsAndSuggestionsOptions> optionsList = typesList.options;
		if (optionsList == null || optionsList.isEmpty()) {
			return; // do nothing
		}
		String[] types = new String[optionsList.size()];
		// Slot 0 holds the localized prompt string in place of the first option's text, and the
		// loop starts at 1, so options A, B, C become prompt, B, C.
		types[0] = activity.getString(R.string.suggestions_category_key);
		for (int i = 1; i < optionsList.size(); i++) {
			types[i] = optionsList.get(i).text;
		}
		if (view != null) {
			((IAddTicketView) view).setCategories(types);
		}
	}

	/**
	 * One-entry list holding only the localized prompt, shown when the configuration cannot be
	 * loaded.
	 */
	private void showDefaultCategories() {
		String[] defaultTypes;
		defaultTypes = new String[1];
		defaultTypes[0] = activity.getString(R.string.suggestions_category_key);
		if (view != null) {
			((IAddTicketView) view).setCategories(defaultTypes);
		}
	}

	/**
	 * month goes straight to GregorianCalendar, which counts months from 0, and the result uses
	 * the same format as the default time set in onCreate.
	 */
	public void setDateTime(int hour, int minute, int second, int year,
							int month, int day) {
		Calendar myCalendar = new GregorianCalendar(year, month, day,
				hour, minute);
		String myDate = DateFormat.getDateTimeInstance(
				DateFormat.LONG, DateFormat.SHORT).format(
				myCalendar.getTime());
		if (myDate != "") {
			dateTime = myDate;
			((IAddTicketView) view).setDate(dateTime);
		} else {
			((IAddTicketView) view).setDate(dateTime);
		}
	}


	@Override
	public void setLocation(String location, Double latitude, Double longitude) {
		// Both coordinates are cleared when either is missing, so a ticket carries both or
		// neither.
		if (latitude == null || longitude == null) {
			this.latitude = "";
			this.longitude = "";

		} else {
			this.latitude = String.valueOf(latitude);
			this.longitude = String.valueOf(longitude);
		}
		address = location;
		if ((IAddTicketView) view != null) {
			((IAddTicketView) view).showLocation(address);
		}
	}

	/**
	 * Reads the device position only when a Maps key is configured, storing both coordinates and
	 * the geocoded address without refreshing the view; when no position is available the
	 * tracker's settings alert is shown.
	 */
	public void fetchLocation() {
		if (!StringUtils.isNullOrEmpty(Configuration.getInstance(activity).getGoogleMapsApiKey())) {
			gpsTracker = new GPSTracker(activity);

			if (gpsTracker.isLocationAvailable()) {
				double latitude = gpsTracker.getLatitude();
				double longitude = gpsTracker.getLongitude();

				this.latitude = String.valueOf(latitude);
				this.longitude = String.valueOf(longitude);
				String location = reverseGeocode(latitude, longitude);

				address = location;
			} else {

				gpsTracker.showSettingsAlert();
			}
		}
	}

	@Override
	public String reverseGeocode(double latitude, double longitude) {

		String address = "";

		Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the maximum number of results returned

			if (null != addresses && addresses.size() > 0) {
				address = addresses.get(0).getAddressLine(0);
				if ((addresses.get(0).getLocality() != null) && !StringUtils.isNullOrEmpty(addresses.get(0).getLocality())) {
					address = address + ", " + addresses.get(0).getLocality();
				} else {
					address = address + "";
				}
				if ((addresses.get(0).getAdminArea() != null) && !StringUtils.isNullOrEmpty(addresses.get(0).getAdminArea())) {
					address = address + ", " + addresses.get(0).getAdminArea();
				} else {
					address = address + "";
				}
				if ((addresses.get(0).getCountryName() != null) && !StringUtils.isNullOrEmpty(addresses.get(0).getCountryName())) {
					address = address + ", " + addresses.get(0).getCountryName();
				} else {
					address = address + "";
				}
				if ((addresses.get(0).getPostalCode() != null) && !StringUtils.isNullOrEmpty(addresses.get(0).getPostalCode())) {
					address = address + ", " + addresses.get(0).getPostalCode();
				} else {
					address = "" + address;
				}

			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return address;
	}

	@Override
	public String formatLatLng(double latitude, double longitude) {
		String address = "";
		Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

		try {
			List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the maximum number of results returned

			if (null != addresses && addresses.size() > 0) {
				if ((addresses.get(0).getFeatureName() != null) && !StringUtils.isNullOrEmpty(addresses.get(0).getFeatureName())) {
					address = addresses.get(0).getFeatureName();
				} else {
					address = address + "";
				}
				if ((addresses.get(0).getThoroughfare() != null) && !StringUtils.isNullOrEmpty(addresses.get(0).getThoroughfare())) {
					address = address + ", " + addresses.get(0).getThoroughfare();
				} else {
					address = address + "";
				}
				if ((addresses.get(0).getLocality() != null) && !StringUtils.isNullOrEmpty(addresses.get(0).getLocality())) {
					address = address + ", " + addresses.get(0).getLocality();
				} else {
					address = "" + address;
				}

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return address;


	}


	@Override
	public LatLng getLocation() {
		if (!StringUtils.isNullOrEmpty(Configuration.getInstance(activity).getGoogleMapsApiKey())) {
			gpsTracker = new GPSTracker(activity);

			if (gpsTracker.isLocationAvailable()) {
				double latitude = gpsTracker.getLatitude();
				double longitude = gpsTracker.getLongitude();

				this.latitude = String.valueOf(latitude);
				this.longitude = String.valueOf(longitude);
				String location = reverseGeocode(latitude, longitude);

				address = location;
				return new LatLng(latitude, longitude);

			}
		}
		return null;
	}

	@Override
	public void setTicketField(final String email, String message) {
		view.showProgress();
		ComplaintsAndSuggestionsTypes type = new ComplaintsAndSuggestionsTypes();
		type.type = "suggestions";
		SubmitComplaintsAndSuggestionsRequest submitRequest = new SubmitComplaintsAndSuggestionsRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {

			@Override
			public void onResponse(com.teldenex.umw.response.Response response) {
				handleSuggestionResponse(response);

			}

			public void handleSuggestionResponse(com.teldenex.umw.response.Response response) {
				onPageStarted();
				if (view != null) {
					if (response.isStatusSuccess()) {
						//pre-populate email
						prePopulateFields.saveEmail(email);
						((IAddTicketView) view).showMessage(response.getStatusUserMessage());
						Map<String, String> additionalInfo = new HashMap<String, String>();
						additionalInfo.put("category", "not applicable");
						additionalInfo.put("date selected", "not applicable");
						additionalInfo.put("location selected", "not applicable");
						LocalyticsEvents.getInstance().tagLocalyticsEvent(suggestionEventName, activity, additionalInfo);
					} else {
						handleResponse(response);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onPageStarted();
				L.logTagged(logTag, "Error in Network request");
				handleVolleyError(error);
			}
		}, message, email, type, "", "", "");
		submitRequest.execute();

	}


	/**
	 * Screen contract this presenter drives; the inherited view field is cast to it wherever these
	 * calls are needed.
	 */
	public interface IAddTicketView extends IView {

		void setDate(String date);

		void setCategories(String[] types);

		void clearCategories();

		void showLocation(String location);

		void setPrefilledText(String text);

		void showMessage(String message);

	}
}
