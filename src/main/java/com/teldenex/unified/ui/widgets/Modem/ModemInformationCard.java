/*
 * Shows one modem's details from a ModemStatusCardData. The active flag picks both the status
 * image and the status text. Restart availability hides the restart button when false. A null
 * serial or model number hides that value together with its title. A click on restart is forwarded
 * to the IModemInformationCard listener, which decides what dialog to show.
 */
package com.teldenex.unified.ui.widgets.Modem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class ModemInformationCard extends BaseCard{

    private Context mContext;

    /**
     * Set only by the three-argument constructor and null under the one-argument one; the restart
     * click handler calls it without a null check.
     */
    private IModemInformationCard mListener;


    /**
     * Callback the owning screen supplies so that pressing restart can open a dialog outside this
     * card.
     */
    public interface IModemInformationCard {
        void showDialog();
    }

    public ModemInformationCard(Context context) {
        super(context);
        mContext = context;
    }

    public ModemInformationCard(Context context, BaseCardData data, IModemInformationCard listener) {
        super(context, data);
        mContext = context;
        mListener = listener;
    }


    @Override
    public void load() {

        // Inflation comes before the lookups so the ids below resolve inside this card.
        LayoutInflater.from(getContext()).inflate(R.layout.card_modem_information, this);

        final ModemStatusCardData mData = (ModemStatusCardData) this.mData;

        // Get all view instances
        MaTextView serialText = ButterKnife.findById(this, R.id.modem_serial_number_text);
        MaTextView serialTitle = ButterKnife.findById(this, R.id.modem_serial_number_title);
        MaTextView modelText = ButterKnife.findById(this, R.id.modem_model_number_text);
        MaTextView modelTitle = ButterKnife.findById(this, R.id.modem_model_number_title);

        ImageView modemImage = ButterKnife.findById(this, R.id.modem_status_image);
        MaButton restartButton = ButterKnife.findById(this, R.id.modem_restart_button);
        MaTextView connectionStatus = ButterKnife.findById(this, R.id.modem_connection_status);

        // set modem information
        if (mData.isModemActive()) {
            modemImage.setBackgroundResource(R.drawable.ic_modem_active);
            connectionStatus.setText(com.teldenex.unified.R.string.key_internet_status_label_connected);
        } else {
            modemImage.setBackgroundResource(R.drawable.ic_modem_deactivate);
            connectionStatus.setText(com.teldenex.unified.R.string.internet_connection_status_deactive);
        }


        // This only hides the button; when restart is available, the button keeps whatever
        // visibility the layout gives it.
        if (!mData.isRestartAvailable()) {
            restartButton.setVisibility(View.GONE);
        }

        //also hide serial and model number fields if not available.
        if (mData.getSerialNumber() != null) {
            serialText.setText(mData.getSerialNumber());
        } else {
            serialText.setVisibility(View.GONE);
            serialTitle.setVisibility(View.GONE);
        }

        if (mData.getModelNumber() != null) {
            modelText.setText(mData.getModelNumber());;
        } else {
            modelText.setVisibility(View.GONE);
            modelTitle.setVisibility(View.GONE);
        }

        // The listener is attached even when the button was hidden above.
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.showDialog();
            }
        });
    }
}
