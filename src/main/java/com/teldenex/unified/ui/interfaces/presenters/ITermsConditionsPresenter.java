/*
 * Presenter contract for the terms screen: IPresenter plus a single acceptTerms action.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface ITermsConditionsPresenter extends IPresenter
{
    void acceptTerms();
}
