/*
 * Lets the user report a payment made outside the app. onCreate, which onStart repeats, sets the
 * title and requests the external payment configuration, then turns its payment locations into
 * payment modes for the view. submitPayment first asks the view for confirmation, then parses the
 * amount and posts the report; on success it updates Session and shows the server's message.
 * getDateRange expands the configured date bounds into a list of days, and navigateNext posts a
 * home-screen navigation event.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.ExternalPaymentConfig;
import com.teldenex.umw.model.ExternalPaymentLocation;
import com.teldenex.umw.response.ExternalPaymentConfigResponse;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.GetExternalPaymentConfigRequest;
import com.teldenex.unified.data.service.InformExternalPaymentRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.fragments.InformPaymentFragment;
import com.teldenex.unified.ui.interfaces.presenters.IInformPaymentPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.InformPaymentModel;
import com.teldenex.unified.ui.viewmodel.PaymentModeItem;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.ResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Report of a payment made elsewhere: loads the payment places and the date range from
 * "/getExternalPaymentConfig", asks the view to confirm, then posts "/informExternalPayment".
 */
public class InformPaymentPresenter extends BasePresenter implements IInformPaymentPresenter {

    private Activity activity;
    /**
     * This is the same object as the inherited view, kept with its narrower type for the form
     * methods; the inherited view field is what gets checked for null.
     */
    private IInformPaymentView informView;

    public InformPaymentPresenter(Activity activity, IInformPaymentView view) {
        super(view);
        this.activity = activity;
        this.informView = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The title is looked up by resource name through ResourceUtils rather than by resource
        // id.
        setToolbarTitle(ResourceUtils.getStringByName(activity, "key_sidebar_reportpayment"), activity);

        hideProgress();
        new GetExternalPaymentConfigRequest(activity, new com.android.volley.Response.Listener<ExternalPaymentConfigResponse>() {
            @Override
            public void onResponse(ExternalPaymentConfigResponse response) {
                // Both the success and the error path call onPageStarted before anything else, so
                // the call made before the request is always balanced.
                onPageStarted();
                if (response.isStatusSuccess()) {
                    // A soft update message is shown before the form is built.
                    showSoftUpdateMessage(response);
                    showPaymentForm(response.getInformExternalPaymentConfig());
                } else {
                    handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }).execute();
    }

    @Override
    public void onStart() {
        // Each onStart runs the whole of onCreate again, including super.onCreate, the title and a
        // new config request.
        onCreate();
    }

    /**
     * The model carries the first and last day a payment may be reported for in payer name and
     * message, which is how the view reads them back.
     */
    private void showPaymentForm(ExternalPaymentConfig config) {
        // A response that arrives after the view has gone is dropped.
        if (view == null) {
            return;
        }
        if (config == null || config.paymentLocations == null) {
            // A missing config or location list still reaches the view, as a null model.
            informView.showPaymentForm(null);
            return;
        }
        List<PaymentModeItem> modes = new ArrayList<>();
        // Payment modes keep the order of the locations, with the location key as the id and the
        // location name as the name.
        for (ExternalPaymentLocation location : config.paymentLocations) {
            PaymentModeItem mode = new PaymentModeItem();
            mode.setId(location.key);
            mode.setName(location.locationName);
            modes.add(mode);
        }

        InformPaymentModel model = new InformPaymentModel();
        model.setPaymentModes(modes);
        model.setPayerName(config.startDate);
        model.setMessage(config.endDate);
        informView.showPaymentForm(model);
    }

    /**
     * Every day from the first to the last date, both in the configured date format and both
     * included. Missing or unreadable dates give an empty range.
     */
    public List<String> getDateRange(String fromDate, String toDate) {
        List<String> dates = new ArrayList<>();
        if (fromDate == null || toDate == null) {
            return dates;
        }
        // The pattern comes from CommonConfiguration, and SimpleDateFormat is lenient by default,
        // so out-of-range fields roll over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat(CommonConfiguration.getInstance(activity).getDateFormat());
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(fromDate));
            Calendar last = Calendar.getInstance();
            // Both dates are parsed before the loop starts, so a parse failure always gives an
            // empty list, never a partial one.
            last.setTime(format.parse(toDate));
            // A first date after the last gives an empty list, and equal dates give one entry. For
            // example, from the 30th of a 30-day month to the 2nd gives three entries: the 30th,
            // the 1st and the 2nd.
            while (!day.after(last)) {
                dates.add(format.format(day.getTime()));
                // Calendar.add carries over month and year ends when it moves to the next day.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (ParseException e) {
            L.logTagged("InformPaymentPresenter", "Unreadable payment date range " + fromDate + " - " + toDate);
        }
        return dates;
    }

    /**
     * With confirm set the view is asked first; the confirmed call sends the report.
     */
    public void submitPayment(PaymentModeItem mode, String date, String amount, boolean confirm) {
        if (confirm) {
            informView.showConfirmation(mode, date, amount);
            return;
        }

        ExternalPaymentLocation location = new ExternalPaymentLocation();
        // This reverses the mapping in showPaymentForm: the mode id goes back to the location key
        // and the mode name to the location name.
        location.key = mode.getId();
        location.locationName = mode.getName();

        Double paymentAmount;
        try {
            // An amount that parseAmount cannot read shows a generic error and sends no request.
            paymentAmount = InformPaymentFragment.parseAmount(activity, amount);
        } catch (ParseException e) {
            showWarning(activity.getString(R.string.err_unknown_error));
            return;
        }

        hideProgress();
        new InformExternalPaymentRequest(activity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    // Session takes the response before the message is shown.
                    Session.getInstance().updateResponse(response);
                    // The message is shown only while the view is attached, but Session is updated
                    // either way.
                    if (view != null) {
                        informView.showMessage(response.getStatusUserMessage());
                    }
                } else {
                    // Failed statuses go to the shared BasePresenter handling.
                    handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }, location, date, paymentAmount).execute();
    }

    /**
     * After the report is acknowledged the user goes back to the home screen.
     */
    public void navigateNext() {
        ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(NavigationConstants.HOME_SCREEN));
    }

    /**
     * The view has to accept a null model in showPaymentForm, which comes when no payment
     * locations are configured.
     */
    public interface IInformPaymentView extends IView {
        void showPaymentForm(InformPaymentModel model);

        void showConfirmation(PaymentModeItem mode, String date, String amount);

        void showMessage(String message);
    }
}
