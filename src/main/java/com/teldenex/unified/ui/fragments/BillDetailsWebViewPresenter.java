/*
 * Fetches a bill's web view location for a key and tells the view how to show it. fetchBillDetails
 * sends the request, and on success the response is stored in the shared Session. onCreate then
 * reads the web view location back from the session. It chooses HTML or URL display from the bill
 * configuration's showHtmlText flag and passes a cookie value taken by getCookieHeader. Failures
 * go to the base class handlers.
 */
package com.teldenex.unified.ui.fragments;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.WebviewLocation;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.BillDetailsWebViewRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.configuration.Bill.BillDetails;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.presenters.BasePresenter;
import com.teldenex.unified.utils.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BillDetailsWebViewPresenter extends BasePresenter {
    /**
     * url and cookie keep the last values passed to the view; requestParams holds the key sent
     * with the request.
     */
    private Activity activity;
    private String url;
    private String cookie;
    private Map<String, String> requestParams;


    public BillDetailsWebViewPresenter(Activity activity, IBillDetailsWebView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.requestParams = new HashMap<>();
        setToolbarTitleRes(R.string.key_billdetails_title, this.activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null view is logged and ignored rather than dereferenced.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
        } else {
            if (Session.getInstance().getResponse().getWebviewLocation() != null) {

                BillConfiguration config = BillConfiguration.getInstance(activity);
                // showHTML stays false when the configuration or its bill details section is
                // missing, so URL display is the default.
                boolean showHTML = false;
                if(config!=null){
                    BillDetails details = config.getBillDetails();
                    if(details!=null){
                        showHTML = details.isShowHtmlText();
                    }
                }

                if(showHTML){
                    WebviewLocation location = Session.getInstance().getResponse().getWebviewLocation();
                    if(location!=null){
                        String newUrl = location.getUrl();
                        String html = location.getHtml();
                        // getCookieHeader empties the header map, so calling onCreate again on the
                        // same session response passes a null cookie.
                        cookie = this.getCookieHeader();
                        ((IBillDetailsWebView)view).showHtml(newUrl, html, this.cookie);
                    }
                }else{
                    url = Session.getInstance().getResponse().getWebviewLocation().getUrl();
                    cookie = this.getCookieHeader();
                    ((IBillDetailsWebView)view).showUrl(url, this.cookie);
                }

            } else {
                // No web view location in the session response means there is nothing to show.
                view.showNoDataAvailable();
            }
        }
    }

    public interface IBillDetailsWebView extends IView {
        public void showUrl(String url, String cookieHeader);
        public void showHtml(String url, String html, String cookieHeader);
    }

    public void fetchBillDetails(String key) {
        // Key stored under "key" in the reused map, replacing any earlier value.
        this.requestParams.put("key",key);
        this.setLoading(true);
        new BillDetailsWebViewRequest(activity, new Response.Listener(){
            @Override
            public void onResponse(Object response) {
                processResponse((com.teldenex.umw.response.Response)response);
            }

            public void processResponse(com.teldenex.umw.response.Response response) {

                // Progress is hidden before the status check, so it also goes away for
                // unsuccessful responses.
                BillDetailsWebViewPresenter.this.view.hideProgress();

                if (response.isStatusSuccess()) {
                    BillDetailsWebViewPresenter.this.showSoftUpdateMessage(response);
                    // Storing the response before onCreate is required, because onCreate reads the
                    // web view location from the session, not from this response.
                    Session.getInstance().updateResponse(response);
                    BillDetailsWebViewPresenter.this.onCreate();

                } else {
                    BillDetailsWebViewPresenter.this.handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                BillDetailsWebViewPresenter.this.view.hideProgress();

                BillDetailsWebViewPresenter.this.handleVolleyError(error);
            }
        },requestParams).execute();
    }

    // Takes the last request header value and removes the headers from the session response
    public String getCookieHeader() {
        Map<String, String> requestHeaders=Session.getInstance().getResponse().getWebviewLocation().getRequestHeaders();
        Iterator <Map.Entry<String,String>> iterator=requestHeaders.entrySet().iterator();
        // An empty map skips the loop and returns null. Example: a single entry with value a=1
        // returns a=1 and leaves no headers behind.
        String requestHeader = null;
        while(iterator.hasNext()) {
            requestHeader = iterator.next().getValue().toString();
            iterator.remove();
        }
        return requestHeader;
    }
}
