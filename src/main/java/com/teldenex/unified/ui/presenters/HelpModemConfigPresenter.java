/*
 * Shows the modem configuration help page in a web view. The URL comes from the web view
 * configuration entry "hasHelpModemConfigUrl", and the view shows its no-data state when that
 * entry is missing or empty. onCreate goes through loadModemHelp, which calls hasConfigUrl.
 * hasConfigUrl reloads the configuration and stores the URL in configUrl before it is shown.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.interfaces.IHelpModemConfigPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.Map;

public class HelpModemConfigPresenter extends BasePresenter implements IHelpModemConfigPresenter {

    private static final String TAG = "HelpModemConfigPresenter";
    private Response response;
    private WebViewConfiguration webViewConfiguration;
    private Map<String, String> webViewUrls;
    private String configUrl;
    private Activity activity;


    public HelpModemConfigPresenter(Activity activity, IHelpModemView view) {
        super(view);
        this.activity = activity;
        // view is not declared in this class, so this sets the field inherited from BasePresenter;
        // onCreate's null check reads that same field.
        this.view = view;
        // The toolbar title is set at construction, before onCreate runs.
        setToolbarTitleRes(R.string.help_modem_config_title, this.activity);
    }

    @Override
    public void onCreate() {
        // A null view makes onCreate do nothing except write a log line.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // response is never assigned in this class; without it, the page comes from the web view
        // configuration.
        if (response == null) {
            loadModemHelp();
            return;
        }
        configUrl = firstWebViewUrl(response);
        if (!StringUtils.isNullOrEmpty(configUrl)) {
            ((IHelpModemView) view).showUrl(configUrl);
        } else {
            handleResponse(response);
        }
    }

    @Override
    public void loadModemHelp() {
        // hasConfigUrl also assigns configUrl, so it must run before the inner check reads that
        // field.
        if (hasConfigUrl()) {
            if (!StringUtils.isNullOrEmpty(configUrl)) {
                ((IHelpModemView) view).showUrl(configUrl);
            }
        } else {
            view.showNoDataAvailable();
        }

    }

    /**
     * Fetches the configuration again on every call and returns true only when the key is present
     * with a non-empty value, which it copies into configUrl.
     */
    public boolean hasConfigUrl() {
        webViewConfiguration = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfiguration.getWebViewUrl();
        if (webViewUrls != null && webViewUrls.containsKey("hasHelpModemConfigUrl") &&
                !webViewUrls.get("hasHelpModemConfigUrl").equalsIgnoreCase("")) {
            configUrl = webViewUrls.get("hasHelpModemConfigUrl");
            return true;
        } else {
            return false;
        }
    }

    private String firstWebViewUrl(Response response) {
        // An empty location list yields "", which onCreate treats as no URL and hands to
        // handleResponse.
        if (response.getWebViewLocations().size() > 0) {
            return response.getWebViewLocations().get(0).getUrl();
        }

        return "";
    }

    /**
     * Implemented by the screen that renders the help page; showUrl receives the configured URL.
     */
    public interface IHelpModemView extends IView {
        void showUrl(String url);
    }
}
