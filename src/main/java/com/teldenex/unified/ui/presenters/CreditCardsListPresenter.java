/*
 * Shows the user's stored payment cards from the Session response and lets the user delete one.
 * Each activation refetches the card list; a successful fetch updates the Session and calls
 * onCreate, which only redraws while loaded is false. A delete tags a success or failure analytics
 * event, and on success clears loaded and refetches so the list is redrawn. Opening the
 * add-payment web view also clears loaded, so the list redraws when the screen is active again.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.request.DeleteCreditCardRequest;
import com.teldenex.umw.request.StoredCreditCardsRequest;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.ICreditCardsListPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditCardsListPresenter extends BasePresenter implements ICreditCardsListPresenter {

	private ICreditCardsListView view;
	private Activity activity;
	private List<CreditCardsList> cards;
	private final String statusKey = "status";
	private final String successValue = "success";
	private final String failureValue = "failure";

	private final String deletedEventName = "CreditCardDeleted";

	/**
	 * Has content been loaded
	 */
	private boolean loaded;

	public CreditCardsListPresenter(Activity activity, ICreditCardsListView view) {
		super(view);

		this.activity = activity;
		this.view = view;
		setToolbarTitleRes(R.string.key_credit_card_list_title, this.activity);
		loaded = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Returns early once loaded is set; callers clear it before refetching to force a redraw.
		if (loaded) {
			return;
		}

		loaded = true;
		// An error is shown only when a response exists with a status other than STATUS_OK and no
		// cards; with no response at all nothing is drawn.
		if ((Session.getInstance().getResponse() != null) && (Session.getInstance().getResponse().getPaymentMethods() != null)) {
			cards = Session.getInstance().getResponse().getPaymentMethods();
			view.showCards(cards);
		} else if (Session.getInstance().getResponse() != null
				&& !Session.getInstance().getResponse().getStatusCode().equals("STATUS_OK")
				&& (Session.getInstance().getResponse().getPaymentMethods() == null)) {
			view.showDefaultError();
		}
	}

	/**
	 * Package-private; reached from setActive and after a successful delete.
	 */
	void fetchCards() {
		hideProgress();

		StoredCreditCardsRequest storedCreditCardsRequest = new StoredCreditCardsRequest(activity,
				new Response.Listener<com.teldenex.umw.response.Response>() {
					@Override
					public void onResponse(com.teldenex.umw.response.Response response) {
						handleCardsResponse(response);
					}

					public void handleCardsResponse(com.teldenex.umw.response.Response response) {
						onPageStarted();
						if (response.isStatusSuccess()) {
							Session.getInstance().updateResponse(response);
							// onCreate reads the updated Session, but redraws only if loaded was
							// cleared beforehand.
							onCreate();
						} else {
							view.showErrorDialog(response.getStatusUserMessage());
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						onPageStarted();
						view.showErrorDialog(error.getMessage());
					}
				});
		storedCreditCardsRequest.execute();
	}

	@Override
	public void selectCreditCard(String code) {
		hideProgress();
		DeleteCreditCardRequest deleteRequest = new DeleteCreditCardRequest(activity,
				new Response.Listener<com.teldenex.umw.response.Response>() {
					@Override
					public void onResponse(com.teldenex.umw.response.Response response) {
						handleDeleteResponse(response);
					}

					public void handleDeleteResponse(com.teldenex.umw.response.Response response) {
						onPageStarted();
						// The analytics properties carry only a status of success or failure.
						Map<String, String> additionalInfo = new HashMap<String, String>();
						if (response.isStatusSuccess()) {
							Session.getInstance().updateResponse(response);
							// Localytics start
							additionalInfo.put(statusKey, successValue);
							LocalyticsEvents.getInstance().tagLocalyticsEvent(deletedEventName, activity, additionalInfo);
							// Localytic stop
							loaded = false;
							// loaded was cleared just above so that onCreate, run when this
							// refetch succeeds, redraws the list instead of returning early.
							fetchCards();
							showToast(response.getStatusUserMessage());
						} else {
							// Localytics start
							additionalInfo.put(statusKey, failureValue);
							LocalyticsEvents.getInstance().tagLocalyticsEvent(deletedEventName, activity, additionalInfo);
							// Localytic stop
							view.showErrorDialog(response
									.getStatusUserMessage());

						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						onPageStarted();
						// Localytics start
						Map<String, String> additionalInfo = new HashMap<String, String>();
						additionalInfo.put(statusKey, failureValue);
						LocalyticsEvents.getInstance().tagLocalyticsEvent(deletedEventName, activity, additionalInfo);
						// Localytic stop
						view.showErrorDialog(error.getMessage());
					}
				},
				code);
		deleteRequest.execute();
	}

	@Override
	public void loadCreditCards() {
		loaded = false;
		Bundle bundle = new Bundle();
		bundle.putString("webViewIdentifier", "sideNav3WebviewLocation");
		bundle.putString("header_title", activity.getString(R.string.key_credit_card_list_add_payment_method));
		((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.COMMON_WEB_VIEW_SCREEN));
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		fetchCards();
	}

	public void showToast(String message) {
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		toast.show();
	}

	public interface ICreditCardsListView extends IView {
		public void showCards(List<CreditCardsList> cards);
	}
}
