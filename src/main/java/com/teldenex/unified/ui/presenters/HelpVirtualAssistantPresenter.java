/*
 * Shows the virtual assistant help page in a web view. The page address is read from the web view
 * configuration entry "hasHelpVirtualAssistantUrl". onCreate calls loadAssistant, which calls
 * hasAssistantUrl to fetch the configuration and keep the address in assistantUrl, then shows it.
 * When the entry is absent or empty, the view shows its no-data state instead.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.ui.configuration.WebView.WebViewConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IHelpVirtualAssistantPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.Map;

public class HelpVirtualAssistantPresenter extends BasePresenter implements IHelpVirtualAssistantPresenter {
    private static final String TAG = "HelpVirtualAssistantPresenter";
    private Response response;
    private WebViewConfiguration webViewConfiguration;
    private Map<String, String> webViewUrls;
    private String assistantUrl;
    private Activity activity;

    public HelpVirtualAssistantPresenter(Activity activity, IHelpAssistantView view) {
        super(view);
        this.activity = activity;
        // Assigns the view field inherited from BasePresenter, the same field onCreate tests for
        // null.
        this.view = view;
        // The toolbar title is applied in the constructor, ahead of onCreate.
        setToolbarTitleRes(R.string.help_virtual_assistant_title, this.activity);
    }

    @Override
    public void onCreate() {
        // With no view bound, onCreate only logs and returns.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        // response is never assigned in this class; without it the web view configuration
        // supplies the URL.
        if (response == null) {
            loadAssistant();
            return;
        }
        assistantUrl = firstWebViewUrl(response);
        if (!StringUtils.isNullOrEmpty(assistantUrl)) {
            ((IHelpAssistantView) view).showUrl(assistantUrl);
        } else {
            handleResponse(response);
        }
    }

    @Override
    public void loadAssistant() {
        // Calling hasAssistantUrl fills assistantUrl as a side effect, which the inner check then
        // reads.
        if (hasAssistantUrl()) {
            if (!StringUtils.isNullOrEmpty(assistantUrl)) {
                ((IHelpAssistantView) view).showUrl(assistantUrl);
            }
        } else {
            view.showNoDataAvailable();
        }
    }

    /**
     * Re-reads the configuration each time; true only if the key exists and maps to a non-empty
     * value, which is then kept in assistantUrl.
     */
    public boolean hasAssistantUrl() {
        webViewConfiguration = WebViewConfiguration.getInstance(activity);
        webViewUrls = webViewConfiguration.getWebViewUrl();
        if (webViewUrls != null && webViewUrls.containsKey("hasHelpVirtualAssistantUrl") &&
                !webViewUrls.get("hasHelpVirtualAssistantUrl").equalsIgnoreCase("")) {
            assistantUrl = webViewUrls.get("hasHelpVirtualAssistantUrl");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the URL of the first web view location, or "" when the list is empty; onCreate sends
     * "" to handleResponse.
     */
    private String firstWebViewUrl(Response response) {
        if (response.getWebViewLocations().size() > 0) {
            return response.getWebViewLocations().get(0).getUrl();
        }

        return "";
    }

    /**
     * Implemented by the assistant screen; showUrl receives the address to load.
     */
    public interface IHelpAssistantView extends IView {
        void showUrl(String url);
    }
}
