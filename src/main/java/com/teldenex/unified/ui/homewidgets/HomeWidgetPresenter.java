/*
 * Builds the data for a home-screen widget from the app's session. fetchData either delivers what
 * the session already holds, or logs in again using the username, encrypted password and selected
 * account kept in preferences. After a successful login it stores the response, fetches the home
 * data if the login response lacks it, and then delivers. Delivery picks the card list configured
 * for the current account type, turns balance, usage and bill cards into pages read from the
 * session, and passes them with the widget id to the IWidgetView. The session's touch-ID-ready
 * flag decides between reusing session data and logging in.
 */
package com.teldenex.unified.ui.homewidgets;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.AllowanceUsage;
import com.teldenex.umw.model.AllowanceUsageGroup;
import com.teldenex.umw.model.Balance;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.HomeRequest;
import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Home.HomeConfiguration;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.IRefreshListener;
import com.teldenex.unified.utils.AESCrypt;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.SHA;
import com.teldenex.unified.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HomeWidgetPresenter {

	private IWidgetView view;
	/**
	 * Passed back unchanged to the view so it can tell which widget the data is for.
	 */
	private int widgetId = 0;
	private Context context;

	public interface IWidgetView {
		public void onDataFetched(int widgetId, HomeWidgetModel model);
	}

	public HomeWidgetPresenter(IWidgetView view, Context context, int widgetId) {
		this.view = view;
		this.widgetId = widgetId;
		this.context = context;
	}

	public void fetchData() {
		L.logMessage("HomeWidget load()");
		executeLoginRequest(widgetId);
	}

	public void deliverLoadedData() {
		L.logMessage("HomeWidget bind()");

		HomeWidgetModel homeModels = new HomeWidgetModel();
		List<HomeWidgetPage> pages = new ArrayList<>();
		Account account = Session.getInstance().getCurrentAccount();
		// Fallback card key used when typeKey matches none of the known types.
		String accountType = "hybrid";
		Map<String, List<Card>> card = HomeConfiguration.getInstance(context).getCards();

		// Without an account or its type, no callback is made and the view receives nothing.
		if (account == null || account.typeKey == null) {
			return;
		}

		// Matching ignores case, but the lower-case key is what indexes the card map, e.g.
		// "PrePaid" selects "prepaid".
		if (account.typeKey.equalsIgnoreCase("postpaid")) {
			accountType = "postpaid";
		} else if (account.typeKey.equalsIgnoreCase("prepaid")) {
			accountType = "prepaid";
		} else if (account.typeKey.equalsIgnoreCase("fixed")) {
			accountType = "fixed";
		} else if (account.typeKey.equalsIgnoreCase("unsubscribed")) {
			accountType = "unsubscribed";
		} else if (account.typeKey.equalsIgnoreCase("cable")) {
			accountType = "cable";
		} else if (account.typeKey.equalsIgnoreCase("internet")) {
			accountType = "internet";
		} else if (account.typeKey.equalsIgnoreCase("fixed")) {
			accountType = "fixed";
		} else if (account.typeKey.equalsIgnoreCase("masteraccount")) {
			accountType = "masteraccount";
		} else if (account.typeKey.equalsIgnoreCase("tv")) {
			accountType = "tv";
		} else if (account.typeKey.equalsIgnoreCase("account")) {
			accountType = "account";
		}

		// Pages follow the configured card order. A card whose builder returns null adds no page,
		// so the list can be empty.
		for (Card item : card.get(accountType)) {
			switch (item.getCardType()) {
			case "balance":
				HomeWidgetPage balancepage = buildBalancePage();
				if (balancepage != null) {
					pages.add(balancepage);
				}

				break;
			case "usage":
				HomeWidgetPage usagepage = buildUsagePage();
				if (usagepage != null) {
					pages.add(usagepage);
				}
				break;
			// Builds the same usage page as "usage".
			case "horizontalUsage":
				HomeWidgetPage usagepage1 = buildUsagePage();
				if (usagepage1 != null) {
					pages.add(usagepage1);
				}
				break;
			case "bill":
				HomeWidgetPage billpage = buildBillPage();
				if (billpage != null) {
					pages.add(billpage);
				}
				break;
			// These card types have no widget page and are skipped, as is any unknown type.
			case "last_bill_widget":
				break;
			case "broadband_status_card":
				break;
			case "modem_status_card":
				break;
			case "recent_activities":
				break;
			case "channel_list":
				break;
			default:
				break;
			}

		}

		homeModels.pages = pages;

		// Delivered synchronously from whichever caller reached here, including the network
		// callbacks below.
		view.onDataFetched(widgetId, homeModels);
	}

	private HomeWidgetPage buildBillPage() {
		List<Bill> bills = Session.getInstance().getSelectedBills();

		if (bills == null || bills.size() == 0) {
			return null;
		}

		// The first bill is taken as the latest.
		Bill lastBill = bills.get(0);

		HomeWidgetPage page = new HomeWidgetPage();
		page.title = context.getString(R.string.last_bill_card_title);
		page.detail = lastBill.amount.text;
		// expiryDate carries a due-date text built from the bill's date through a format string
		// resource.
		page.expiryDate = context.getString(R.string.bill_card_due_date, lastBill.date);

		return page;
	}

	private void fetchHome() {

		// The request is built for the current account, with an empty string as its last argument.
		HomeRequest homeRequest = new HomeRequest(context, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				handleResponse((com.teldenex.umw.response.Response) response);
			}

			public void handleResponse(com.teldenex.umw.response.Response response) {
				// Only a successful response refreshes the session and triggers delivery. The
				// error listener takes no action, so a failed request yields no callback to the
				// view.
				if (response.isStatusSuccess()) {
					Session.getInstance().updateResponse(response);

					Date date = new Date();
					// Uses the default pattern, so the stored timestamp follows the device
					// locale's short date-time format.
					SimpleDateFormat sdf = new SimpleDateFormat();
					Session.getInstance().setUpdatedOn(sdf.format(date));
					deliverLoadedData();
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, Session.getInstance().getCurrentAccount(), "");

		homeRequest.execute();
	}

	private void executeLoginRequest(int widgetId) {
		String encrytedPassword = AppPreferences.getInstance(context).getValue("password");
		L.logMessage("HomeWidget executeLoginRequest");
		// The flag is set below before a login starts and cleared in both login callbacks. While
		// it is set, session data is delivered as it stands instead of starting another login.
		if (Session.getInstance().getTouchIdReady()) {
			deliverLoadedData();
			return;
		}
		Session.getInstance().setTouchIdReady(true);
		// With no stored password, no login runs and the flag stays set, so later calls deliver
		// session data directly.
		if (!encrytedPassword.isEmpty()) {
			String username = AppPreferences.getInstance(context).getValue("username");
			Session.Credentials credentials = new Session.Credentials();
			credentials.setUsername(username);
			Gson gson = new Gson();
			String account = AppPreferences.getInstance(context).getValue("selected_account_key_object");
			if (!StringUtils.isNullOrEmpty(account)) {
				// The selected account is kept as JSON and is restored only when present and
				// parsed to a non-null object.
				Account selectedAccount = gson.fromJson(account, Account.class);
				if (selectedAccount != null) {
					Session.getInstance().setSelectedAccount(selectedAccount);
				}
			}
			// A synthetic OK response and the credentials go into the session before the login
			// request is sent.
			com.teldenex.umw.response.Response response = new com.teldenex.umw.response.Response();
			response.setStatusCode(StatusCode.STATUS_OK);
			Session.getInstance().setCredentials(credentials);
			Session.getInstance().updateResponse(response);

			// Decryption is set up with the stored username and the context.
			String password = new AESCrypt(username, context).decrypt(encrytedPassword);

			if (LoginConfiguration.getInstance(context).isHashThePassword()) {
				// When configured, the login sends the SHA-1 hex digest instead of the plain
				// password.
				password = SHA.sha1Hex(password);
			}

			IRefreshListener refreshlistener = new IRefreshListener() {
				@Override
				public void onRefreshStarted(Object response) {
					Session.getInstance().setTouchIdReady(false);
					com.teldenex.umw.response.Response loginresponse = (com.teldenex.umw.response.Response) response;
					if (loginresponse.isStatusSuccess()) {
						Session.getInstance().updateResponse(loginresponse);
						Date date = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat();
						Session.getInstance().setUpdatedOn(sdf.format(date));

						// The default account key wins; otherwise the key of the first entry in
						// the accounts map's iteration order is chosen.
						if (loginresponse.getDefaultAccountKey() != null) {
							Session.getInstance().setSelectedAccountKey(loginresponse.getDefaultAccountKey());
						} else if (loginresponse.getAccounts() != null) {
							for (Map.Entry<String, Account> entry : loginresponse.getAccounts().entrySet()) {
								Session.getInstance().setSelectedAccountKey(entry.getValue().getKey());
								break;
							}
						}

						// When the login response already carries the home data, delivery happens
						// at once; otherwise a separate home request runs first.
						if (CommonConfiguration.getInstance(context).isHomeResponseReturnedInLoginResponse()) {
							deliverLoadedData();
						} else {
							fetchHome();
						}
					}
				}

				@Override
				public void onRefreshFinished(Object response) {
					// Clears the guard here as well, so the next fetchData logs in anew.
					Session.getInstance().setTouchIdReady(false);
				}
			};

			LoginRequestFactory.execute(context, refreshlistener, username, password, true);
		}
	}

	protected HomeWidgetPage buildUsagePage() {
		Account account = Session.getInstance().getCurrentAccount();
		if (account == null || account.allowanceUsages == null || account.allowanceUsages.size() <= 0) {
			return null;
		}

		List<AllowanceUsageGroup> usageGroups = account.allowanceUsages;

		HomeWidgetPage page = new HomeWidgetPage();
		// These defaults point at the first usage of the first group when no data allowance
		// exists.
		int groupPosition = 0;
		int position = 0;
		int k = 0;
		for (AllowanceUsageGroup group : usageGroups) {
			int i = 0;
			// The break ends only the inner loop, so the last group holding a "data" usage wins,
			// taking its first one. For example, groups [voice], [data, sms], [data] give group 2,
			// position 0.
			for (AllowanceUsage usage : group.allowanceUsages) {
				if ("data".equalsIgnoreCase(usage.typeKey)) {
					groupPosition = k;
					position = i;
					break;
				}
				i = i + 1;
			}
			k = k + 1;
		}

		// Guards the chosen indexes; for example, an empty first group with no data allowance
		// yields null.
		if (usageGroups.size() > groupPosition && usageGroups.get(groupPosition).allowanceUsages.size() > position) {
			AllowanceUsage usage = account.allowanceUsages.get(groupPosition).allowanceUsages.get(position);

			page.percentage = usage.percentageNumeric;
			page.title = usage.name;
			if (usage.summaryFields != null && usage.summaryFields.size() > 0) {
				// Label and value are joined with no separator.
				page.detail = usage.summaryFields.get(0).label + usage.summaryFields.get(0).value;
			}
			page.expiryDate = usage.expiry;
		} else {
			return null;
		}

		return page;
	}

	protected HomeWidgetPage buildBalancePage() {
		Account account = Session.getInstance().getCurrentAccount();

		if (account == null || account.balances == null || account.balances.size() <= 0) {
			return null;
		}

		HomeWidgetPage page = new HomeWidgetPage();
		Balance balance = null;

		// Only the first balance is shown.
		balance = account.balances.get(0);

		if (balance != null && !StringUtils.isNullOrEmpty(balance.text)) {
			// The title uses the postpaid balance string for every account type.
			page.title = context.getString(R.string.balance_card_title_postpaid);
			page.detail = balance.text;
			page.expiryDate = balance.expiryDate;
		} else {
			return null;
		}

		return page;
	}
}
