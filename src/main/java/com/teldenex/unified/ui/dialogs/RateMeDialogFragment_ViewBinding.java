/*
 * Connects RateMeDialogFragment to its inflated layout. It assigns the title, the rate-me section,
 * the rating indicator and the three buttons to the fragment's fields. Each button gets a
 * debounced listener: the app store button calls selectGoToAppStore, the no-show button calls
 * selecDoNotShowAgain, and the remind button calls selectRemindMeLater. Unbind reverses all of
 * this once.
 */
package com.teldenex.unified.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class RateMeDialogFragment_ViewBinding implements Unbinder {
  private RateMeDialogFragment target;

  /**
   * The three button views are held here only so unbind can remove their listeners.
   */
  private View toAppStoreView;

  private View noShowView;

  private View remindView;

  public RateMeDialogFragment_ViewBinding(final RateMeDialogFragment target, View source) {
    this.target = target;

    View view;
    // The title, the section and the rating indicator are only looked up and assigned; they get no
    // listeners.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTitle'", MaTextView.class);
    target.mRateMeSection = Utils.findRequiredViewAsType(source, R.id.ll_rate_me, "field 'mRateMeSection'", LinearLayout.class);
    target.mRatingIndicator = Utils.findRequiredViewAsType(source, R.id.tv_rating_indicator, "field 'mRatingIndicator'", TextView.class);
    // If the id is absent from the layout, ButterKnife reports this description.
    view = Utils.findRequiredView(source, R.id.button_rate_me_toappstore, "field 'mButtonRateMeToAppStore' and method 'selectGoToAppStore'");
    target.mButtonRateMeToAppStore = Utils.castView(view, R.id.button_rate_me_toappstore, "field 'mButtonRateMeToAppStore'", MaButton.class);
    toAppStoreView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens the store only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGoToAppStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rate_me_noshow, "field 'mButtonRateMeNoShow' and method 'selecDoNotShowAgain'");
    target.mButtonRateMeNoShow = Utils.castView(view, R.id.button_rate_me_noshow, "field 'mButtonRateMeNoShow'", MaButton.class);
    noShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selecDoNotShowAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_rate_me_remind, "field 'mButtonRateMeRemind' and method 'selectRemindMeLater'");
    target.mButtonRateMeRemind = Utils.castView(view, R.id.button_rate_me_remind, "field 'mButtonRateMeRemind'", MaButton.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRemindMeLater();
      }
    });
  }

  @Override
  public void unbind() {
    RateMeDialogFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRateMeSection = null;
    target.mRatingIndicator = null;
    target.mButtonRateMeToAppStore = null;
    target.mButtonRateMeNoShow = null;
    target.mButtonRateMeRemind = null;

    // Listeners are detached after the fields are cleared, so the buttons can no longer reach the
    // fragment.
    toAppStoreView.setOnClickListener(null);
    toAppStoreView = null;
    noShowView.setOnClickListener(null);
    noShowView = null;
    remindView.setOnClickListener(null);
    remindView = null;
  }
}
