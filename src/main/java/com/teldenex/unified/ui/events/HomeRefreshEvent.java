/*
 * Refresh event that carries a home name plus the listener inherited from BaseRefreshEvent. The
 * constructor sets both through their setters.
 */
package com.teldenex.unified.ui.events;

import com.teldenex.unified.ui.interfaces.IRefreshListener;

public class HomeRefreshEvent extends BaseRefreshEvent {
	
	private String homeName;
	
	public HomeRefreshEvent(String pName, IRefreshListener pRefreshListener) {
		setHomeName(pName);
		setRefreshListener(pRefreshListener);
	}
	
	public String getHomeName() {
		return homeName;
	}
	
	public void setHomeName(String pHomeName) {
		this.homeName = pHomeName;
	}
	
}
