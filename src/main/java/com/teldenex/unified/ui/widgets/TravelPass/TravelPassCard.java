/*
 * Shows the travel pass card with a link that opens the available add-ons sub-group screen. load
 * runs the base setup first and then inflates the layout. A tap on the link posts a navigation
 * event on the application's event bus. The event carries a bundle with the main group index set
 * to 0.
 */
package com.teldenex.unified.ui.widgets.TravelPass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class TravelPassCard extends BaseCard {
	

	/**
	 * Must be an Activity whose application is a UnifiedApp, since the click handler casts it to
	 * both.
	 */
	private Context mContext;

	public TravelPassCard(Context context) {
		super(context);
		this.mContext=context;
	}

	public TravelPassCard(Context context, BaseCardData data) {
		super(context, data);
		this.mContext=context;
	}

	@Override
	public void load() {

		super.load();
		TravelPassCardData data = (TravelPassCardData) mData;
		
		LayoutInflater.from(getContext()).inflate(R.layout.card_travel_pass,
				this);
		
		MaTextView travelPassNavigator=(MaTextView)ButterKnife.findById(this, R.id.travel_pass_navigate);

		travelPassNavigator.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
					
				    // The target screen reads mainGroupIndexNumber from this bundle; 0 picks the
				    // first main group.
				    Bundle bundle = new Bundle();
					bundle.putInt("mainGroupIndexNumber", 0);
					((UnifiedApp) (((Activity) mContext).getApplication())).getEventBus().post(new NavigationEvent(bundle,
							NavigationConstants.AVAILABLE_ADDONS_SUB_GROUP_SCREEN));
				

			}
		});

		
	}
}
