/*
 * Shows one line of text in a card and passes taps on it to the listener supplied by TextCardData.
 * The card stays empty when the data is missing or of another type.
 */
package com.teldenex.unified.ui.widgets.Text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class TextCard extends BaseCard {

   public TextCard(Context context) {
      super(context);
   }

   public TextCard(Context context, BaseCardData data) {
      super(context, data);
   }

   @Override
   public void load() {

      // Unlike the other cards, this load never calls super.load, and it returns before inflating
      // when the data is unusable.
      if (mData == null || !(mData instanceof TextCardData))
         return;

      TextCardData cardData = (TextCardData) mData;

      View view = LayoutInflater.from(getContext()).inflate(R.layout.card_home_text, this);
      MaTextView tvText = ButterKnife.findById(this, R.id.tv_text);
      tvText.setText(cardData.getText());
      // inflate with a root returns that root, so the listener is set on the card itself; a null
      // listener leaves taps unhandled.
      view.setOnClickListener(cardData.getOnClickListener());
   }
}
