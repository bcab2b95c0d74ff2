/*
 * Lists the user's tickets, loaded by MyTicketPresenter as soon as initPresenter creates it and
 * delivered back through showTickets. onCreateView inflates and binds the layout and hides the
 * no-ticket message; showTickets fills the list through MyTicketAdapter and routes row taps to the
 * presenter. enableButtons swaps the list for the no-ticket message, and the floating button asks
 * the presenter to refresh.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.MyTicketAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IMyTicketPresenter;
import com.teldenex.unified.ui.presenters.MyTicketPresenter;
import com.teldenex.unified.ui.viewmodel.MyTicketModel;

import java.util.List;

public class MyTicketFragment extends BaseFragment implements MyTicketPresenter.IMyTicketView {

    @BindView(R.id.add_ticket)
    FloatingActionButton addTicket;
    @BindView(R.id.ticket_list)
    MaListView ticketList;
    @BindView(R.id.no_ticket)
    MaTextView noTicket;

    private IMyTicketPresenter ticketPresenter;
    private MyTicketAdapter adapter;
    List<MyTicketModel> tickets;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_my_ticket, container, false);
        // Only the top padding is replaced, by the status bar height, so content starts below it;
        // left, right and bottom keep the layout's values.
        rootView.setPadding(rootView.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.status_bar_height), rootView.getPaddingRight(), rootView.getPaddingBottom());
        ButterKnife.bind(this, rootView);
        noTicket.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void initPresenter() {
        ticketPresenter = new MyTicketPresenter(getActivity(), this);
        // Loading starts right away; results arrive through showTickets.
        ticketPresenter.loadTickets();
    }

    @Override
    public void showTickets(List<MyTicketModel> tickets) {
        noTicket.setVisibility(View.GONE);
        this.tickets = tickets;
        // An empty list shows the base class's default error instead of an adapter; a null list
        // throws here.
        if (this.tickets.size() < 1) {
            showDefaultError();
        } else {
            adapter = new MyTicketAdapter(getContext(), this.tickets);
            ticketList.setExpanded(true);
            ticketList.setAdapter(adapter);
            // The presenter itself handles row taps, so IMyTicketPresenter must be an item click
            // listener.
            ticketList.setOnItemClickListener(ticketPresenter);
        }
        onDataLoadStart();
    }

    @Override
    public void enableButtons() {
        noTicket.setVisibility(View.VISIBLE);
        ticketList.setVisibility(View.GONE);
    }

    @OnClick(R.id.add_ticket)
    public void fabPressed() {
        ticketPresenter.refreshTickets();
    }
}
