/*
 * Shows the details of one plan from the session's current response, chosen by the index given at
 * construction, and submits a change to that plan. onCreate turns the plan's name, cost text and
 * detail fields into a PlanDetailsModel for the view, and loadPlanDetails sends the plan id in a
 * ChangePlanRequest. A success bumps a stored plan-change counter, invalidates fragments and
 * replaces this screen with a success screen. A confirmation-required answer only updates the
 * session response and shows its message.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.localytics.android.Localytics;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.model.Plan;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ChangePlanRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IChangePlanDetailsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.PlanDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class ChangePlanDetailsPresenter extends BasePresenter implements IChangePlanDetailsPresenter {

	private String logTag = ChangePlanDetailsPresenter.class.getSimpleName();

	public interface IChangePlanDetailsView extends IView {
		public void showPlanDetails(PlanDetailsModel model);

		public void showMessage(String message);
	}

	private IChangePlanDetailsView view;
	private Activity activity;
	/**
	 * Index into the session response's plan list. It must be in range, because onCreate and
	 * loadPlanDetails both pass it to get without a bounds check.
	 */
	private final int planIndex;

	public ChangePlanDetailsPresenter(Activity activity, IChangePlanDetailsView presenterView, int passedPlanIndex) {
		super(presenterView);

		this.activity = activity;
		this.view = presenterView;
		planIndex = passedPlanIndex;

		//virtual toolbar
		this.setToolbarTitleRes(R.string.change_plan_details_title, this.activity);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// "No data" is shown when the plan list is null or the entry at planIndex is null.
		if (Session.getInstance().getResponse().getPlans() != null) {
			Plan selectedPlan = Session.getInstance().getResponse().getPlans().get(planIndex);

			if (selectedPlan != null) {
				PlanDetailsModel itemDetailModel = new PlanDetailsModel();

				itemDetailModel.setTitle(selectedPlan.name);

				if (selectedPlan.cost != null) {
					itemDetailModel.setSubtitle(selectedPlan.cost.text);
				}

				List<Item> items = new ArrayList<>();
				if (selectedPlan.planDetailFields != null) {
					// Each detail field becomes an Item whose code is the field's label and whose
					// name is its value.
					for (NonUnifiedField field : selectedPlan.planDetailFields) {
						Item item = new Item();
						item.setCode(field.label);
						item.setName(field.value);
						items.add(item);
					}
				}
				itemDetailModel.setItems(items);

				view.showPlanDetails(itemDetailModel);
			} else {
				view.showNoDataAvailable();
			}
		} else {
			view.showNoDataAvailable();
		}
	}

	@Override
	public void loadPlanDetails() {

		showErrorMessage(activity.getString(R.string.key_changeplan_upgrading));

		Plan plan = Session.getInstance().getResponse().getPlans().get(planIndex);

		new ChangePlanRequest(activity,
				new Response.Listener<com.teldenex.umw.response.Response>() {

					@Override
					public void onResponse(com.teldenex.umw.response.Response response) {
						onPageStarted();

						if (response.isStatusSuccess()) {
							// Analytics tagging
							if (Configuration.getCurrentInstance().hasAppKey()) {
								Localytics.tagEvent("plan changed");
							}
							showSoftUpdateMessage(response);
							// The counter update and fragment invalidation both happen before the
							// confirmation navigation is posted.
							incrementPlanChangeCount();

							// Navigation tagging...
							NavigationEvent navEvent = new NavigationEvent();
							navEvent.setActionId(NavigationConstants.INVALIDATE_FRAGMENTS);
							((UnifiedApp) activity.getApplicationContext()).getEventBus().post(navEvent);

							showConfirmation(response.getStatusUserMessage());

						} else if (response.getStatusCode() == StatusCode.STATUS_CONFIRMATION_REQUIRED){
							Session.getInstance().updateResponse(response);
							view.showMessage(response.getStatusUserMessage());
						} else {
							handleResponse(response);
						}
					}
				},

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						onPageStarted();
						handleVolleyError(volleyError);
					}
				},

				plan.id).execute();
	}

	/**
	 * Posts REMOVE_SELF for this view, then SUCCESS_SCREEN carrying the confirmation text under
	 * the same key the card payment presenter's navigateToConfirmation uses.
	 */
	private void showConfirmation(String confirmationMessage) {

		NavigationEvent event = new NavigationEvent();
		event.setActionId(NavigationConstants.REMOVE_SELF);
		event.setGenericData(view);
		((UnifiedApp) activity.getApplicationContext()).getEventBus().post(event);

		Bundle confirmationData = new Bundle();
		confirmationData.putString("CONFIRMATION TEXT KEY", confirmationMessage);
		((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new NavigationEvent(confirmationData, NavigationConstants.SUCCESS_SCREEN));
	}

	private void incrementPlanChangeCount() {
		AppPreferences appPreferences = AppPreferences.getInstance(activity.getApplication());
		// Increment plan changes
		String numOfPlanChanges = appPreferences.getValue("numPlanChanges");
		// The stored count is parsed as an integer and written back plus one, so "2" becomes "3".
		// A value parseInt cannot read throws NumberFormatException.
		appPreferences.putValue("numPlanChanges", String.valueOf(Integer.parseInt(numOfPlanChanges)+1));
	}

}
