/*
 * Initial setup mirrors the modem and decoder help fragments: inflate and bind the WebView, then
 * create HelpVirtualAssistantPresenter and call loadAssistant. The presenter supplies the page
 * address through showUrl, the IHelpAssistantView callback. showUrl enables script, shows
 * progress, installs a client that keeps link navigation inside the same WebView, and starts the
 * load.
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
import com.teldenex.unified.ui.interfaces.presenters.IHelpVirtualAssistantPresenter;
import com.teldenex.unified.ui.presenters.HelpVirtualAssistantPresenter;
import com.teldenex.unified.utils.L;

/**
 * This fragment shows the virtual assistant page in a web view.
 */
public class HelpVirtualAssistantFragment extends BaseFragment implements HelpVirtualAssistantPresenter.IHelpAssistantView {

    private static final String TAG = HelpVirtualAssistantFragment.class.getSimpleName();
    @BindView(R.id.help_assistant_wv_content) WebView mHelpAssitantUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_virtual_assistant, container, false);
        // Binding must happen after inflation and before showUrl reads mHelpAssitantUrl.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initPresenter() {
        // The presenter must exist before loadAssistant is called. The cast assumes it implements
        // IHelpVirtualAssistantPresenter.
        presenter = new HelpVirtualAssistantPresenter(getActivity(), this);
        ((IHelpVirtualAssistantPresenter)presenter).loadAssistant();
    }

    @Override
    public void showUrl(String url) {

        // Script is enabled for the remote page, unlike the inline FAQ HTML, which loads with it
        // disabled.
        mHelpAssitantUrl.getSettings().setJavaScriptEnabled(true);
        mHelpAssitantUrl.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Progress is shown before loading and is hidden in onPageFinished.
        showProgress(true);

        // The client is set before loadUrl so that the first page's completion is reported to
        // onPageFinished.
        mHelpAssitantUrl.setWebViewClient(new MaWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                L.logTagged(TAG, "Processing web view url click...");

                showProgress(true);

                // Keep navigation inside this web view
                view.loadUrl(url);

                // Returning true tells the WebView the navigation was handled, since the URL was
                // already loaded in this view above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                L.logTagged(TAG, "Finished loading URL: " + url);

                // This runs after each finished page, including ones reached by tapping links.
                hideProgressDialog();

                // errorOnLoadingPage is not declared in this fragment. When it is set, the
                // unknown-error dialog is shown after progress is hidden.
                if(errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });

        mHelpAssitantUrl.loadUrl(url);
        L.logTagged(TAG, url);
    }

    /**
     * The method is empty and does not call super, so this fragment adds nothing to the options
     * menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

}
