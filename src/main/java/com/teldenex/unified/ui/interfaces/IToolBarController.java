/*
 * Two no-argument commands that show or hide a toolbar.
 */
package com.teldenex.unified.ui.interfaces;

public interface IToolBarController {

    void showToolBar();

    void hideToolBar();
}
