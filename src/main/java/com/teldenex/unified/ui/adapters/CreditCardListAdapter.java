/*
 * Shows stored payment cards as list rows, each with a brand and last-four label, an expiry label
 * and a remove button. getView inflates a row once, keeps its holder in the row's tag, and rebinds
 * that holder for each position. A tap on remove hands the card's tokenized PAN and a masked
 * number to the listener set through setClickListener. The cards list passed in is the same one
 * given to the ArrayAdapter base.
 */
package com.teldenex.unified.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.ui.controls.common.MaTextView;

import java.util.List;

public class CreditCardListAdapter extends ArrayAdapter {

    private Context context;
    private List<CreditCardsList> cards;

    /**
     * Receives the card picked for removal: its tokenized PAN and a masked label such as "
     * ****1234".
     */
    public interface OnClickListener {
        void onCardRemove(String tokenizedPan, String maskedNumber);
    }

    /**
     * Set through setClickListener; the remove handler in getView calls it without a null check,
     * so it must be set before a remove tap.
     */
    private OnClickListener clickListener;

    /**
     * Holds references to the views that are to be reused for each list item.
     * For every inflated list item, this does allow us to avoid repeated calls findViewById.
     */
    static class DrawerItemHolder {
        @BindView(R.id.card_delete_image)
        ImageView mRemoveStoredCardButton;
        @BindView(R.id.card_number)
        MaTextView mCardNumber;
        @BindView(R.id.card_expiry_date)
        MaTextView mCardExpiryDate;

        public DrawerItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public CreditCardListAdapter(Context context, int textViewResourceId, List<CreditCardsList> cards) {
        super(context, textViewResourceId, cards);
        this.context = context;
        this.cards = cards;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DrawerItemHolder drawerHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.credit_card_list, parent, false);
            // The holder is bound to the credit_cards_list layout inside the inflated row, so all
            // three ids must be found under that inner view.
            LinearLayout creditCardList = (LinearLayout) ButterKnife.findById(convertView, R.id.credit_cards_list);
            drawerHolder = new DrawerItemHolder(creditCardList);
            // Kept on the row so that a recycled convertView hands back the same holder in the
            // else branch.
            convertView.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) convertView.getTag();
        }

        // With brand "Visa" and lastFour "1234" the label reads "Visa ****1234"; month 8 and year
        // 29 give "8/29".
        drawerHolder.mCardNumber.setText(cards.get(position).brand + " ****" + cards.get(position).lastFour);
        drawerHolder.mCardExpiryDate.setText(cards.get(position).expirationMonth + "/" + cards.get(position).expirationYear);

        // A new listener replaces the old one on every bind, so a recycled row reports the
        // position it currently shows.
        drawerHolder.mRemoveStoredCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onCardRemove(cards.get(position).tokenizedPan, " ****" + cards.get(position).lastFour);
            }
        });

        return convertView;
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
