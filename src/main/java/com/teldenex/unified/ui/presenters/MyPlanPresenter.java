/*
 * Loads the account's current plans over the network and turns each one into a MyPlanModel for the
 * plan screen. onStart shows progress and sends a CurrentPlanRequest. A successful status stores
 * the response in the session and in plansResponse, then calls onCreate again, which rebuilds the
 * whole list from that field. When onCreate runs before any response has arrived, plansResponse is
 * null and the view is told no data is available. Whether each plan row carries a change-plan
 * label depends on the account type key, looked up in MyPlanConfiguration's change-plan button
 * map.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.model.Plan;
import com.teldenex.umw.response.GetAvailablePlansResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.CurrentPlanRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.MyPlan.MyPlanConfiguration;
import com.teldenex.unified.ui.configuration.Plan.ChangePlanConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IPlanPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.MyPlanModel;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;

public class MyPlanPresenter extends BasePresenter implements IPlanPresenter {

    private Activity activity;
    private boolean changePlanEnabled;
    /**
     * Last successful plan response. It is null until onStart's request succeeds, and onCreate
     * reads only this field to build the list.
     */
    private GetAvailablePlansResponse plansResponse;

    /**
     * Stores the view through the base constructor and again in the inherited view field, and sets
     * the toolbar title to the plan string as soon as the presenter is built.
     */
    public MyPlanPresenter(Activity activity, IMyPlanView view) {
        super(view);
        this.activity = activity;
        this.view = view;
        setToolbarTitleRes(R.string.plan, activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null view means the presenter is unbound, which the log message treats as a call after
        // onStop. Returning here keeps the rebuild below from touching a detached screen.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        MyPlanConfiguration config = MyPlanConfiguration.getInstance(activity);
        // changePlanEnabled stays false when the account has no type key; a key missing from the
        // button map sets it to false.
        if (Session.getInstance().getCurrentAccount().typeKey != null) {
            changePlanEnabled = Boolean.TRUE.equals(config.getChangePlanButton().get(Session.getInstance().getCurrentAccount().typeKey));
        }
        // Needs a non-empty plan list. A null response, a null list or zero plans all fall through
        // to showNoDataAvailable.
        if (null != plansResponse && null != plansResponse.getPlans() && plansResponse.getPlans().size() > 0) {
            ArrayList<MyPlanModel> plans = new ArrayList<>();
            for (Plan plan : plansResponse.getPlans()) {
                MyPlanModel tempplan = new MyPlanModel();
                // Every plan gets the same current-plan section header, so a response with two
                // plans shows two rows under that header.
                tempplan.setHeader(activity.getString(R.string.plan_section_title_current_plan));
                tempplan.setTitle(plan.name);
                tempplan.setSubtitle(plan.period);
                tempplan.setPrice(plan.text);
                tempplan.setCaption(plan.expiryDate);
                if (plan.cost != null) {
                    tempplan.setFootnote(plan.cost.text);
                }
                // The period field carries the change-plan label when the button is enabled and is
                // cleared to null otherwise. The plan's real period goes into the subtitle
                // instead.
                if (changePlanEnabled) {
                    tempplan.setPeriod(activity.getString(R.string.key_plan_changeplan));
                } else {
                    tempplan.setPeriod(null);
                }
                if (plan.planDetailFields != null) {
                    ArrayList<Item> nonunifiHeader = new ArrayList<>();
                    for (NonUnifiedField fields : plan.planDetailFields) {
                        // Detail fields map label to code, value to name and code to description,
                        // so the Item names do not match the source field names.
                        Item header = new Item();
                        header.setCode(fields.label);
                        header.setName(fields.value);
                        header.setDescription(fields.code);
                        nonunifiHeader.add(header);
                    }
                    tempplan.setIncludedItems(nonunifiHeader);
                }
                if (plan.planTariffDetailFields != null) {
                    ArrayList<Item> tariffppc = new ArrayList<>();
                    for (NonUnifiedField fields : plan.planTariffDetailFields) {
                        // Tariff rows copy only label and value, and drop the field code that the
                        // detail rows above keep as the description.
                        Item item = new Item();
                        item.setCode(fields.label);
                        item.setName(fields.value);
                        tariffppc.add(item);
                    }
                    tempplan.setAddOnItems(tariffppc);
                }
                plans.add(tempplan);
            }
            ((IMyPlanView) view).showPlans(plans);
        } else {
            view.showNoDataAvailable();
        }
    }

    @Override
    public void onStart() {
        // Progress is shown before the request. Both the success and error paths call
        // onPageStarted first.
        view.showProgress();
        new CurrentPlanRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((GetAvailablePlansResponse) response);
            }

            // This method sits inside the anonymous listener, so the unqualified call in
            // onResponse reaches it. The presenter's own handleResponse is reached only through
            // MyPlanPresenter.this.
            public void handleResponse(final GetAvailablePlansResponse response) {
                onPageStarted();
                // On success the response is saved before onCreate runs, because onCreate builds
                // rows only from plansResponse. A failure status goes to the presenter's inherited
                // handler, and the stored response is left as it was.
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    Session.getInstance().updateResponse(response);
                    plansResponse = response;
                    onCreate();
                } else {
                    MyPlanPresenter.this.handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves plansResponse unchanged and shows the empty state instead
                // of the list.
                MyPlanPresenter.this.onPageStarted();
                MyPlanPresenter.this.showEmpty();
            }
        }).execute();
    }

    @Override
    public void loadPlan() {
        // The target comes from ChangePlanConfiguration's nav link, mapped through
        // InternalRedirectMapings.lookup. It is posted as a NavigationEvent on the application's
        // event bus rather than opened directly.
        final ChangePlanConfiguration config = ChangePlanConfiguration.getInstance(activity);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(NavigationConstants.InternalRedirectMapings.lookup(config.getNavLink())));
    }

    public interface IMyPlanView extends IView {

        void showPlans(ArrayList<MyPlanModel> plan);
    }
}
