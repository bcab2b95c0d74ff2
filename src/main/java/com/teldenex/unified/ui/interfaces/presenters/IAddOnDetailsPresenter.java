package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.unified.ui.interfaces.IAddonPresenter;

/**
 * Presenter interface for addon details functionality.
 *
 * <p>This interface defines the contract for presenting detailed information
 * about addons in the system. It extends {@link IAddonPresenter} to inherit
 * common addon management functionality.</p>
 *
 * @see IAddonPresenter
 * @see IAvailableAddonsListPresenter
 */
public interface IAddOnDetailsPresenter extends IAddonPresenter {
}
