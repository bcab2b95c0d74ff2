/*
 * Displays one FAQ answer as a title plus an HTML body. initPresenter builds a CmsPresenter and
 * either hands it a FaqEntry from the fragment arguments or calls its onCreate. The presenter
 * reports back through showCms, which sets the title and passes the HTML to loadHtml. Links tapped
 * in the rendered HTML go to the presenter instead of navigating the WebView.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.crashlytics.android.Crashlytics;
import com.teldenex.umw.model.FaqEntry;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.ICMSPresenter;
import com.teldenex.unified.ui.presenters.CmsPresenter;
import com.teldenex.unified.ui.viewmodel.CMSModelView;

/**
 * This fragment displays cms content under HTML format.
 */

public class HelpFAQAnswerFragment extends BaseFragment implements CmsPresenter.IViewCMS {

    @BindView(R.id.wv_cms_content) WebView mCMSContent;
    @BindView(R.id.tv_title) MaTextView mTitile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_cms, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new CmsPresenter(getActivity(), this);

        // Show the passed FAQ entry when one is given
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument key is the string "46". When nothing is stored under it, getParcelable
            // yields null, and that null is still passed to showFaqEntry.
            FaqEntry entry = arguments.getParcelable(String.valueOf(46));
            ((ICMSPresenter)presenter).showFaqEntry(entry);
        }else {
            // With no arguments at all, the presenter's own onCreate decides what to show.
            presenter.onCreate();
        }
    }

    @Override
    public void showCms(CMSModelView cmsModelView) {
        // Both title and html are read through getFaq(), so the model must carry a non-null FAQ
        // when this is called.
        mTitile.setText(cmsModelView.getFaq().title);
        loadHtml(cmsModelView.getFaq().html);
    }

    public void loadHtml(String cmsHTMLContent) {
        try {
            WebViewClient yourWebClient = new WebViewClient()
            {
                // Link clicks are handed to the presenter
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    ((ICMSPresenter)presenter).loadContent(url);
                    // Returning true keeps the WebView on the current content and leaves the
                    // tapped URL to loadContent.
                    return true;
                }
            };

            mCMSContent.setWebViewClient(yourWebClient);
            // Script is disabled for this inline HTML, and text renders at a default font size of
            // 18.
            mCMSContent.getSettings().setJavaScriptEnabled(false);
            mCMSContent.getSettings().setDefaultFontSize(18);
            // A null base URL and a null history URL load the HTML string directly, without any
            // page address.
            mCMSContent.loadDataWithBaseURL(null, cmsHTMLContent, "text/html", "utf-8", null);

        } catch (Exception e) {
            // Any failure while configuring or loading is reported to Crashlytics and printed, and
            // execution continues.
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        // This runs whether or not setup threw, so the no-data state is hidden and load start is
        // signalled in both cases.
        hideNoData();
        onDataLoadStart();
    }
}
