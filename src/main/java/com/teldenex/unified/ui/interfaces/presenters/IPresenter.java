package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.unified.ui.interfaces.views.IView;

/**
 * Base contract for UI presenters in the presentation layer.
 * 
 * <p>This interface is part of the MVP (Model-View-Presenter) pattern implementation.
 * It defines the basic contract that all presenters must implement to handle the
 * lifecycle of their associated views and manage the coordination between data
 * services and UI components.</p>
 * 
 * <p>Presenters are responsible for:</p>
 * <ul>
 *   <li>Receiving data from services</li>
 *   <li>Processing business logic</li>
 *   <li>Coordinating with views to update the UI</li>
 *   <li>Handling user interactions</li>
 *   <li>Managing the lifecycle of their associated views</li>
 * </ul>
 * 
 * @see IView
 */
public interface IPresenter {
    
    /**
     * Called when the presenter is created.
     * 
     * <p>This method should be used to initialize any non-view components
     * and set up the presenter's initial state.</p>
     */
    void onCreate();

    /**
     * Attaches a view to this presenter.
     * 
     * <p>This method establishes the connection between the presenter and its
     * associated view, allowing the presenter to communicate with the UI.</p>
     * 
     * @param view The view to attach to this presenter
     */
    void attachView(IView view);

    /**
     * Called when the presenter becomes active.
     * 
     * <p>This method is called when the view is resumed or becomes visible
     * to the user. It should be used to start any ongoing operations or
     * refresh data.</p>
     */
    void onStart();

    /**
     * Called when the presenter is no longer active.
     * 
     * <p>This method is called when the view is paused or becomes hidden
     * from the user. It should be used to pause or stop ongoing operations
     * to conserve resources.</p>
     */
    void onStop();

    /**
     * Sets the active state of the presenter.
     * 
     * <p>This method allows manual control of the presenter's active state,
     * which can be useful for managing presenter behavior in complex scenarios.</p>
     * 
     * @param active true if the presenter should be active, false otherwise
     */
    void setActive(boolean active);
}
