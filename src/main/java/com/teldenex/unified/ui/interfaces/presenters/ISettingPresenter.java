package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.ExpandableListView;

/**
 * Presenter interface for managing settings functionality.
 * This interface defines the contract for presenting settings options
 * and handling settings-related user interactions, following the Model-View-Presenter (MVP) pattern.
 * 
 * <p>The ISettingPresenter interface extends several base interfaces to provide comprehensive
 * settings management capabilities:</p>
 * 
 * <ul>
 *   <li>{@link ExpandableListView.OnChildClickListener} - Handles child item clicks</li>
 *   <li>{@link IPresenter} - Provides base presenter lifecycle management</li>
 * </ul>
 * 
 * @see ExpandableListView.OnChildClickListener
 * @see IPresenter
 */
public interface ISettingPresenter
        extends ExpandableListView.OnChildClickListener, IPresenter {
}
