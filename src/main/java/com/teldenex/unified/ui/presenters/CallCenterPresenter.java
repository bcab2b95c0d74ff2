/*
 * Lists call-center categories from the session and dials the chosen one's number. Activation runs
 * onStart, which fetches the call-center configuration, stores a successful reply in the session
 * and rebuilds the list through onCreate. With exactly one category the screen asks to remove
 * itself through the event bus and opens the dialer with that number right away. dialCategory
 * sends a request naming the chosen category, then opens the dialer after a reply or, while the
 * view is bound, after an error.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.CallCenterCategory;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.CallCenterConfigRequest;
import com.teldenex.unified.data.service.CallCenterRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CallCenterPresenter extends BasePresenter {

    protected Activity activity;

    public CallCenterPresenter(Activity activity, ICallCenterView view){
        super(view);
        this.activity = activity;
        this.view = view;
        this.setToolbarTitleRes(R.string.key_title_callcenter, activity);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        //quick bail if after onStop
        if (view == null) {
            Logger.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        // A missing configuration or category list shows the empty state; a present but empty list
        // goes on and shows no categories.
        if(Session.getInstance().getResponse().getCallCenterConfig() == null||Session.getInstance().getResponse().getCallCenterConfig().getCallCenterCategories() == null){
            showEmpty();
        }else{
            List<Item> items = new ArrayList<>();
            for (CallCenterCategory category : Session.getInstance().getResponse().getCallCenterConfig().getCallCenterCategories()) {
                Item item = new Item();
                // Each item's code holds the category name and its name holds the phone number;
                // the single-category branch reads the number back through getName.
                item.setCode(category.getName());
                item.setName(category.getPhoneNumber());
                items.add(item);
            }
            // With exactly one category, a REMOVE_SELF event carrying this view is posted before
            // the dialer opens. ACTION_DIAL only opens the dialer with the number filled in; it
            // does not place the call.
            if(items.size() == 1){
                NavigationEvent event = new NavigationEvent();
                event.setActionId(NavigationConstants.REMOVE_SELF);
                event.setGenericData(view);
                UnifiedApp app = (UnifiedApp) activity.getApplicationContext();
                app.getEventBus().post(event);
                String phoneNumber = items.get(0).getName();
                final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
                activity.startActivity(callIntent);
            }else{
                ((ICallCenterView)view).showCategories(items);
            }
        }

    }

    /**
     * The active flag is ignored; every call fetches the configuration again.
     */
    @Override
    public void setActive(boolean active) {
        onStart();
    }

    @Override public void onStart() {
        hideProgress();
        new CallCenterConfigRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                onResponseReceived((com.teldenex.umw.response.Response) o);
            }

            public void onResponseReceived(com.teldenex.umw.response.Response response) {
                CallCenterPresenter.this.onPageStarted();
                // A failed status shows the server's message in a dialog and leaves the list as it
                // was.
                if (response.isStatusSuccess()) {
                    Session.getInstance().updateResponse(response);
                    CallCenterPresenter.this.onCreate();
                } else {
                    view.showErrorDialog(response.getStatusUserMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors that arrive after the view has been released are dropped.
                if(view != null)
                    CallCenterPresenter.this.handleVolleyError(error);
            }
        }).execute();
    }

    /**
     * position indexes the session's category list, which onCreate turned into items in the same
     * order, so a list position maps straight to its category. It is resolved before the request
     * so both callbacks dial the same number; the reply's status is not checked.
     */
    public void dialCategory(int position) {
        final CallCenterCategory category =
                Session.getInstance()
                       .getResponse()
                       .getCallCenterConfig()
                       .getCallCenterCategories()
                       .get(position);
        hideProgress();
        new CallCenterRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                onResponseReceived((com.teldenex.umw.response.Response) o);
            }

            public void onResponseReceived(com.teldenex.umw.response.Response response) {
                CallCenterPresenter.this.onPageStarted();
                String phoneNumber = category.getPhoneNumber();
                final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber,
                        null));
                activity.startActivity(callIntent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After an error the dialer still opens, but only while a view is bound.
                if(view != null) {
                    CallCenterPresenter.this.onPageStarted();
                    String phoneNumber = category.getPhoneNumber();
                    final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber,
                            null));
                    activity.startActivity(callIntent);
                }
            }
        }, category).execute();
    }

    /**
     * The screen shows the items and reports a tapped position back through dialCategory.
     */
    public interface ICallCenterView extends IView {
        void showCategories(List<Item> items);
    }

}
