package com.teldenex.unified.ui.interfaces;

import com.teldenex.unified.ui.interfaces.presenters.IPresenter;

/**
 * Presenter interface for addon-related functionality.
 *
 * <p>This interface defines the contract for managing addons in the system.
 * It extends the base {@link IPresenter} interface to provide common
 * presenter lifecycle methods for addon management.</p>
 *
 * @see IPresenter
 */
public interface IAddonPresenter extends IPresenter {
}
