/*
 * Shows a confirmation text and a row of buttons, both supplied through ConfirmationPresenter.
 * onActivityCreated builds the presenter, passes it the text key from the fragment arguments, and
 * the presenter can then call showMessage, showButtons and showErrorDialog. Only the first
 * confirmation button has a click handler, and it cancels the confirmation.
 */
package com.teldenex.unified.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.configuration.Login.Button;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.IValidatorRule;
import com.teldenex.unified.ui.interfaces.presenters.IConfirmationPresenter;
import com.teldenex.unified.ui.presenters.ConfirmationPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmationFragment extends BaseFragment implements ConfirmationPresenter.IConfirmationView {

    @BindView(R.id.tv_confirmation_text) MaTextView mConfirmationText;
    @BindView(R.id.button_container) LinearLayout mButtonContainer;

    @SuppressLint("UseSparseArrays") private Map<Integer, List<IValidatorRule>> validatorRulesByButton = new HashMap<>();
    IConfirmationPresenter confirmationPresenter;
    /**
     * Read from the "CONFIRMATION TEXT KEY" argument; it stays null without arguments and is then
     * passed on as null.
     */
    private String confirmationTextKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_confirmation, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Runs from onActivityCreated, after the views are bound, so presenter callbacks can touch
     * them.
     */
    @Override
    public void initPresenter() {
        Bundle args = getArguments();
        if (args != null) {
            confirmationTextKey = args.getString("CONFIRMATION TEXT KEY");
        }

        this.confirmationPresenter = new ConfirmationPresenter(getActivity(), this);
        confirmationPresenter.onCreate();

        confirmationPresenter.confirmAction(confirmationTextKey);
    }

    @Override
    public void showErrorDialog(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    @Override
    public void showMessage(String message) {
        // A null message hides the text view; a later non-null message sets the text but does not
        // make it visible again.
        if (message != null) {
            mConfirmationText.setText(message);
        } else {
            mConfirmationText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showButtons(List<Button> buttons) {
        // Hides every button, then shows the first N children in order, one per entry, titled by
        // looking up each title as a string resource name. The container must hold at least as
        // many MaButton children as there are entries.
        hideButtons();
        for (int i = 0; i < buttons.size(); i++) {
            MaButton button = (MaButton) mButtonContainer.getChildAt(i);
            button.setVisibility(View.VISIBLE);
            button.setText(getStringByName(buttons.get(i).getTitle(), getActivity().getApplicationContext().getPackageName()));
        }
    }

    public void hideButtons() {
        int buttonCount = mButtonContainer.getChildCount();
        for (int i = 0; i < buttonCount; i++) {
            MaButton button = (MaButton) mButtonContainer.getChildAt(i);
            button.setVisibility(View.GONE);
        }
    }


    /**
     * Bound to the first confirmation button only; it cancels through the presenter whatever that
     * button's title is.
     */
    @OnClick(R.id.button_confirmation_1)
    public void submit(MaButton button) {
        confirmationPresenter.cancelConfirmation();
    }

}
