/*
 * Binds TicketDetailsFragment's twelve view fields to the inflated layout by id and clears them
 * again in unbind. No click handlers are set up here, so there are no listeners to detach, and
 * only the target reference is kept.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class TicketDetailsFragment_ViewBinding implements Unbinder {
    private TicketDetailsFragment target;

    public TicketDetailsFragment_ViewBinding(TicketDetailsFragment target, View source) {
        this.target = target;
        // Each required lookup throws with the quoted field name if the layout lacks the id or
        // holds a different view type, so the constructor fails rather than leaving null fields.
        target.ticket_number = Utils.findRequiredViewAsType(source, R.id.ticket_number, "field 'ticket_number'", MaTextView.class);
        target.ticket_status = Utils.findRequiredViewAsType(source, R.id.ticket_status, "field 'ticket_status'", MaTextView.class);
        target.ticket_date = Utils.findRequiredViewAsType(source, R.id.ticket_date, "field 'ticket_date'", MaTextView.class);
        target.ticket_cell = Utils.findRequiredViewAsType(source, R.id.ticket_cell, "field 'ticket_cell'", MaTextView.class);
        target.ticket_problem = Utils.findRequiredViewAsType(source, R.id.ticket_problem, "field 'ticket_problem'", MaTextView.class);
        // Ids ending in _value feed the fields that showTickets fills; the ids without that suffix
        // are the captions hidden in onCreateView.
        target.ticketNumber = Utils.findRequiredViewAsType(source, R.id.ticket_number_value, "field 'ticketNumber'", MaTextView.class);
        target.ticketStatusValue = Utils.findRequiredViewAsType(source, R.id.ticket_status_value, "field 'ticketStatusValue'", MaTextView.class);
        target.ticketDateValue = Utils.findRequiredViewAsType(source, R.id.ticket_date_value, "field 'ticketDateValue'", MaTextView.class);
        target.ticketCellValue = Utils.findRequiredViewAsType(source, R.id.ticket_cell_value, "field 'ticketCellValue'", MaTextView.class);
        target.ticketProblemDescription = Utils.findRequiredViewAsType(source, R.id.ticket_problem_description, "field 'ticketProblemDescription'", MaTextView.class);
        // solutionView is bound as a LinearLayout because showTickets adds solution rows to it.
        target.solutionView = Utils.findRequiredViewAsType(source, R.id.ticket_solution_view, "field 'solutionView'", LinearLayout.class);
        target.ticketSolutionName = Utils.findRequiredViewAsType(source, R.id.ticket_solution_name, "field 'ticketSolutionName'", MaTextView.class);
    }

    public void unbind() {
        TicketDetailsFragment target = this.target;
        // unbind may run only once; a repeat call finds target null and throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the binding no longer holds the fragment.
        this.target = null;
        target.ticket_number = null;
        target.ticket_status = null;
        target.ticket_date = null;
        target.ticket_cell = null;
        target.ticket_problem = null;
        target.ticketNumber = null;
        target.ticketStatusValue = null;
        target.ticketDateValue = null;
        target.ticketCellValue = null;
        target.ticketProblemDescription = null;
        target.solutionView = null;
        target.ticketSolutionName = null;
    }
}
