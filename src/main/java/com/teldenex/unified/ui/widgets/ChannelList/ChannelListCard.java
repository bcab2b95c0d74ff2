/*
 * Shows a card whose whole layout acts as a link. Tapping it posts a navigation event for the
 * channel list screen on the application's event bus, with a bundle entry that marks this card as
 * the source.
 */
package com.teldenex.unified.ui.widgets.ChannelList;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class ChannelListCard extends BaseCard {
    /**
     * Used as both key and value in the bundle, so the receiving screen finds this same string
     * stored under this same key.
     */
    private String CALLED_FROM_CHANNEL_CARD = "calledFromChannelCard";
    private Context mContext;

    public ChannelListCard(Context context) {
        super(context);

        mContext = context;
    }

    public ChannelListCard(Context context, BaseCardData data) {
        super(context, data);

        mContext = context;
    }

    @Override
    public void load() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.card_channel_list, this);

        RelativeLayout clickableElement = ButterKnife.findById(this, R.id.channel_card_layout);
        // The listener is attached to the layout's root container, so a tap anywhere inside it
        // that no child consumes triggers navigation.
        clickableElement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The handler casts the stored context to Activity, so this card must be created
                // with an Activity context; an application context would throw ClassCastException
                // on tap.
                Bundle bundle = new Bundle();
                bundle.putString(CALLED_FROM_CHANNEL_CARD, CALLED_FROM_CHANNEL_CARD);
                ((UnifiedApp) ((Activity) mContext).getApplication()).getEventBus()
                            .post(new NavigationEvent(bundle, NavigationConstants.CHANNEL_LIST_SCREEN));
            }
        });

    }

}
