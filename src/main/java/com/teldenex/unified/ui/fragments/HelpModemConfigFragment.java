/*
 * Shows a remote modem-configuration help page in an embedded WebView. onCreateView inflates and
 * binds the view. initPresenter creates HelpModemConfigPresenter and asks it to load the modem
 * help. showUrl, the IHelpModemView callback, receives the URL: it enables script, shows progress,
 * installs a client that keeps link navigation in the same view, and loads the page.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.interfaces.IHelpModemConfigPresenter;
import com.teldenex.unified.ui.presenters.HelpModemConfigPresenter;
import com.teldenex.unified.utils.L;

public class HelpModemConfigFragment extends BaseFragment implements HelpModemConfigPresenter.IHelpModemView  {

    private static final String TAG = HelpModemConfigFragment.class.getSimpleName();
    @BindView(R.id.help_modem_wv_content) WebView mHelpModemUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_modem_config, container, false);
        // Binding must happen after inflation and before showUrl uses mHelpModemUrl.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initPresenter() {
        // The presenter must exist before loadModemHelp is called. The cast assumes it implements
        // IHelpModemConfigPresenter.
        presenter = new HelpModemConfigPresenter(getActivity(), this);
        ((IHelpModemConfigPresenter)presenter).loadModemHelp();
    }

    @Override
    public void showUrl(String url) {

        mHelpModemUrl.getSettings().setJavaScriptEnabled(true);
        mHelpModemUrl.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Progress is shown before the first load and is hidden in onPageFinished.
        showProgress(true);

        // The client is set before loadUrl so that the first page's completion reaches
        // onPageFinished.
        mHelpModemUrl.setWebViewClient(new MaWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                L.logTagged(TAG, "Processing web view url click...");

                showProgress(true);

                // Keep navigation inside this web view
                view.loadUrl(url);

                // Returning true marks the navigation as handled, because the URL was already
                // loaded in this view above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                L.logTagged(TAG, "Finished loading URL: " + url);

                // This runs after each finished page, including pages opened from links inside the
                // help page.
                hideProgressDialog();

                // errorOnLoadingPage is not declared in this fragment. When it is set, the
                // unknown-error dialog appears after progress is hidden.
                if(errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });

        mHelpModemUrl.loadUrl(url);
        L.logTagged(TAG, url);
    }

    /**
     * The method is empty and does not call super, so no options menu items are added here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

}
