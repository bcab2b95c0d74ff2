package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.AdapterView;

/**
 * Contract for the bill history view adapter.
 */
public interface IBillHistoryPresenter extends AdapterView.OnItemClickListener, IPresenter {
}
