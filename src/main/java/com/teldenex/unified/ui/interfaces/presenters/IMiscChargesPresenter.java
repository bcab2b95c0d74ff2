package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Presenter interface for miscellaneous charges functionality.
 * This interface defines the contract for managing miscellaneous charge operations,
 * following the Model-View-Presenter (MVP) pattern.
 * 
 * <p>This presenter extends the base {@link IPresenter} interface and inherits
 * common presenter lifecycle methods.</p>
 */
public interface IMiscChargesPresenter extends IPresenter {
}
