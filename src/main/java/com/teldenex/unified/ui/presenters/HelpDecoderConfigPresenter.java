/*
 * Shows the help decoder configuration page in a web view. onCreate falls through to
 * loadDecoderHelp whenever no response is held. loadDecoderHelp shows the URL stored under
 * "hasHelpDecoderConfigUrl" in the web view configuration, or tells the view that no data is
 * available. A response path also exists; it reads the URL of the first webview location.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.WebviewLocation;
import com.teldenex.unified.R;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.interfaces.IHelpDecoderConfigPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.Map;

/**
 * Presenter for the help decoder configuration screen
 *
 */
public class HelpDecoderConfigPresenter extends BasePresenter implements IHelpDecoderConfigPresenter {
    private static final String logTag = "HelpDecoderConfigPresenter";
    private WebViewConfiguration webViewConfiguration;
    private Map<String, String> webViewUrls;
    private Activity activity;
    /**
     * Written by hasConfigUrl from configuration, or by onCreate from a response.
     */
    private String configUrl;
    private Response response;

    /**
     * Interface for the view
     *
     */
    public interface IHelpDecoderView extends IView {

        void showUrl(String url);
    }

    public HelpDecoderConfigPresenter(Activity activity, IHelpDecoderView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        setToolbarTitleRes(R.string.help_decoder_config_title, this.activity);
    }

    @Override
    public void onCreate() {
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // Response is never assigned in this class; without one the configured help URL is used
        // instead.
        if (response == null) {
            loadDecoderHelp();
            return;
        }
        configUrl = getConfigUrl(response);
        // An empty URL hands the response to handleResponse so it is reported.
        if (!StringUtils.isNullOrEmpty(configUrl)) {
            ((IHelpDecoderView) this.view).showUrl(configUrl);
        }
        else
            handleResponse(response);
    }

    /**
     * Load the help URL
     */
    @Override
    public void loadDecoderHelp() {
        if (hasConfigUrl()) {
            // hasConfigUrl stores configUrl before returning true, so this check reads the value
            // it just set.
            if (!StringUtils.isNullOrEmpty(configUrl))
                ((IHelpDecoderView) this.view).showUrl(configUrl);
        } else {

            // No network request is made here; a missing entry leads straight to the no-data
            // state.
            view.showNoDataAvailable();
        }
    }

    /**
     * Check to see if help URL is available
     */
    public boolean hasConfigUrl() {
        webViewConfiguration = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfiguration.getWebViewUrl();
        // A null map, a missing key or a value of "" all return false and end in
        // showNoDataAvailable.
        if (webViewUrls != null && webViewUrls.containsKey("hasHelpDecoderConfigUrl") && !webViewUrls.get("hasHelpDecoderConfigUrl").equalsIgnoreCase("")) {

            configUrl = webViewUrls.get("hasHelpDecoderConfigUrl");
            return true;
        }
        return false;
    }

    private String getConfigUrl(Response response) {
        // An empty location list yields "", which onCreate treats the same as a missing URL.
        if(response.getWebViewLocations().size()>0)
            return response.getWebViewLocations().get(0).getUrl();
        else
            return "";
    }
}
