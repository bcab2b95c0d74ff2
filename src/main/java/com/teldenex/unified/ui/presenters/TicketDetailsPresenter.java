/*
 * Loads support ticket data from the server and turns it into view models for the ticket details
 * screen. loadTicketDetails must run first. On success it stores the response in a field and in
 * the Session, then calls onCreate, which reads that field. onCreate maps each support ticket to a
 * TicketDetailsModel and passes the list to the view. When the response has no tickets, it tells
 * the view that no data is available.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.TicketDetailsResponse;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.TicketDetailsRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.presenters.ITicketDetailsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.TicketDetailsModel;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketDetailsPresenter extends BasePresenter implements ITicketDetailsPresenter {

    /**
     * Public key name for a ticket number; it is not read anywhere in this class.
     */
    public static String ticketNumberKey = "ticketNumber";
    /**
     * Set only by a successful loadTicketDetails. onCreate dereferences it, so onCreate must not
     * run before such a success.
     */
    private TicketDetailsResponse ticketDetailsResponse;
    private List<TicketDetailsModel> ticketModels;
    private Map<String, TicketDetailsResponse.SupportTickets> supportTickets;
    private String tag = TicketDetailsPresenter.class.getSimpleName();
    private Activity activity = null;
    /**
     * Typed copy of the view given to the base class, so calls to showTickets need no cast.
     */
    private IMyTicketDetailsView view;

    public interface IMyTicketDetailsView extends IView {
        void showTickets(List<TicketDetailsModel> tickets);
    }

    public TicketDetailsPresenter(Activity mActivity, IMyTicketDetailsView pView) {
        super(pView);
        activity = mActivity;
        view = pView;
        setToolbarTitleRes(R.string.ticket_details, activity);
    }

    @Override
    public void onCreate() {
        supportTickets = ticketDetailsResponse.getSupportTickets();
        if(supportTickets != null){
            // A fresh list is built on each run, so a second load replaces the models instead of
            // adding to them.
            ticketModels = new ArrayList<>();
            for (Map.Entry<String, TicketDetailsResponse.SupportTickets> entry : supportTickets.entrySet()) {
                Map<String, String> stringMap = new HashMap<>();
                TicketDetailsModel aModel = new TicketDetailsModel();
                // Fields are copied under different names: the title becomes the ticket id, the
                // status becomes the subject, and the text becomes the category.
                aModel.setTicketId(entry.getValue().getTitle());
                aModel.setSubject(entry.getValue().getStatus());
                // Among the additional fields, msisdn fills priority and dateCreated fills status.
                // Other labels are ignored, and when a label repeats, the last value wins.
                for (int i = 0; i < entry.getValue().getAdditionalFields().size(); i++) {
                    String label = entry.getValue().getAdditionalFields().get(i).getLabel();
                    if(label.equals("msisdn")) {
                        aModel.setPriority(entry.getValue().getAdditionalFields().get(i).getValue());
                    } else if(label.equals("dateCreated")) {
                        aModel.setStatus(entry.getValue().getAdditionalFields().get(i).getValue());
                    }
                }
                aModel.setCategory(entry.getValue().getText());
                // Paragraph titles are the keys of the details map, so a repeated title keeps only
                // its last text.
                for (int i = 0; i < entry.getValue().getParagraphs().size(); i++) {
                    stringMap.put(entry.getValue().getParagraphs().get(i).getTitle(), entry.getValue().getParagraphs().get(i).getText());
                }
                aModel.setDetails(stringMap);
                ticketModels.add(aModel);
            }
            view.showTickets(ticketModels);
        } else {
            view.showNoDataAvailable();
        }
    }

    @Override
    public void loadTicketDetails(String ticketId) {
        view.showProgress();
        new TicketDetailsRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                processResponse((TicketDetailsResponse) response);
            }

            public void processResponse(TicketDetailsResponse response) {
                view.hideProgress();
                L.logTagged(tag, "Response received successfully");
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    // Stored before onCreate is called, because onCreate reads this field.
                    ticketDetailsResponse = response;
                    Session.getInstance().updateResponse(response);
                    onCreate();
                } else {
                    // A non-success status goes to the base class response handler.
                    TicketDetailsPresenter.this.handleResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Progress is hidden here as well, so it never stays on screen after a network
                // failure.
                view.hideProgress();
                L.logTagged(tag, "Error in Network request");
                handleVolleyError(error);
            }
        }, ticketId).execute();
    }
}
