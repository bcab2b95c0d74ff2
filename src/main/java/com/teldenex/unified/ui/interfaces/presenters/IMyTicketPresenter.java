/*
 * Ticket list presenter that loads or refreshes tickets and handles item clicks.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.AdapterView;

public interface IMyTicketPresenter
        extends AdapterView.OnItemClickListener, IPresenter {
    void loadTickets();
    void refreshTickets();
}
