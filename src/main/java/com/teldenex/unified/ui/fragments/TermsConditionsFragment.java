/*
 * Shows the terms and conditions in a web view, in two modes. Before login the toolbar is hidden
 * and the title and an accept button show; the button asks the presenter to accept. After login,
 * chosen when the arguments carry the accepted-button key, the background is white and neither
 * title nor button shows. The presenter, built in onActivityCreated, returns the terms through
 * showTerms, which stores the HTML and calls enableButtons to load the configured URL if set,
 * otherwise that HTML. Both load paths tag a viewed event with the login type and success or
 * failure when the page finishes.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.TermsConditions.TermsConditionsConfiguration;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.interfaces.presenters.ITermsConditionsPresenter;
import com.teldenex.unified.ui.presenters.TermsConditionsPresenter;
import com.teldenex.unified.ui.viewmodel.TermsAndConditionModel;

import java.util.HashMap;
import java.util.Map;

public class TermsConditionsFragment extends BaseFragment implements TermsConditionsPresenter.IViewTermsCondition {

    /**
     * Bound in onCreateView; initPresenter hides this button after login.
     */
    @BindView(R.id.btn_primary)
    MaButton maBtnAccept;

    @BindView(R.id.title_text)
    MaTextView titleText;

    @BindView(R.id.root)
    LinearLayout linearLayout;

    @BindView(R.id.wv_cms_content)
    WebView mFaqContent;

    /**
     * True only when the arguments hold a non-null string under
     * TermsConditionsPresenter.ACCEPTED_BUTTON_NEEDED; set in onCreateView, before initPresenter
     * reads it.
     */
    private boolean isPostLogin;

    /**
     * Filled by showTerms and, before login, prefixed with a style block in enableButtons.
     */
    private String htmlContent;

    /**
     * Event name and map keys and values shared by both web view clients.
     */
    private final String viewedEvent = "TermsConditionsFragmentViewed";
    private final String typeKey = "type";
    private final String preLoginValue = "pre-login";
    private final String postLoginValue = "post-login";
    private final String statusKey = "status";
    private final String successValue = "success";
    private final String failureValue = "failure";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
        // The top padding becomes the status bar height so content starts below it; the other
        // sides keep their layout padding.
        rootView.setPadding(rootView.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.status_bar_height), rootView.getPaddingRight(), rootView.getPaddingBottom());
        ButterKnife.bind(this, rootView);
        isPostLogin = false;
        Bundle args = getArguments();
        if (args != null && args.getString(TermsConditionsPresenter.ACCEPTED_BUTTON_NEEDED) != null) {
            isPostLogin = true;
        }
        if(!isPostLogin){
            ((IToolBarController) getActivity()).hideToolBar();
        }else {
            linearLayout.setBackgroundColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.white));
            titleText.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here, not in onCreateView, so the activity exists when the presenter is built.
        initPresenter();
    }

    @Override
    public void showTerms(TermsAndConditionModel termsAndConditions) {
        // getTerms() must be non-null; the HTML is stored even when a configured URL is shown
        // instead.
        htmlContent = termsAndConditions.getTerms().getHtml();
        enableButtons();
    }

    @Override
    public void initPresenter() {
        if (isPostLogin) {
            maBtnAccept.setVisibility(View.GONE);
        }
        presenter = new TermsConditionsPresenter(getActivity(), this, isPostLogin);
        // initialized comes from BaseFragment and decides whether the new presenter starts active.
        presenter.setActive(initialized);
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @OnClick
    public void submit() {
        ((ITermsConditionsPresenter) presenter).acceptTerms();
    }

    /**
     * Runs once the terms arrive; before login the stored HTML first gets a style rule that sets
     * the text colour.
     */
    public void enableButtons() {
            if(!isPostLogin) {
                // Drops the alpha byte of the ARGB colour: 0xFF333333 gives "ff333333", and
                // substring(2) leaves "#333333".
                String hex = "#" + Integer.toHexString(ContextCompat.getColor(getContext(), R.color.regular_text_color)).substring(2);
                htmlContent = "<style>html,body,p{color:" + hex + ";}</style>" + htmlContent;
            }


        TermsConditionsConfiguration config = TermsConditionsConfiguration.getInstance(getActivity());
        // A null or empty configured URL falls back to the HTML from showTerms.
        if (config.getUseConfigUrl() != null && !config.getUseConfigUrl().isEmpty()) {
            loadUrl(config.getUseConfigUrl());
        }else {
            loadHtml(htmlContent);
        }

        mFaqContent.setVisibility(View.VISIBLE);
        if(isPostLogin){
            // After login the web view fills its parent in both directions, replacing its layout
            // params.
            mFaqContent.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

        }
    }

    /**
     * Sets up the web view for a remote page, with cookies, DOM storage and zoom but no
     * JavaScript, then loads url; progress shows until onPageFinished.
     */
    public void loadUrl(String url) {
        // From API 21 third-party cookies are enabled for this web view alone; older versions have
        // only the global cookie switch.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mFaqContent, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // Scale 1 with overview mode and a wide viewport makes the page open zoomed out to the
        // screen width.
        mFaqContent.setInitialScale(1);
        mFaqContent.getSettings().setJavaScriptEnabled(false);
        mFaqContent.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        mFaqContent.setBackgroundColor(getResources().getColor(R.color.t_and_c_webview_bg));

        mFaqContent.getSettings().setLoadWithOverviewMode(true);
        mFaqContent.getSettings().setUseWideViewPort(true);
        mFaqContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mFaqContent.setScrollbarFadingEnabled(false);
        mFaqContent.getSettings().setDomStorageEnabled(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        mFaqContent.getSettings().setBuiltInZoomControls(true);
        mFaqContent.getSettings().setDisplayZoomControls(false);
        showProgress(true);

        // The callbacks share errorOnLoadingPage, a flag held by MaWebViewClient, so an error seen
        // during a load is reported at the next onPageFinished.
        mFaqContent.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                showProgress(true);
                // A followed link is a new load, so an error of the page before no longer counts.
                errorOnLoadingPage = false;
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressDialog();
                Map<String, String> map = new HashMap<String, String>();
                // The type is post-login only when the session has a response with accounts; a
                // null anywhere on that chain counts as pre-login.
                if (Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getAccounts() != null) {
                    //authenticated
                    map.put(typeKey, postLoginValue);
                } else {
                    //pre authentication
                    map.put(typeKey, preLoginValue);
                }
                // A flagged load adds status failure and shows a toast through showErrorDialog;
                // the event and the screen tag are sent in both cases.
                if (errorOnLoadingPage) {
                    map.put(statusKey, failureValue);
                    showErrorDialog(getString(com.teldenex.unified.R.string.key_webview_error_unknown));
                } else {
                    map.put(statusKey, successValue);
                }
                LocalyticsEvents.getInstance().tagLocalyticsEvent(viewedEvent, getContext(), map);
                LocalyticsEvents.getInstance().tagScreen(viewedEvent, getContext());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorOnLoadingPage = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback also fires for failed sub-resources, so one broken resource marks
                // the whole page as failed.
                errorOnLoadingPage = true;
            }
        });

        mFaqContent.loadUrl(url);
    }

    /**
     * Loads the given string as HTML markup, so progress is hidden at once; error flagging and
     * analytics match loadUrl.
     */
    public void loadHtml(String url) {
        hideProgress();
        mFaqContent.setWebChromeClient(new WebChromeClient());
        mFaqContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mFaqContent.getSettings().setLoadWithOverviewMode(true);
        mFaqContent.getSettings().setBuiltInZoomControls(true);
        mFaqContent.getSettings().setDisplayZoomControls(false);
        mFaqContent.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Links open in the same web view, as a new load without the error of the page
                // before.
                hideProgress();
                errorOnLoadingPage = false;
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressDialog();
                Map<String, String> map = new HashMap<String, String>();
                if (Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getAccounts() != null) {
                    //authenticated
                    map.put(typeKey, postLoginValue);
                } else {
                    //pre authentication
                    map.put(typeKey, preLoginValue);
                }
                if (errorOnLoadingPage) {
                    map.put(statusKey, failureValue);
                    showErrorDialog(getString(com.teldenex.unified.R.string.key_webview_error_unknown));
                } else {
                    map.put(statusKey, successValue);
                }
                LocalyticsEvents.getInstance().tagLocalyticsEvent(viewedEvent, getContext(), map);
                LocalyticsEvents.getInstance().tagScreen(viewedEvent, getContext());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                errorOnLoadingPage = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                errorOnLoadingPage = true;
            }
        });
        // The string is passed as data, not fetched; with a null base URL and history URL the
        // markup loads on its own, in UTF-8.
        mFaqContent.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);


    }

}
