/*
 * Shows the recharge-and-pay screen: a list of cards built from the presenter's balance model,
 * plus a confirmation dialog and a result dialog. onCreateView inflates and binds the layout, then
 * initPresenter creates a RechargeAndPayPresenter with this fragment as its view and starts it.
 * The presenter calls back into showBalances, showTopupItem and showMessage. The listeners of both
 * dialogs hand control back to the presenter, so the presenter must be set before any dialog
 * button is pressed.
 */
package com.teldenex.unified.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.configuration.topup.TopupItem;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.presenters.RechargeAndPayPresenter;
import com.teldenex.unified.ui.viewmodel.BalancesFragmentModel;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.widgets.factories.CardFactory;

public class RechargeAndPayFragment extends BaseFragment implements RechargeAndPayPresenter.IRechargePayView {

    /**
     * Receives one child view per model card. ButterKnife fills it, so it is null until
     * onCreateView has bound the layout.
     */
    @BindView(R.id.ll_card_container) LinearLayout mCardContainer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        this.rootView = inflater.inflate(R.layout.fragment_recharge_pay, container, false);

        // Bind views
        ButterKnife.bind(this, this.rootView);

        return rootView;
    }
    @Override
    public void initPresenter() {
        // The dialog listeners below cast this inherited field back to RechargeAndPayPresenter to
        // reach rechargeWithTopup and openRechargeScreen.
        presenter = new RechargeAndPayPresenter(getActivity(), this);
        presenter.onCreate();
    }

    @Override
    public void showBalances(BalancesFragmentModel balancesModel) {

        // Clears old cards so that a repeat call replaces the list instead of appending to it.
        // With three cards already shown and two in the new model, the container ends with two.
        if (mCardContainer.getChildCount() > 0)
            mCardContainer.removeAllViews();

        for (CardEx card : balancesModel.getCards()) {
            // CardFactory picks the view kind from each card's type and fills it with that card's
            // data. Cards appear in the order of the model's list.
            View cardViewHtml = CardFactory.getCard(card.getCardType(),
                                                    this.getActivity(),
                                                    card.getCardData());

            mCardContainer.addView(cardViewHtml);
        }

        mCardContainer.setVisibility(View.VISIBLE);

        // Load end is signalled only after every card is added and the container is visible.
        this.onDataLoadEnd();
    }

    @Override
    public void showTopupItem(final TopupItem topupItem) {
        // A null item shows no dialog and starts no recharge.
        if (topupItem != null) {
            final CustomDialogFragment dialog = new CustomDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("requesttag", 0);
            // Title and button ids are passed as resource ids for the dialog to resolve. The
            // message is resolved here because it embeds the item's title.
            bundle.putInt("titleid", com.teldenex.unified.R.string.key_rechargecredits_title);
            bundle.putString("messageText", getString(com.teldenex.unified.R.string.recharge_pay_confirmation_text, topupItem.getTitle()));
            bundle.putInt("button1id", com.teldenex.unified.R.string.confirm);
            bundle.putInt("button3id", com.teldenex.unified.R.string.key_cancel);

            dialog.setArguments(bundle);
            dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                @Override
                public void onButtonClicked(int requestTag, int buttonType) {
                    // Only a positive-button press recharges with the captured item. Any other
                    // button just closes the dialog.
                    if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                        ((RechargeAndPayPresenter)presenter).rechargeWithTopup(topupItem);
                    }

                    dialog.dismiss();
                }
            });

            // Shown through the child fragment manager, which ties the dialog to this fragment.
            dialog.show(getChildFragmentManager(), "Recharge Confirmation");
        }
    }

    @Override
    public void showMessage(final String message) {
        // Result dialog with a single accept button. A positive press asks the presenter to reopen
        // the recharge screen.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", com.teldenex.unified.R.string.recharge_pay_success_title);
        bundle.putString("messageText", message);
        bundle.putInt("button1id", com.teldenex.unified.R.string.accept);

        dialog.setArguments(bundle);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonType) {
                if (buttonType == DialogInterface.BUTTON_POSITIVE) {
                    ((RechargeAndPayPresenter)presenter).openRechargeScreen();
                }

                dialog.dismiss();
            }
        });

        // Shown through getFragmentManager, unlike the confirmation dialog, which uses the child
        // fragment manager.
        dialog.show(getFragmentManager(), "Recharge Successful");
    }
}
