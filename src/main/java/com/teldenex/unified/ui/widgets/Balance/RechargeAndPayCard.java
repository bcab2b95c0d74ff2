/*
 * Shows a card with a title, a spinner of top-up options and a button, and reports the chosen
 * option to the card data's listener. load inflates the layout, then populateView fills the
 * spinner with a placeholder entry followed by the data's top-ups. The spinner listener enables
 * the button only while a real entry is selected. A button press runs topupButton, which packs the
 * selected position and key into a Bundle for the listener.
 */
package com.teldenex.unified.ui.widgets.Balance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.TopupSpinnerAdapter;
import com.teldenex.unified.ui.configuration.topup.TopupItem;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;

public class RechargeAndPayCard extends BaseCard {

    /**
     * Kept as a field because topupButton reads its selection after populateView has set it up.
     */
    private Spinner topupSpinner;

    public RechargeAndPayCard(Context context) {
        super(context);
    }

    public RechargeAndPayCard(Context context, BaseCardData data) {
        super(context, data);
    }


    @Override
    public void load() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_recharge_pay, this);

        // The data passed to the constructor must be a TopupCardData, or this cast throws
        // ClassCastException.
        TopupCardData data = (TopupCardData) mData;
        super.load();
        populateView(data);

    }

    private void populateView(TopupCardData data) {
        ((MaTextView)ButterKnife.findById(this, R.id.tv_card_title)).setText(data.getCardTitle());

        // Index 0 holds the placeholder, so each top-up from the data sits one position later than
        // in its own list: the data's first top-up is at spinner position 1.
        ArrayList<TopupItem> topupItems = new ArrayList<TopupItem>();

        TopupItem item =new TopupItem();
        item.setTitle(getContext().getString(com.teldenex.unified.R.string.recharge_against_future_bill_amount));
        topupItems.add(item);
        // The data's top-up list must not be null.
        topupItems.addAll(data.getTopUps());

        topupSpinner = (Spinner)ButterKnife.findById(this,R.id.s_topup_spinner);
        // The context must be an Activity, because the adapter is handed it as one.
        TopupSpinnerAdapter topupSpinnerAdapter = new TopupSpinnerAdapter((Activity) getContext(), R.layout.topup_spinner_item, topupItems);
        topupSpinner.setAdapter(topupSpinnerAdapter);
        topupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first entry is a placeholder, so the button stays disabled while it is selected
                if(position==0){
                    ButterKnife.findById(RechargeAndPayCard.this,R.id.button_1).setEnabled(false);
                }else{
                    ButterKnife.findById(RechargeAndPayCard.this,R.id.button_1).setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ButterKnife.findById(this, R.id.button_1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topupButton();
            }
        });

    }


     /**
      * Does nothing when there is no card data or no listener. Otherwise it sends the spinner
      * position, which counts the placeholder as 0, under ITEM_SELECTED_POSITION and the selected
      * item's key under ITEM_SELECTED_KEY.
      */
     void topupButton(){
          if(mData==null){
          return;
        }
        BaseCardData.ICardDataListener dataListener = mData.getCardDataListener();
        if(dataListener==null){
            return;
        }
        TopupItem selectedItem=(TopupItem) topupSpinner.getSelectedItem();
        Bundle b = new Bundle();
        b.putInt(TopupCardData.ITEM_SELECTED_POSITION, topupSpinner.getSelectedItemPosition());
        b.putString(TopupCardData.ITEM_SELECTED_KEY, selectedItem.getKey());
        dataListener.onDataReceived(b);
    }

}
