/*
 * Handles navigation events for the main activity without changing screens. Id 0 is logged as
 * unmapped and ignored. Any other id sets the page container on the activity and is logged as
 * invalid. navigate has no Subscribe annotation, so it runs only when called directly.
 */
package com.teldenex.unified.navigation.controllers;

import android.app.Activity;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.utils.L;

public class MainActivityCustomNavController {
	
	private Activity mContext;
	
	public MainActivityCustomNavController(Activity activity) {
		L.logMessage(MainActivityCustomNavController.this.getClass().getName() + " => registered");
		this.mContext = activity;
	}
	
	public void navigate(NavigationEvent event) {
		final int actionId = event.getActionId();
		if (actionId == 0) {
			L.logFormatted(getClass().getSimpleName(), "Navigation id is null. Possible causes - no id set for view or no mapping set up for link ");
			return;
		}
		
		// The activity given to the constructor must be a MainActivity, or this cast throws
		// ClassCastException for any nonzero id.
		final MainActivity mainActivity = (MainActivity) mContext;
		mainActivity.setContainerId(R.id.page_container);
		
		L.logMessage("Invalid event " + actionId);
		
	}
	
}
