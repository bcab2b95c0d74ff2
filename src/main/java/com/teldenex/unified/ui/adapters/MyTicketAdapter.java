/*
 * getView reuses the row the list hands back or inflates my_ticket_list_item, then fills the
 * number, subject and date fields and the status field from the ticket at that position.
 * getStatusColor turns the status text into a colour resource id, which getView resolves through
 * ContextCompat.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.viewmodel.MyTicketModel;

import java.util.List;

/**
 * One row per ticket: number, subject, date and status, the status coloured like the ticket
 * details screen colours it.
 */
public class MyTicketAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so getCount and getView read whatever the list holds at the
     * time; a null list fails on the first getCount.
     */
    private List<MyTicketModel> tickets;

    public MyTicketAdapter(Context context, List<MyTicketModel> tickets) {
        this.context = context;
        this.tickets = tickets;
    }

    @Override
    public int getCount() {
        return tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so the same ticket gets another id once the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous ticket's texts and colour, so every field below
        // is set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_ticket_list_item, parent, false);
        }
        MyTicketModel ticket = tickets.get(position);

        ((TextView) convertView.findViewById(R.id.ticket_number_value)).setText(ticket.getTicketId());
        ((TextView) convertView.findViewById(R.id.ticket_problem_description)).setText(ticket.getSubject());
        ((TextView) convertView.findViewById(R.id.ticket_date_value)).setText(ticket.getCreatedDate());

        TextView status = (TextView) convertView.findViewById(R.id.ticket_status_value);
        status.setText(ticket.getStatus());
        status.setTextColor(ContextCompat.getColor(context, getStatusColor(ticket.getStatus())));

        return convertView;
    }

    /**
     * The status is matched, ignoring letter case, against the app's string resources, so it
     * follows the device language; a status in other letter case still matches, and a null status
     * matches none because equalsIgnoreCase returns false for null.
     */
    private int getStatusColor(String status) {
        if (context.getString(com.teldenex.unified.R.string.ticket_open).equalsIgnoreCase(status)) {
            return R.color.ticket_open;
        } else if (context.getString(com.teldenex.unified.R.string.ticket_closed).equalsIgnoreCase(status)) {
            return R.color.ticket_closed;
        } else if (context.getString(com.teldenex.unified.R.string.ticket_cancelled).equalsIgnoreCase(status)) {
            return R.color.ticket_cancelled;
        }
        // Any status that matches none of the three strings, null included, gets the plain text
        // colour.
        return R.color.regular_text_color;
    }
}
