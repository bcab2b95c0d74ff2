/*
 * Generic success screen whose title and message are filled in by its presenter. initPresenter
 * creates the presenter and calls onCreate. It then passes the bundle's confirmation text to
 * showSuccessDetail and keeps the navigation link, which the submit button later passes to
 * showSuccess.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.ISuccessPresenter;
import com.teldenex.unified.ui.presenters.SuccessPresenter;

public class SuccessFragment extends BaseFragment implements SuccessPresenter.ISuccessView {
	@BindView(R.id.tv_confirmation_title)
	MaTextView mTile;
	@BindView(R.id.tv_confirmation_text)
	MaTextView mConfirmationText;
	private ISuccessPresenter presenter;
	/**
	 * This stays null until initPresenter reads the arguments, and it remains null if there is no
	 * bundle.
	 */
	private String navigationLink;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_success, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void initPresenter() {
		presenter = new SuccessPresenter(getActivity(), this);
		presenter.onCreate();
		// Get strings from bundles
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// The key contains spaces, so the sender must use exactly this string.
			presenter.showSuccessDetail(bundle.getString("CONFIRMATION TEXT KEY"));
			navigationLink = bundle.getString("navigationLink");
		}
	}

	@Override
	public void showErrorDialog(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void setTitle(String title) {
		// title is a string resource name, not display text. It is resolved through
		// getStringByName against the app's package.
		mTile.setText(getStringByName(title, getActivity().getApplicationContext().getPackageName()));
	}

	@Override
	public void setMessage(String messageString) {
		// A null message hides the text view, while an empty string is shown as empty text.
		if (messageString != null) {
			mConfirmationText.setText(messageString);
		} else {
			mConfirmationText.setVisibility(View.GONE);
		}
	}

	@OnClick
	public void submit(MaButton button) {
		presenter.showSuccess(navigationLink);
	}
}
