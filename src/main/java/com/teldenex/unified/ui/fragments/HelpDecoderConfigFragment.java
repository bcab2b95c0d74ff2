/*
 * Shows a remote decoder-configuration help page inside an embedded WebView. onCreateView inflates
 * the layout and binds the WebView. initPresenter then creates HelpDecoderConfigPresenter and asks
 * it to load the decoder help. showUrl is the IHelpDecoderView callback that receives the URL: it
 * configures the view, shows progress, installs a client and starts the load. Links followed
 * inside the page load in the same WebView.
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
import com.teldenex.unified.ui.interfaces.IHelpDecoderConfigPresenter;
import com.teldenex.unified.ui.presenters.HelpDecoderConfigPresenter;
import com.teldenex.unified.utils.L;

public class HelpDecoderConfigFragment extends BaseFragment implements HelpDecoderConfigPresenter.IHelpDecoderView  {

    private static final String TAG = HelpDecoderConfigFragment.class.getSimpleName();
    @BindView(R.id.help_decoder_wv_content) WebView mHelpDecoderUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_help_decoder_config, container, false);
        // Binding must happen after inflation and before showUrl touches mHelpDecoderUrl, which is
        // null until then.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initPresenter() {
        // The presenter has to exist before loadDecoderHelp is called on it. The cast assumes the
        // object also implements IHelpDecoderConfigPresenter.
        presenter = new HelpDecoderConfigPresenter(getActivity(), this);
        ((IHelpDecoderConfigPresenter)presenter).loadDecoderHelp();
    }

    @Override
    public void showUrl(String url) {

        mHelpDecoderUrl.getSettings().setJavaScriptEnabled(true);
        mHelpDecoderUrl.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Progress is shown before the first load and is hidden in onPageFinished.
        showProgress(true);

        // The client is installed before loadUrl so that the first page's finish also reaches
        // onPageFinished.
        mHelpDecoderUrl.setWebViewClient(new MaWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                L.logTagged(TAG, "Processing web view url click...");

                showProgress(true);

                // Keep navigation inside this web view
                view.loadUrl(url);

                // Returning true tells the WebView the navigation was handled here, since the URL
                // was already loaded in the line above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                L.logTagged(TAG, "Finished loading URL: " + url);

                // This runs for each finished page, including pages reached through link clicks,
                // so the showProgress calls above are followed by a hide.
                hideProgressDialog();

                // errorOnLoadingPage is not declared in this fragment. When it is set, the
                // unknown-error dialog with the web view error title appears after progress is
                // hidden.
                if(errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });

        mHelpDecoderUrl.loadUrl(url);
        L.logTagged(TAG, url);
    }

    /**
     * The method is empty and does not call super, so this fragment contributes no options menu
     * items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

}
