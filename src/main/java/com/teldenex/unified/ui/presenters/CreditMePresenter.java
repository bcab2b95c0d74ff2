/*
 * Lets the user request credit for a phone number or open the contacts picker. onCreate, also run
 * by setActive, loads the common configuration and shows its line mask, unless
 * setCreditEnabled(true) was called first, in which case that one run is skipped and the flag
 * reset. requestCredit strips a masked number with MaskedUtils.digitsOnly when a mask is known,
 * sends the request and shows the server's user message whatever the status, while network errors
 * go to handleVolleyError.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.CreditMeRequest;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.ICreditMePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.StringUtils;

public class CreditMePresenter extends BasePresenter implements ICreditMePresenter {

	private ICreditMeView view;
	private Activity activity;
	/**
	 * Set by setCreditEnabled and consumed by the next onCreate, so only one update is skipped.
	 */
	private boolean skipNextUpdate;

	private CommonConfiguration configuration;
	String lineMask;


	public CreditMePresenter(Activity activity, ICreditMeView view) {
		super(view);
		this.activity = activity;
		this.view = view;
		skipNextUpdate = false;
		setToolbarTitleRes(R.string.key_credit_me_page_title, this.activity);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (skipNextUpdate) {
			skipNextUpdate = false;
			return;
		}

		configuration = CommonConfiguration.getInstance(activity);
		lineMask = configuration.getLineMask();

		view.showLineMask(lineMask);
	}

	@Override
	public void requestCredit(String phone) {

		// configuration stays null until onCreate has run once; when it is loaded and has a
		// non-empty mask, lineMask is refreshed from it.
		if ((configuration != null) && (configuration.getLineMask() != null)
				&& (!StringUtils.isNullOrEmpty(configuration.getLineMask()))) {
			lineMask = configuration.getLineMask();
		}

		// Without a loaded configuration or a mask, the number is sent exactly as typed.
		if ((configuration != null) && !TextUtils.isEmpty(lineMask)) {
			phone = MaskedUtils.digitsOnly(phone);
		}
		setLoading(true);
		CreditMeRequest request = new CreditMeRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
			@Override
			public void onResponse(com.teldenex.umw.response.Response response) {
				handleRequestResponse(response);
			}

			public void handleRequestResponse(com.teldenex.umw.response.Response response) {
				onPageStarted();
				if (response.isStatusSuccess()) {
					view.showMessage(response.getStatusUserMessage());
				} else {
					view.showMessage(response.getStatusUserMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onPageStarted();
				handleVolleyError(error);
			}
		}, phone);
		request.execute();
	}

	@Override
	public void cancelCredit() {
		if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
				!= PackageManager.PERMISSION_GRANTED) {
			view.enableButtons();
		} else {
			view.openContacts();
		}
	}


	@Override
	public void setCreditEnabled(boolean shouldSkipNexUpdate) {
		this.skipNextUpdate = shouldSkipNexUpdate;
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		onCreate();
	}

	public interface ICreditMeView extends IView {
		public void showLineMask(String mask);

		public void enableButtons();

		public void openContacts();

		public void showMessage(String message);
	}
}
