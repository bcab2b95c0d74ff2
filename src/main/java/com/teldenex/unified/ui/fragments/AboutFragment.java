/*
 * Shows the about screen. onCreateView inflates and binds the layout, and onActivityCreated then
 * creates an AboutPresenter. The showAppInfo and hideAdditionalLicenses callbacks set the version
 * text, the app name and the underlined licence link, or hide that link. A tap on the link goes
 * back to the presenter's loadAbout.
 */
package com.teldenex.unified.ui.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.IAboutPresenter;
import com.teldenex.unified.ui.presenters.AboutPresenter;

public class AboutFragment extends BaseFragment implements AboutPresenter.AboutView {

    @BindView(R.id.corporateName)
    MaTextView corporateName;

	@BindView(R.id.versionName)
	MaTextView versionName;

    @BindView(R.id.third_party_software)
	MaTextView thirdPartyText;

    @BindView(R.id.appName)
	MaTextView appName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_about, container, false);
		ButterKnife.bind(this, rootView );

		return rootView;
	}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here rather than in onCreateView, so the activity exists and
        // the bound views are ready before any callback arrives.
        initPresenter();
    }

    @Override
    public void initPresenter() {
        presenter = new AboutPresenter(getActivity(), this);
        presenter.onCreate();
    }

    @Override
    public void hideAdditionalLicenses() {
        thirdPartyText.setVisibility(View.GONE);
    }

    @Override
    public void showAppInfo(String aboutInfo, String appName) {

        // The version line is a formatted string resource that takes aboutInfo as its argument.
        versionName.setText(getString(com.teldenex.unified.R.string.version_name, aboutInfo));

        // The corporate name is never set in this class, so it keeps the layout's text and is
        // hidden only when that text is empty.
        if (corporateName.getText().length() == 0)
            corporateName.setVisibility(View.GONE);

        // OR-ing the flag keeps the existing paint flags and adds underlining.
        thirdPartyText.setPaintFlags(thirdPartyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        thirdPartyText.setText(getString(com.teldenex.unified.R.string.key_about_additional_licenses));

        this.appName.setText(appName);
    }


    /**
     * AboutFragment_ViewBinding wires this method to the third_party_software view. The cast
     * requires the presenter to implement IAboutPresenter.
     */
    @OnClick
    public void additionalSoftwareScreen(){
        ((IAboutPresenter)presenter).loadAbout();
    }

}
