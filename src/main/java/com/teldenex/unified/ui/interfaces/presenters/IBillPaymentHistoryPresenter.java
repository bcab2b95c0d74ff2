package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.AdapterView;

/**
 * Contract for the bill payment history view adapter.
 */
public interface IBillPaymentHistoryPresenter extends AdapterView.OnItemClickListener, IPresenter {
}
