/*
 * Binds MyTicketFragment's floating button, list and no-ticket text by id, and makes a tap on the
 * button call fabPressed through a debouncing listener. unbind nulls the three fields and removes
 * that listener; calling it twice throws.
 */
package com.teldenex.unified.ui.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class MyTicketFragment_ViewBinding implements Unbinder {
  private MyTicketFragment target;

  private View sourceView;

  public MyTicketFragment_ViewBinding(final MyTicketFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_ticket, "field 'addTicket' and method 'fabPressed'");
    target.addTicket = Utils.castView(view, R.id.add_ticket, "field 'addTicket'", FloatingActionButton.class);
    // Kept so unbind can remove the listener from the button.
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fabPressed();
      }
    });
    target.ticketList = Utils.findRequiredViewAsType(source, R.id.ticket_list, "field 'ticketList'", MaListView.class);
    target.noTicket = Utils.findRequiredViewAsType(source, R.id.no_ticket, "field 'noTicket'", MaTextView.class);
  }

  @Override
  public void unbind() {
    MyTicketFragment target = this.target;
    // A second unbind ends here because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTicket = null;
    target.ticketList = null;
    target.noTicket = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
