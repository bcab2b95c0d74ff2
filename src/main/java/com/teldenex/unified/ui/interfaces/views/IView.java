/*
 * Base view contract that presenters call back into. It covers showing and hiding progress,
 * snackbar and error dialogs, forced and soft update dialogs, no-data messages and an initialized
 * flag.
 */
package com.teldenex.unified.ui.interfaces.views;

public interface IView
{
    void showProgress();
    void hideProgress();
    void setInitialized(boolean initialized);
    void showSnackbar(String message);
    void showForceUpdateDialogWithTitle(String message, String title);
    void showNoData(String message);
    void showForceUpdateDialog(String message);
    void showProgress(boolean isTransparent);
    void hideProgressDialog();
    void showErrorDialog(String message);
    void showSoftUpdateDialog(String message);
    void showProgressMessage(String message);
    void showErrorDialogIfAttached(String message);
    void showNoDataAvailable();
    void showDefaultError();
}
