/*
 * Drives a card checkout screen. Card details become a Stripe token, and the token is then sent
 * either as a card payment to an endpoint the caller gives or as an add-on activation for the item
 * chosen through setSelectedItem. The masked card number and cardholder name kept by
 * submitCardPayment travel with the payment request. The item list set by setSelectedItem feeds
 * the add-on request, its analytics and the success screen, so each setter must run before its
 * request. Results reach the view through its progress, dialog and button methods, and screen
 * changes go out as NavigationEvents on the application event bus.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.Quantity;
import com.teldenex.umw.request.CardPaymentRequest;
import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ActivateAddonRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.addons.AvailableAddonsConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.StringUtils;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardPaymentPresenter extends BasePresenter {

	/**
	 * showQuantity receives the amount to display: one built by toQuantity, the session's first
	 * selected bill amount, or one built from the selected item. enableButtons is called after a
	 * card payment succeeds.
	 */
	public interface ICardPaymentPresenterView extends IView {
		public void showQuantity(Quantity quantity);
		public void enableButtons();
	}

	private String itemTag;
	/**
	 * Holds only the single item given to setSelectedItem and stays null until then. It is read by
	 * buildAddonList, the add-on analytics and navigateAfterAddonSuccess.
	 */
	private List<Item> items;
	private Activity activity;
	private ICardPaymentPresenterView view;
	private String maskedCardNumber;
	private String cardholderName;

	/**
	 * The last add-on response that asked for confirmation. Its confirmation data is passed to the
	 * next ActivateAddonRequest.
	 */
	private Response pendingResponse;

	public CardPaymentPresenter(Activity activity, ICardPaymentPresenterView presenterView) {
		super(presenterView);

		this.activity = activity;
		view = presenterView;

		// Both start empty, so a payment request sent without submitCardPayment carries empty
		// strings rather than null.
		maskedCardNumber = "";
		cardholderName = "";
	}

	/*
	 * Called when the user has entered details into the check out fields. Creates a Stripe token for the card.
	 * @param card Card object
	 * @param endpoint to which the token request is being sent to
	 * @param amount user is being charged
	 */
	public void submitCardPayment(Card card, String endpoint, String firstName, String lastName, String amount) {
		maskedCardNumber = MaskedUtils.digitsOnly(firstName);
		cardholderName = lastName;

		// The amount string is parsed before tokenizing, so a non-numeric amount throws here and
		// no token is requested.
		createStripeToken(card, false, endpoint, toQuantity(amount));
	}


	/**
	 * Requests a Stripe token and, in the callback, routes it by addingAddon: true activates the
	 * selected add-on, and false sends a card payment to endpoint with quantity. When the
	 * configured Stripe key is null or empty nothing happens, not even a progress indicator.
	 */
	public void createStripeToken(Card card, final boolean addingAddon, final String endpoint, final Quantity quantity) {
		String stripeKey = Configuration.getInstance(activity).getStripeKey();
		if(!StringUtils.isNullOrEmpty(stripeKey)) {
			// The add-on path shows a progress message with the adding text, while the payment
			// path shows the plain progress indicator.
			if(addingAddon) {
				view.showProgressMessage(activity.getString(R.string.key_buyaddon_adding));
			} else {
				view.showProgress();
			}

			Stripe stripe = new Stripe(activity, stripeKey);

			stripe.createToken(card, new TokenCallback() {
				@Override
				public void onSuccess(Token token) {
					// Received a token from Stripe, now create the payment request

					if(addingAddon) {
						onPageStarted();
						activateAddon(token.getId());
					} else {
						sendCardPaymentRequest(token.getId(), quantity, endpoint);
					}

					// The bill-pay start event is tagged only for the bill payment endpoint. It
					// fires after the request has been started, whichever path ran.
					if(endpoint.equalsIgnoreCase("/payBill/submitPayment")) {
						LocalyticsEvents.getInstance().tagLocalyticsEvent("bill_pay_started", activity, null);
					}
				}

				@Override
				public void onError(Exception ex) {
					onPageStarted();

					showWarning("");
				}
			});
		}
	}

	public void sendCardPaymentRequest(String token, final Quantity quantity, final String endpoint) {
		// Progress is hidden as soon as the token exists, before the payment request is built and
		// executed.
		hideProgress();

		new CardPaymentRequest(activity,

				new com.android.volley.Response.Listener<Response>() {

					@Override
					public void onResponse(Response response) {

						onPageStarted();

						if (view != null) {

							if (response.isStatusSuccess()) {

								// Top-up analytics use the quantity's long value, which toQuantity
								// keeps in hundredths; an amount of 12.34 is tagged as 1234.
								if(endpoint.equalsIgnoreCase("/topUp/nativeTopup")){
									LocalyticsEvents.getInstance().tagTopUp(quantity.getLongNumeric(), "");
								}
								Session.getInstance().setTouchIdPrompted(true);
								view.enableButtons();
							} else {
								view.showErrorDialog(response.getStatusUserMessage());
							}
						}
					}
				},

				new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onPageStarted();
						// Transport failures show the generic error string, not anything taken
						// from the VolleyError.
						view.showErrorDialog(activity.getString(R.string.err_fragment_default));
					}

				}, token, endpoint, maskedCardNumber, cardholderName, quantity).execute();
	}

	public void showPaymentTitle () {
		setToolbarTitle(activity.getString(R.string.key_card_payment_screen_title), activity);
	}

	/**
	 * An explicit amount wins. When it is null or empty, the amount of the session's first
	 * selected bill is shown instead, and if there is no such bill or amount, nothing is shown.
	 */
	public void showAmount(String amount) {
		if (!StringUtils.isNullOrEmpty(amount)) {
			view.showQuantity(toQuantity(amount));
		} else {
			if (Session.getInstance().getSelectedBills() != null &&
					Session.getInstance().getSelectedBills().size() > 0 &&
					Session.getInstance().getSelectedBills().get(0) != null &&
					Session.getInstance().getSelectedBills().get(0).amount != null) {
				view.showQuantity(Session.getInstance().getSelectedBills().get(0).amount);
			}
		}
	}

	/**
	 * A null item is ignored and leaves any earlier selection in place. Otherwise the selection
	 * becomes a one-element list, and the shown quantity takes its text from the item's category
	 * and its long value from the item's timestamp.
	 */
	public void setSelectedItem(Item selectedItem, String itemCategory) {
		if (selectedItem != null) {
			items = new ArrayList<>();
			items.add(selectedItem);

			itemTag = itemCategory;
			Quantity quantity = new Quantity();
			quantity.setText(selectedItem.getCategory());
			quantity.setLongNumeric(selectedItem.getTimestamp());
			view.showQuantity(quantity);
		}
	}

	/**
	 * Posts two events on the app bus in order: first REMOVE_SELF carrying this view, then
	 * SUCCESS_SCREEN with a bundle holding the confirmation text and the link.
	 */
	public void navigateToConfirmation(String confirmationText, String linkToNavigateTo) {
		// Navigation event
		NavigationEvent flurryNav = new NavigationEvent();
		flurryNav.setActionId(NavigationConstants.REMOVE_SELF);
		flurryNav.setGenericData(view);
		((UnifiedApp) activity.getApplicationContext()).getEventBus().post(flurryNav);
		// Bundle with the confirmation text and the link to navigate to
		final Bundle data = new Bundle();
		data.putString("CONFIRMATION TEXT KEY", confirmationText);
		data.putString("navigationLink", linkToNavigateTo);

		// navigate to Success
		((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new NavigationEvent(data, NavigationConstants.SUCCESS_SCREEN));
	}

	/**
	 * Sends the add-on activation for the selected items with the Stripe token. On a
	 * confirmation-required answer it stores the response, updates the session and the account's
	 * add-ons, and calls itself with the same token so the repeat carries the returned
	 * confirmation data. On success it tags analytics, updates the same state and opens the add-on
	 * success screen.
	 */
	public void activateAddon(String stripeToken) {
		// If we already have a confirmation response associated with this activity, then add it.
		Map<String, String> confirmationData = null;
		if (pendingResponse == null) {
			confirmationData = null;
		} else {
			confirmationData = pendingResponse.getConfirmationData();
		}

		showErrorMessage(activity.getString(R.string.key_buyaddon_adding));
		new ActivateAddonRequest(
				activity,
				new com.android.volley.Response.Listener<Response>() {

					@Override
					public void onResponse(Response response) {

						onPageStarted();

						if (view != null) {
							if (response.getStatusCode() == StatusCode.STATUS_CONFIRMATION_REQUIRED) {

								pendingResponse = response;
								getAccount().currentAddons = response.getAddons();

								Session.getInstance().updateResponse(response);

								// activate again
								activateAddon(stripeToken);
							} else if (response.isStatusSuccess()) {

								String addonCategory = "";
								// The analytics category and source fall back to empty strings
								// when there is no item list or the first item lacks a code or
								// description.
								if (items != null &&
										items.get(0).getCode() != null &&
										!StringUtils.isNullOrEmpty(items.get(0).getCode())) {
									addonCategory = items.get(0).getCode();
								}
								String addonSource = "";
								if (items != null &&
										items.get(0).getDescription() != null &&
										!StringUtils.isNullOrEmpty(items.get(0).getDescription())) {
									addonSource = items.get(0).getDescription();
								}
								// Analytics tagging
								LocalyticsEvents.getInstance().tagAddOnPurchased(addonCategory, "addons", addonSource);
								// A purchase is tagged only when the selected item has a positive
								// timestamp, the same value setSelectedItem shows as the
								// quantity's long value.
								if(items != null && items.get(0).getTimestamp() > 0) {
									LocalyticsEvents.getInstance().tagPurchase(items.get(0));
								}

								getAccount().currentAddons = response.getAddons();
								Session.getInstance().updateResponse(response);

								// Navigate to the next screen
								navigateAfterAddonSuccess(response.getStatusUserMessage());
							} else {
								// Display response status message to message box
								view.showErrorDialog(response.getStatusUserMessage());
							}
						}
					}
				},

				new com.android.volley.Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onPageStarted();
						handleVolleyError(volleyError);
					}
				},
				buildAddonList(), confirmationData, stripeToken).execute();
	}

	/**
	 * Maps each selected item to an Addon keyed by its description, with its attributes as opaque
	 * data. The loop dereferences items, so setSelectedItem must have run first.
	 */
	private List<Addon> buildAddonList(){
		List<Addon> addons = new ArrayList<>();

		for (Item item : items) {
			Addon addon = new Addon();
			addon.setKey(item.getDescription());
			addon.setOpaqueData(item.getAttributes());
			addons.add(addon);
		}

		return addons;
	}

	/**
	 * Clears the navigation stack with REMOVE_ALL_NO_TOP_LEVEL, then opens the add-on success
	 * screen with details of the first selected item.
	 */
	public void navigateAfterAddonSuccess(String confirmationMessage) {
		NavigationEvent flurryNav = new NavigationEvent();
		flurryNav.setActionId(NavigationConstants.REMOVE_ALL_NO_TOP_LEVEL);

		((UnifiedApp) activity.getApplicationContext()).getEventBus().post(flurryNav);

		String addonName = "", addonPrice = "", addonIcon = "";
		// The name prefers the item's code and falls back to its status. The price comes from the
		// category and the icon from the hint, each left empty when missing.
		if (items.get(0).getCode() != null && !StringUtils.isNullOrEmpty(items.get(0).getCode())) {
			addonName = items.get(0).getCode();
		} else if (items.get(0).getStatus() != null && !StringUtils.isNullOrEmpty(items.get(0).getStatus())) {
			addonName = items.get(0).getStatus();
		}

		if (items.get(0).getCategory() != null && !StringUtils.isNullOrEmpty(items.get(0).getCategory())) {
			addonPrice = items.get(0).getCategory();
		}

		if (items.get(0).getHint() != null && !StringUtils.isNullOrEmpty(items.get(0).getHint())) {
			addonIcon = items.get(0).getHint();
		}

		Bundle data = new Bundle();
		data.putString(SuccessAddonsSubscriptionPresenter.addonName, addonName);
		data.putString(SuccessAddonsSubscriptionPresenter.addonPrice, addonPrice);
		data.putString(SuccessAddonsSubscriptionPresenter.addonIcon, addonIcon);

		data.putString(SuccessAddonsSubscriptionPresenter.confirmationTitle, confirmationMessage);
		data.putString(SuccessAddonsSubscriptionPresenter.iconUrl, items.get(0).getHelpText());

		AvailableAddonsConfiguration addonsConfiguration = AvailableAddonsConfiguration.getInstance(activity);
		// Header and footer flags are added only when the add-ons configuration exists; otherwise
		// the bundle holds no value for them.
		if(addonsConfiguration != null) {
			data.putBoolean(SuccessAddonsSubscriptionPresenter.removeHeader, addonsConfiguration.isRemoveHeader());
			data.putBoolean(SuccessAddonsSubscriptionPresenter.removeFooter, addonsConfiguration.isRemoveFooter());
		}

		// navigate to SUCCESS FRAGMENT
		((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new NavigationEvent(data, NavigationConstants.SUCCESS_ADDON_SCREEN));
	}

	/**
	 * Parses an amount, stripping the currency symbol, into a quantity whose long value is in hundredths.
	 */
	private Quantity toQuantity(String itemAmount) {
		// The text keeps the original string, symbol included. With a configured symbol of $,
		// "$5.5" loses the symbol and parses to 5.5, giving a long value of round(550.0) = 550. A
		// string Double.parseDouble cannot read throws NumberFormatException.
		Quantity quantity = new Quantity();
		quantity.setText(itemAmount);
		if (itemAmount.contains(
				CommonConfiguration.getInstance(activity).getCurrencySymbol())) {
			quantity.setNumeric(Double.parseDouble(
					itemAmount.replace(CommonConfiguration.getInstance(activity).getCurrencySymbol(), "")));
			quantity.setLongNumeric(
					Math.round(Double.parseDouble(itemAmount.replace(CommonConfiguration.getInstance(activity).getCurrencySymbol(), "")) * 100));
		} else {
			quantity.setNumeric(Double.parseDouble(itemAmount));
			quantity.setLongNumeric(
					Math.round(Double.parseDouble(itemAmount) * 100));
		}
		return quantity;
	}


}
