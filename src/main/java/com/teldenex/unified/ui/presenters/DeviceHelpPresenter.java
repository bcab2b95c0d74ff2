/*
 * Shows the device help page in a web view, taking the URL either from the web view configuration
 * or from a backend help request. loadDeviceHelp first checks the configured "hasDeviceHelpUrl"
 * entry, which hasHelpUrl copies into the shared helpUrl field. Only when that entry is absent or
 * empty does it send a DeviceHelpRequest. A successful response is stored in helpResponse, and
 * onCreate then reads the URL from that response's webview location. onCreate shows the URL, or
 * passes the response to handleResponse when the URL is empty.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.DeviceHelpRequest;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IDeviceHelpPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.Map;

/**
 * Presenter for the device help screen
 *
 */
public class DeviceHelpPresenter extends BasePresenter implements IDeviceHelpPresenter {
    /**
     * Fetched again from the singleton on every hasHelpUrl call, not once at construction.
     */
    private WebViewConfiguration webViewConfiguration;
    private Map<String, String> webViewUrls;
    private Activity activity;
    /**
     * Written by hasHelpUrl from configuration and by onCreate from the response; whichever runs
     * last decides what is shown.
     */
    private String helpUrl;
    /**
     * Null until the success callback in loadDeviceHelp assigns it; onCreate reads the URL from
     * it.
     */
    private Response helpResponse;

    /**
     * Interface for the view
     *
     */
    public interface IDeviceHelpView extends IView {

        void showUrl(String url);
    }

    /**
     * The toolbar title is set here, so it is in place before any help content loads.
     */
    public DeviceHelpPresenter(Activity activity, IDeviceHelpView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        setToolbarTitleRes(R.string.key_help, this.activity);
    }

    @Override
    public void onCreate() {
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // Overwrites helpUrl from the stored response, even if hasHelpUrl already set it from
        // configuration.
        helpUrl = getHelpUrl(helpResponse);
        // A null or empty URL counts as a failed response, so handleResponse reports it to the
        // user.
        if (!StringUtils.isNullOrEmpty(helpUrl)) {
            ((IDeviceHelpView) this.view).showUrl(helpUrl);
        }
        else
            handleResponse(helpResponse);
    }

    /**
     * Load the help URL
     */
    @Override
    public void loadDeviceHelp() {
        // hasHelpUrl fills helpUrl as a side effect, so the inner check reads the value it just
        // stored.
        if (hasHelpUrl()) {
            if (!StringUtils.isNullOrEmpty(helpUrl))
                ((IDeviceHelpView) this.view).showUrl(helpUrl);
        } else {

            // The loading state is turned on only on the network path; the configured-URL path
            // shows the page directly.
            setLoading(true);
            DeviceHelpRequest deviceHelpRequest = new DeviceHelpRequest(activity, new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object helpResponse) {
                    onHelpResponse((Response) helpResponse);
                }

                public void onHelpResponse(Response helpResponse) {
                    onPageStarted();
                    L.logTagged("DeviceHelpPresenter", "Response received successfully");

                    if (helpResponse.isStatusSuccess()) {
                        showSoftUpdateMessage(helpResponse);
                        // Must be assigned before onCreate, because onCreate reads the field
                        // rather than the callback argument.
                        DeviceHelpPresenter.this.helpResponse = helpResponse;
                        onCreate();
                    } else {
                        handleResponse(helpResponse);
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    L.logTagged("DeviceHelpPresenter", "Error in Network request");
                    handleVolleyError(error);

                }
            });
            deviceHelpRequest.execute();
        }
    }

    /**
     * Check to see if help URL is available
     */
    public boolean hasHelpUrl() {
        webViewConfiguration = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfiguration.getWebViewUrl();
        // A null map, a missing key or a value of "" all return false and lead to the network
        // request.
        if (webViewUrls != null && webViewUrls.containsKey("hasDeviceHelpUrl") && !webViewUrls.get("hasDeviceHelpUrl").equalsIgnoreCase("")) {

            helpUrl = webViewUrls.get("hasDeviceHelpUrl");
            return true;
        }
        return false;
    }

    private String getHelpUrl(Response helpResponse) {
        return helpResponse.getWebviewLocation().getUrl();
    }
}
