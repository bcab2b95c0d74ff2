/*
 * Shows the internet devices held in the Session response as a list of modem status cards.
 * Activating the presenter calls loadRouterList, which fetches the router list, stores a
 * successful response in the Session and then calls onCreate to rebuild the cards from it. A
 * failed response or Volley error goes to the base handlers and leaves the cards as they were.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.InernetDevices;
import com.teldenex.umw.request.RouterListRequest;
import com.teldenex.unified.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.widgets.Modem.ModemStatusCardData;

import java.util.ArrayList;
import java.util.List;

public class RouterListPresenter extends BasePresenter {

	private Activity activity;
	/**
	 * Device list last read from the Session in onCreate.
	 */
	private List<InernetDevices> devices;

	public interface IRouterListView extends IView {
		void showDevices(List<CardEx> cards);
	}

	private IRouterListView view;

	public RouterListPresenter(Activity activity, IRouterListView view) {
		super(view);
		this.activity = activity;
		this.view = view;
		setToolbarTitleRes(R.string.key_router_devices_title, this.activity);
	}

	/**
	 * Without an internet config or device list, showEmpty is called instead of showing an empty
	 * card list.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		setToolbarTitleRes(R.string.key_router_devices_title, activity);
		if (Session.getInstance().getResponse().getInternetConfig() != null && Session.getInstance().getResponse().getInternetConfig().devices != null) {
			// i numbers the cards in display order and advances only when a card is added, so
			// indexes stay consecutive; three added devices get 0, 1 and 2.
			int i = 0;
			devices = Session.getInstance().getResponse().getInternetConfig().devices;
			List<CardEx> cards = new ArrayList<>();
			for (InernetDevices device : devices) {
				ModemStatusCardData data = new ModemStatusCardData();
				data.setModemActive(device.active);
				data.setModemName(device.deviceName);
				data.setModemIndexNumber(i);
				Card carda = new Card();
				carda.setCardType("modem_status_card");
				CardEx card = new CardEx(carda);
				card.setCardData(data);
				if (card.getCardData() != null) {
					cards.add(card);
					++i;
				}
			}
			view.showDevices(cards);
		} else {
			showEmpty();
		}
	}

	@Override
	public void setActive(boolean isActive) {
		super.setActive(isActive);
		loadRouterList();
	}

	/**
	 * Loading is switched on before the request; each callback begins with onPageStarted.
	 */
	void loadRouterList() {
		setLoading(true);
		new RouterListRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
			@Override
			public void onResponse(com.teldenex.umw.response.Response response) {
				onPageStarted();
				if (response.isStatusSuccess()) {
					showSoftUpdateMessage(response);
					Session.getInstance().updateResponse(response);
					onCreate();
				} else {
					handleResponse(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onPageStarted();
				handleVolleyError(error);

			}
		}).execute();
	}

}
