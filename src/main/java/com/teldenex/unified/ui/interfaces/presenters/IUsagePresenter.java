/*
 * IPresenter contract plus a loading flag setter for the usage screen.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface IUsagePresenter extends IPresenter
{
	void setLoading(boolean loading);
}
