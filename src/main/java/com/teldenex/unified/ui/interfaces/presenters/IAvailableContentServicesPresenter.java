package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.AdapterView;

/**
 * Contract for handling available content services adapters.
 */
public interface IAvailableContentServicesPresenter extends AdapterView.OnItemClickListener, IPresenter {
}
