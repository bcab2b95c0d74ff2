/*
 * Base for refresh events that carry an IRefreshListener, kept in a protected field that
 * subclasses can read.
 */
package com.teldenex.unified.ui.events;

import com.teldenex.unified.ui.interfaces.IRefreshListener;

public class BaseRefreshEvent {
	
	protected IRefreshListener refreshListener;
	
	public void setRefreshListener(IRefreshListener pRefreshListener) {
		refreshListener = pRefreshListener;
	}
	
}
