/*
 * Binds the service details fragment to its layout. Two text views go into the fragment's fields,
 * and clicks on btnActionTwo and btnActionOne call webView and sendSMS respectively. Those two
 * buttons have no field in the fragment, so their views are held here only so that unbind can
 * clear their listeners.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ServiceDetailsFragment_ViewBinding implements Unbinder {
  private ServiceDetailsFragment target;

  private View webViewButton;

  private View sendSmsButton;

  public ServiceDetailsFragment_ViewBinding(final ServiceDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", MaTextView.class);
    target.serviceExplanation = Utils.findRequiredViewAsType(source, R.id.service_explanation, "field 'serviceExplanation'", MaTextView.class);
    // The second action button opens the details page; the first one, bound below, starts the SMS
    // flow.
    view = Utils.findRequiredView(source, R.id.btnActionTwo, "method 'webView'");
    webViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.webView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnActionOne, "method 'sendSMS'");
    sendSmsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendSMS();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceDetailsFragment target = this.target;
    // Throws on a second call; otherwise clears both text-view fields and detaches both listeners,
    // so the buttons stop referring to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceName = null;
    target.serviceExplanation = null;

    webViewButton.setOnClickListener(null);
    webViewButton = null;
    sendSmsButton.setOnClickListener(null);
    sendSmsButton = null;
  }
}
