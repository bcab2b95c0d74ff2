package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the combined recharge-and-pay flows.
 */
public interface IRechargeAndPayPresenter extends IPresenter {
}
