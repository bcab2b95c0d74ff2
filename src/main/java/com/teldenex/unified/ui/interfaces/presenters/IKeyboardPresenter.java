/*
 * Marker presenter for the keyboard that declares nothing beyond IPresenter.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface IKeyboardPresenter extends IPresenter {
}
