/*
 * Lists stored credit cards and lets the user delete one or tap the add-payment row. onCreateView
 * binds the list and attaches a footer that holds the add-payment row, and initPresenter creates
 * the presenter, which delivers the cards through showCards. showCards builds the adapter,
 * registers this fragment as its click listener, logs a screen-viewed analytics event and wires
 * the footer click. A remove click from the adapter goes through onCardRemove to a confirmation
 * dialog, and only its positive button logs a deletion and passes the card id to the presenter.
 */
package com.teldenex.unified.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.adapters.CreditCardListAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.ICreditCardsListPresenter;
import com.teldenex.unified.ui.presenters.CreditCardsListPresenter;

import java.util.List;

public class CreditCardsListFragment extends BaseFragment implements CreditCardListAdapter.OnClickListener, CreditCardsListPresenter.ICreditCardsListView {

    @BindView(R.id.credit_cards_list) MaListView mCreditCardsList;

    private CreditCardListAdapter adapter;
    private View footerView;
    private LayoutInflater layoutInflater;
    private LinearLayout addPaymentLayout;

    /**
     * Analytics event names, sent through LocalyticsEvents with no extra attributes.
     */
    final String viewedEvent = "StoredCreditCardScreenViewed";
    final String deletedEvent = "StoredCreditCardDeleted";
    final String addRequestEvent = "AddNewCreditCardRequest";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_credit_cards_list, container, false);
        ButterKnife.bind(this, rootView);
        layoutInflater = ((Activity) getContext()).getLayoutInflater();
        // The footer is inflated without a parent; it shows once the card list arrives.
        footerView = inflater.inflate(R.layout.credit_card_list_footer_layout, null);
        addPaymentLayout = (LinearLayout) footerView.findViewById(R.id.add_payment_method_layout);
        // The footer is attached once here. showCards only swaps the adapter, so repeated loads do
        // not add more footers.
        mCreditCardsList.addFooterView(footerView);


        return rootView;
    }

    /**
     * Initialization of the Presenter
     */
    @Override
    public void initPresenter() {
        presenter = new CreditCardsListPresenter(getActivity(), this);
        // setActive receives the inherited initialized flag.
        presenter.setActive(initialized);
    }

    @Override
    public void showCards(List<CreditCardsList> creditCardsLists) {
        // When the fragment has no context, showCards sets no adapter, logs no event and sets no
        // footer listener.
        if (getContext() != null) {
            // Each call replaces the adapter with a new one over the given list rather than
            // updating the old one.
            adapter = new CreditCardListAdapter(getContext(), R.layout.credit_card_list, creditCardsLists);
            adapter.setClickListener(this);
            mCreditCardsList.setAdapter(adapter);

            LocalyticsEvents.getInstance().tagLocalyticsEvent(viewedEvent, getContext(), null);

            // The footer listener is set only once cards arrive, so before the first showCards
            // this fragment has attached no click handling to the add-payment row.
            addPaymentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the add request event, then calls the presenter's loadCreditCards.
                    LocalyticsEvents.getInstance().tagLocalyticsEvent(addRequestEvent, getContext(), null);
                    ((ICreditCardsListPresenter) presenter).loadCreditCards();
                }
            });

        }
    }

    /**
     * Builds a CustomDialogFragment from the bundle keys it reads: title text, request tag 0, a
     * message formatted with the card number, and resource ids for the positive and negative
     * buttons. cardId is captured for use by the positive branch only.
     */
    void showDeleteDialog(final String cardId, final String cardNumber) {

        final CustomDialogFragment dialog = new CustomDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("titletext", getResources().getString(com.teldenex.unified.R.string.key_credit_card_list_delete_dialog_title));
        bundle.putInt("requesttag", 0);
        bundle.putString("messageText", getResources().getString(com.teldenex.unified.R.string.key_credit_card_list_delete_dialog_message, cardNumber));
        bundle.putInt("button1id", com.teldenex.unified.R.string.key_credit_card_list_delete_dialog_positive_button);
        bundle.putInt("button3id", com.teldenex.unified.R.string.key_credit_card_list_delete_dialog_negative_button);
        dialog.setArguments(bundle);

        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int which) {
                // Any other button only dismisses, so the dialog closes whichever button is
                // pressed.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    LocalyticsEvents.getInstance().tagLocalyticsEvent(deletedEvent, getContext(), null);
                    ((ICreditCardsListPresenter) presenter).selectCreditCard(cardId);
                }
                dialog.dismiss();
            }
        });

        // Shown through the child fragment manager, which ties the dialog to this fragment.
        dialog.show(getChildFragmentManager(), "Delete Credit Card");
    }



    @Override
    public void onCardRemove(String cardId, String cardNumber) {
        // Adapter callback. cardNumber is used only for the dialog text, and cardId only for the
        // presenter.
        showDeleteDialog(cardId, cardNumber);
    }
}
