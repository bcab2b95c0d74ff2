/*
 * Shows the details of one support ticket whose id arrives in the fragment arguments. onCreateView
 * binds the views and hides the field captions. initPresenter asks TicketDetailsPresenter for the
 * ticket, and the presenter hands the results to showTickets. showTickets reveals the captions and
 * fills the number, status, date, cell, description and solution rows. An empty ticket id, an
 * empty result list or a ticket without solutions shows the default error.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.ITicketDetailsPresenter;
import com.teldenex.unified.ui.presenters.TicketDetailsPresenter;
import com.teldenex.unified.ui.viewmodel.TicketDetailsModel;

import java.util.List;
import java.util.Map;

public class TicketDetailsFragment extends BaseFragment implements TicketDetailsPresenter.IMyTicketDetailsView {
    /**
     * Caption views that stay hidden until showTickets runs.
     */
    @BindView(R.id.ticket_number)
    MaTextView ticket_number;

    @BindView(R.id.ticket_status)
    MaTextView ticket_status;

    @BindView(R.id.ticket_date)
    MaTextView ticket_date;

    @BindView(R.id.ticket_cell)
    MaTextView ticket_cell;

    @BindView(R.id.ticket_problem)
    MaTextView ticket_problem;

    /**
     * Value views that showTickets fills from each TicketDetailsModel.
     */
    @BindView(R.id.ticket_number_value)
    MaTextView ticketNumber;
    @BindView(R.id.ticket_status_value)
    MaTextView ticketStatusValue;
    @BindView(R.id.ticket_date_value)
    MaTextView ticketDateValue;
    @BindView(R.id.ticket_cell_value)
    MaTextView ticketCellValue;
    @BindView(R.id.ticket_problem_description)
    MaTextView ticketProblemDescription;
    /**
     * Container that collects one text row per solution entry.
     */
    @BindView(R.id.ticket_solution_view)
    LinearLayout solutionView;
    @BindView(R.id.ticket_solution_name)
    MaTextView ticketSolutionName;

    /**
     * Kept apart from the base presenter field; initPresenter stores the ticket presenter here.
     */
    private ITicketDetailsPresenter ticketDetailsPresenter;
    private String TAG = "TicketDetailsFragment";
    private String ticketId;
    private List<TicketDetailsModel> tickets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_ticket_details, container, false);
        // Top padding is set to the status bar height so content starts below the bar; the other
        // sides keep the layout padding.
        rootView.setPadding(rootView.getPaddingLeft(),getResources().getDimensionPixelSize(R.dimen.status_bar_height),rootView.getPaddingRight(),rootView.getPaddingBottom());
        Bundle bundle = getArguments();
        if(bundle!=null){
            // The ticket id is read under the presenter's key constant, so the caller must store
            // it under that same key.
            ticketId = bundle.getString(TicketDetailsPresenter.ticketNumberKey);
        }
        ButterKnife.bind(this,rootView);
        // Captions are hidden so the screen shows none before data arrives.
        ticket_number.setVisibility(View.GONE);
        ticket_status.setVisibility(View.GONE);
        ticket_date.setVisibility(View.GONE);
        ticket_cell.setVisibility(View.GONE);
        ticket_problem.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void initPresenter() {
        ticketDetailsPresenter = new TicketDetailsPresenter(getActivity(), this);
        // An empty id skips the request and shows the default error instead.
        if(!ticketId.equals("")){
            ticketDetailsPresenter.loadTicketDetails(ticketId);
        }else{
            showDefaultError();
        }

    }

    @Override
    public void showTickets(List<TicketDetailsModel> tickets) {
        ticket_number.setVisibility(View.VISIBLE);
        ticket_status.setVisibility(View.VISIBLE);
        ticket_date.setVisibility(View.VISIBLE);
        ticket_cell.setVisibility(View.VISIBLE);
        ticket_problem.setVisibility(View.VISIBLE);
        this.tickets = tickets;
        // Captions are revealed before this check, so they stay visible even when the list is
        // empty and the error is shown.
        if (this.tickets.size() < 1) {
            showDefaultError();
        } else {
            // Every ticket writes into the same value views, so after the loop they show the last
            // ticket, while the solution rows of all tickets are appended to one container.
            for (int j = 0; j < this.tickets.size(); j++) {
                ticketNumber.setText(this.tickets.get(j).getTicketNumber());
                // Status is matched case-insensitively against the open, closed and cancelled
                // strings and colored to match; any other status leaves the status text and color
                // as they were.
                if (getString(com.teldenex.unified.R.string.ticket_open).equalsIgnoreCase(this.tickets.get(j).getStatus())) {
                    ticketStatusValue.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.ticket_open));
                    ticketStatusValue.setText(this.tickets.get(j).getStatus());
                }
                if (getString(com.teldenex.unified.R.string.ticket_closed).equalsIgnoreCase(this.tickets.get(j).getStatus())) {
                    ticketStatusValue.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.ticket_closed));
                    ticketStatusValue.setText(this.tickets.get(j).getStatus());
                }
                if (getString(com.teldenex.unified.R.string.ticket_cancelled).equalsIgnoreCase(this.tickets.get(j).getStatus())) {
                    ticketStatusValue.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.ticket_cancelled));
                    ticketStatusValue.setText(this.tickets.get(j).getStatus());
                }
                ticketDateValue.setText(this.tickets.get(j).getDate());
                ticketCellValue.setText(this.tickets.get(j).getCellNumber());
                ticketProblemDescription.setText(this.tickets.get(j).getProblemDescription());
                Map<String , String> solution =this.tickets.get(j).getSolutions();
                // A ticket without solutions shows the default error, but the fields set above
                // stay filled.
                if(solution.size()<1){
                    showDefaultError();
                }else{
                    for(Map.Entry<String,String> sol : solution.entrySet()){
                        // The caption is overwritten on each pass, so it ends as the last solution
                        // key followed by a colon.
                        ticketSolutionName.setText(sol.getKey()+":");
                        // Each solution value gets a fresh row inflated from ticket_solution_view.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.ticket_solution_view,null);
                        TextView view2 = ButterKnife.findById(view, R.id.ticket_solution);
                        view2.setText(sol.getValue());
                        solutionView.addView(view2);
                    }
                }
            }
        }
        // hideNoData runs on every path through this method.
        hideNoData();
    }
}
