/*
 * Call-back presenter outside IPresenter that can be enabled, asked with a status, or cancelled.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface ICallMePresenter {
    void setCallMeEnabled(boolean enabled);

    void cancelCallBack();

    void requestCallBack(String status);
}
