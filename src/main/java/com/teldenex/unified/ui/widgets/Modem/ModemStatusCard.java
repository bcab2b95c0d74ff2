/*
 * Shows a compact modem summary: its name and an active or deactivated icon. Tapping the status
 * area builds a Bundle holding the modem's index number. It posts a NavigationEvent for the modem
 * information screen on the application's event bus.
 */
package com.teldenex.unified.ui.widgets.Modem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.utils.StringUtils;

public class ModemStatusCard extends BaseCard {

    /**
     * Kept because the click handler casts it to Activity to reach the Application, so this card
     * must be created with an Activity context.
     */
    private Context mContext;

    public ModemStatusCard(Context context) {
        super(context);
        mContext = context;
    }

    public ModemStatusCard(Context context, BaseCardData data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public void load() {

        LayoutInflater.from(getContext()).inflate(R.layout.card_modem_status, this);

        // The cast needs the card data to be a ModemStatusCardData.
        final ModemStatusCardData mData = (ModemStatusCardData) this.mData;

        // Get all view instances
        MaTextView modemNameText = ButterKnife.findById(this, R.id.modem_name);
        ImageView modemImage = ButterKnife.findById(this, R.id.modem_status_image);
        RelativeLayout statusLayout = ButterKnife.findById(this, R.id.modem_status_layout);

        // check for null or empty
        if (!StringUtils.isNullOrEmpty(mData.getModemName())) {
            modemNameText.setText(mData.getModemName());
        }

        if (mData.isModemActive()) {
            modemImage.setBackgroundResource(R.drawable.ic_modem_active);
        } else {
            modemImage.setBackgroundResource(R.drawable.ic_modem_deactivate);
        }

        statusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // For example, a modem whose index number is 2 posts a bundle holding 2 under this
                // key.
                bundle.putInt("modem_information_index",mData.getModemIndexNumber());
                ((UnifiedApp) ((Activity) mContext).getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.MODEM_INFORMATION_SCREEN));
            }
        });

    }


}
