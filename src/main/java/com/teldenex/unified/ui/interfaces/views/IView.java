package com.teldenex.unified.ui.interfaces.views;

/**
 * Display actions shared by every view that a presenter drives.
 */
public interface IView
{
    void showProgress();
    void hideProgress();
    void setEnabledState(boolean enable);
    void showTitle(String title);
    void showDialog(String title, String message);
    void showMessage(String info);
    void showWarning(String warning);
    void setLoadingVisible(boolean flag);
    void refreshContent();
    void showErrorMessage(String message);
    void showNotice(String message);
    void showInfoMessage(String message);
    void showSuccessMessage(String message);
    void showEmpty();
    void clearFields();
}
