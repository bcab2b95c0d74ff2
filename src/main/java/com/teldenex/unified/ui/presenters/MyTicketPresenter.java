/*
 * Fetches the user's support tickets, shows them as a list and routes taps to a ticket details
 * screen. loadTickets shows progress and sends a MyTicketRequest. A successful status stores the
 * response in the session and in ticketResponse and calls onCreate, which maps the response's
 * ticket map into the tickets list. onItemClick indexes that same list by position, so it relies
 * on the order in which onCreate built it. An empty map enables the view's buttons instead of
 * listing, and a null map goes to the inherited response handler.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.request.MyTicketRequest;
import com.teldenex.umw.response.MyTicketResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IMyTicketPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.MyTicketModel;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTicketPresenter extends BasePresenter implements IMyTicketPresenter {

    private Activity activity;
    /**
     * The view is kept with its ticket-specific type so showTickets and enableButtons can be
     * called without casting the base view.
     */
    private IMyTicketView ticketView;
    private List<MyTicketModel> tickets;
    private MyTicketResponse ticketResponse;
    private Map<String, MyTicketResponse.SupportTickets> supportTickets;
    private String logTag = "MyTicketPresenter";

    public MyTicketPresenter(Activity activity, IMyTicketView view) {
        super(view);
        this.activity = activity;
        this.ticketView = view;
    }

    @Override
    public void onCreate() {
        setToolbarTitleRes(R.string.my_tickets, activity);
        // Reads ticketResponse, which only the success path of loadTickets sets. onCreate
        // therefore expects a response to be present when it runs.
        supportTickets = ticketResponse.getSupportTickets();
        if (null != supportTickets) {
            if (supportTickets.size() >= 1) {
                tickets = new ArrayList<>();
                // Rows are added in the map's iteration order, and that order becomes the position
                // onItemClick uses.
                for (Map.Entry<String, MyTicketResponse.SupportTickets> entry : supportTickets.entrySet()) {
                    MyTicketModel tempTicket = new MyTicketModel();
                    // The resolved flag comes from getShouldFetchMoreData and the ticket id from
                    // getTitle. onItemClick uses exactly these two fields.
                    tempTicket.setResolved(entry.getValue().getShouldFetchMoreData());
                    tempTicket.setCreatedDate(entry.getValue().getDate());
                    tempTicket.setTicketId(entry.getValue().getTitle());
                    tempTicket.setStatus(entry.getValue().getStatus());
                    tempTicket.setSubject(entry.getValue().getText());
                    tickets.add(tempTicket);
                }
                ticketView.showTickets(tickets);
            } else {
                ticketView.enableButtons();
            }
        } else {
            handleResponse(ticketResponse);
        }
    }

    @Override
    public void loadTickets() {
        view.showProgress();
        new MyTicketRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((MyTicketResponse) response);
            }

            public void handleResponse(final MyTicketResponse response) {
                // Progress is hidden before the status check, so both branches leave it hidden.
                view.hideProgress();
                L.logTagged(logTag, "Response received successfully");
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    // The string concatenation turns a null opaque value into the text "null"
                    // instead of passing null to the logger.
                    Log.d(logTag, "" + response.getOpaqueData());
                    Session.getInstance().updateResponse(response);
                    ticketResponse = response;
                    onCreate();
                } else {
                    MyTicketPresenter.this.handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error hides progress and hands the error to handleVolleyError. The
                // ticket list and the stored response stay as they were.
                view.hideProgress();
                L.logTagged(logTag, "Error in Network request");
                MyTicketPresenter.this.handleVolleyError(error);
            }
        }).execute();
    }

    /**
     * Posts navigation to the add-ticket screen. It does not reload the ticket list.
     */
    @Override
    public void refreshTickets() {
        ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(NavigationConstants.ADD_TICKET_SCREEN));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Only tickets whose resolved flag is true open the details screen, with the ticket id put
        // in the bundle under TicketDetailsPresenter.ticketNumberKey. Any other ticket shows the
        // default error.
        String ticketNumber = tickets.get(position).getTicketId();
        if (tickets.get(position).getResolved()) {
            Bundle bundle = new Bundle();
            bundle.putString(TicketDetailsPresenter.ticketNumberKey, ticketNumber);
            ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.TICKET_DETAILS_SCREEN));
        } else {
            ticketView.showDefaultError();
        }
    }

    public interface IMyTicketView extends IView {
        void showTickets(List<MyTicketModel> tickets);

        void enableButtons();
    }

}
