package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.TermsAndConditions;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.RegistrationTermsConditionRequest;
import com.teldenex.unified.data.service.TermsConditionRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.TermsConditions.TermsConditionsConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.ITermsConditionsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.TermsAndConditionModel;
import com.teldenex.unified.utils.L;

/**
 * Presenter responsible for retrieving the Terms and Conditions and applying
 * necessary data to the view
 */
public class TermsConditionsPresenter extends BasePresenter implements ITermsConditionsPresenter {

    /**
     * Bundle key; the value is used as given.
     */
    public static String ACCEPTED_BUTTON_NEEDED = "accpeted_button_needed";

    private Activity activity;
    private TermsConditionsConfiguration config;
    /**
     * Stays true after the first run, so later loadTerms calls will not rebuild the view in this
     * instance.
     */
    boolean loading;

    public TermsConditionsPresenter(Activity activity, IViewTermsCondition view, boolean registraiontermsandconditions) {
        super(view);
        this.activity = activity;
        this.view = view;
        if (registraiontermsandconditions)
            setToolbarTitleRes(R.string.tandc_header, this.activity);
        loading = false;
    }

    @Override
    public void onCreate() {
        /*
         * The loading flag keeps onCreate() from running twice.
         */
        if (!loading) {
            loading = true;
            super.onCreate();
            if (view == null) {
                L.logMessage("bind() called after onStop(). Ignoring.");
                return;
            }
            TermsAndConditionModel model = new TermsAndConditionModel();
            TermsAndConditions terms = new TermsAndConditions();
            /*
             * if we want to get content from the website we check we will skip other mechanisms
             */
            if (config.getUseConfigUrl() != null && !config.getUseConfigUrl().isEmpty()) {
            } else if (config.isUseLocalDataFile()) {
                /*
                 * Use from string file
                 */
                terms.setHtml(activity.getString(R.string.tandc_content));
            } else {
                /*
                 * Use remote WS
                 */
                if (config.useRegistrationTandC()) {   // check if need to do the WS call for registration terms and conditions
                    // Reads terms saved to the session by the matching fetch; if none were saved,
                    // this is null and the empty view is shown below.
                    terms = Session.getInstance().getResponse().getRegistrationTermsAndConditions();
                } else {
                    terms = Session.getInstance().getResponse().getTermsAndConditions();
                }
            }
            /*
             * Decide whether show empty view or the HTML
             */
            if (terms == null || (terms.getHtml() != null && terms.getHtml().equals(""))) {
                view.showNoDataAvailable();
            } else {
                model.setTerms(terms);
                ((IViewTermsCondition) view).showTerms(model);
            }
        }
    }

    @Override
    public void acceptTerms() {
        UnifiedApp application = (UnifiedApp) activity.getApplication();
        NavigationEvent navigationEvent = new NavigationEvent();
        // Action id 36 with the view as generic data, the same pair SuccessPresenter posts for its
        // default flow.
        navigationEvent.setActionId(NavigationConstants.REMOVE_SELF);
        navigationEvent.setGenericData(view);
        application.getEventBus().post(navigationEvent);
    }

    /**
     * Start the flow to load the terms and conditions from the website
     * (local string file, config file, ) it will depend on the configuration
     */
    public void loadTerms() {
        // Config has to be loaded here before onCreate, which reads it without a null check.
        config = TermsConditionsConfiguration.getInstance(activity);
        if (config.getUseConfigUrl() != null && !config.getUseConfigUrl().isEmpty()) {
            /*
             * Work with the content url configured
             */
            onCreate();
        } else if (config.isUseLocalDataFile()) {
            onCreate();
        } else {
            if (config.useRegistrationTandC()) {   // check if need to do the WS call for registration terms and conditions
                fetchRegistrationTerms();
            } else {
                fetchTerms();
            }
        }
    }

    /*****************************************************************
     * Helpers
     ****************************************************************/
    private void fetchRegistrationTerms() {
        hideProgress();
        new RegistrationTermsConditionRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    Session.getInstance().updateResponse(response);
                    onCreate();
                } else {
                    handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onPageStarted();
                handleVolleyError(volleyError);
            }
        }).execute();
    }

    private void fetchTerms() {
        hideProgress();
        TermsConditionRequest req = new TermsConditionRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    // Terms without html go to handleResponse, so onCreate never shows a null
                    // page.
                    if (response.getTermsAndConditions() != null && response.getTermsAndConditions().getHtml() != null) {
                        Session.getInstance().updateResponse(response);
                        onCreate();
                    } else {
                        handleResponse(response);
                    }
                } else {
                    handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onPageStarted();
                handleVolleyError(volleyError);
            }
        });
        req.execute();

    }

    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        // Reloads the terms every time the screen becomes active; the loading flag still limits
        // how often the view is built.
        loadTerms();
    }

    /**
     * View Interface for Terms & Conditions MVP
     *
     * @note All Views should extend from {@link IView}
     */
    public interface IViewTermsCondition extends IView {
        void showTerms(TermsAndConditionModel model);
    }
}
