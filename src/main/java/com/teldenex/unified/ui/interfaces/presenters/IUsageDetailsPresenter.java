/*
 * IPresenter contract plus one call that buys an Addon from the usage details screen.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.umw.model.Addon;

public interface IUsageDetailsPresenter extends IPresenter
{
	void purchaseAddon(Addon addon);
}
