/*
 * IPresenter contract plus one call that loads a ticket's details by its id.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface ITicketDetailsPresenter extends IPresenter
{
    void loadTicketDetails(String ticketId);
}
