/*
 * Credit presenter outside IPresenter that can be enabled, asked with a status, or cancelled.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface ICreditMePresenter {
    void setCreditEnabled(boolean enabled);

    void cancelCredit();

    void requestCredit(String status);
}
