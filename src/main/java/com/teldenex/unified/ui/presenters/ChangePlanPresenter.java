/*
 * Builds the plan list screen from the plans cached in the shared Session response. onCreate turns
 * each Plan into an Item inside one group and hands the resulting UsageDetailsModel to the view,
 * or shows the no-data state when the list is null or empty. onStart sends an
 * AvailablePlansRequest; a successful reply is stored in the Session and onCreate runs again, so
 * cached plans are shown first and then refreshed. changePlan posts a navigation event carrying
 * the chosen position on the application's event bus.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.model.Plan;
import com.teldenex.umw.response.GetAvailablePlansResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.AvailablePlansRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IChangePlanPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.GroupItem;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.UsageDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class ChangePlanPresenter extends BasePresenter implements IChangePlanPresenter {

    private Activity activity;

    public ChangePlanPresenter(Activity activity, IChangePlanView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        setToolbarTitleRes(R.string.key_postbuy_title, this.activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Skips all work when no view is attached.
        if (view == null) {
            return;
        }
        List<Plan> planList = Session.getInstance().getResponse().getPlans();
        if (planList != null && planList.size() != 0) {
            UsageDetailsModel hotSpotUsageModel = new UsageDetailsModel();
            ArrayList<GroupItem> groups = new ArrayList<GroupItem>();
            GroupItem miscGroup = new GroupItem();
            miscGroup.setTitle(activity.getString(R.string.plan_group_miscellaneous_plans));
            ArrayList<Item> miscItemList = new ArrayList<>();
            // Each plan becomes one row: the plan's name is the code, its text is the label, and
            // its cost text, when a cost exists, is the description.
            for (final Plan aPlan : planList) {
                Item miscItem = new Item();
                miscItem.setCode(aPlan.name);
                miscItem.setName(aPlan.text);
                if (aPlan.cost != null) {
                    miscItem.setDescription(aPlan.cost.text);
                }
                // The quantity slot holds a drawable resource id, so every row carries the same
                // icon.
                miscItem.setQuantity(com.atni.myaccount.gtt.R.drawable.ic_available_plan);
                if (aPlan.getAdditionalFields() != null) {
                    // Extra fields are joined one per line, each formatted from label and value
                    // with additional_fields_format; the newline goes before every entry after the
                    // first, so two fields give "first\nsecond" with no trailing break.
                    StringBuilder additionalFields = new StringBuilder();
                    for (NonUnifiedField field : aPlan.getAdditionalFields()) {
                        if (additionalFields.length() > 0) {
                            additionalFields.append("\n");
                        }
                        additionalFields.append(activity.getString(R.string.additional_fields_format, field.label, field.value));
                    }
                    miscItem.setCategory(additionalFields.toString());
                }
                miscItemList.add(miscItem);
            }
            miscGroup.setItems(miscItemList);
            groups.add(miscGroup);
            hotSpotUsageModel.setGroups(groups);
            ((IChangePlanView) view).showUsageDetails(hotSpotUsageModel);
        } else {
            view.showNoDataAvailable();
        }
    }

    @Override
    public void onStart() {
        hideProgress();
        // The reply arrives on a callback. onPageStarted runs first in both branches; then a
        // success is saved and rendered, and a failure goes to the shared response or Volley error
        // handlers.
        new AvailablePlansRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handlePlans((GetAvailablePlansResponse) response);
            }

            public void handlePlans(GetAvailablePlansResponse response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    // The response must be stored before onCreate runs, because onCreate reads
                    // plans only from the Session, not from this response object.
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

    @Override
    public void changePlan(int id, int position) {
        NavigationEvent changePlanEvent = new NavigationEvent(NavigationConstants.CHANGE_PLAN_DETAILS_SCREEN);
        Bundle bundle = new Bundle();
        // Only the list position travels, under the key plan_position; the id argument is not put
        // in the bundle.
        bundle.putInt("plan_position", position);
        changePlanEvent.setGenericData(bundle);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(changePlanEvent);
    }

    /**
     * The view contract beyond IView that onCreate needs to hand over the built model.
     */
    public interface IChangePlanView extends IView {
        void showUsageDetails(UsageDetailsModel changePlanModelList);
    }
}
