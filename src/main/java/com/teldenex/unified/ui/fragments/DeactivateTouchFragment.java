/*
 * Shows whether a touch setting is on and lets the user switch it on or remove it.
 * onActivityCreated builds a DeactivateTouchPresenter, which reports back through the view
 * interface: setTouchState picks the button, text and image to show, and onTouchRemoved moves the
 * screen to the disabled look. A button_2 click opens a confirmation dialog before
 * presenter.removeTouchUser runs, while a button_1 click calls presenter.logoutAndRememberUsername
 * straight away. ButterKnife injects the views in onCreateView, which runs before
 * onActivityCreated, so they are bound before the presenter exists.
 */
package com.teldenex.unified.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.presenters.DeactivateTouchPresenter;

public class DeactivateTouchFragment extends BaseFragment implements DeactivateTouchPresenter.IDeactivateTouchView {

    private DeactivateTouchPresenter presenter;

    @BindView(R.id.touch_title_description)
    MaTextView mTouchDescription;

    @BindView(R.id.button_1)
    MaButton enableTouchID;

    @BindView(R.id.button_2)
    MaButton disableTouchID;

    @BindView(R.id.tocuh_image)
    ImageView mTouchImage;
    /**
     * Set by setTouchState and appended to the removal confirmation message; until then it is
     * null, and string concatenation would write "null" there.
     */
    private String touchName;
    private boolean removeRequested;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_deactivate_touch, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    @Override
    public void initPresenter() {
        // Created in onActivityCreated rather than onCreateView, so getActivity() is attached and
        // the bound views exist when the presenter calls back.
        presenter = new DeactivateTouchPresenter(getActivity(), this);
        presenter.onCreate();
    }


    /**
     * Only ever hides a button and never makes one visible. Enabled leaves button_2 (remove) with
     * the disable text, and disabled leaves button_1 with the enable text. onTouchRemoved is what
     * makes button_1 visible again.
     */
    @Override
    public void setTouchState(String touchName, boolean enabled) {
        this.touchName = touchName;
        if(enabled) {
            enableTouchID.setVisibility(View.GONE);
            mTouchDescription.setText(getString(com.teldenex.unified.R.string.key_disable_touch_description));
            mTouchImage.setBackgroundResource(R.drawable.ic_touchid_enable);
        } else {
            disableTouchID.setVisibility(View.GONE);
            mTouchDescription.setText(getString(com.teldenex.unified.R.string.key_enable_touch_description));
            mTouchImage.setBackgroundResource(R.drawable.ic_touchid_disabled);
        }
    }

    /**
     * Builds a CustomDialogFragment with request tag 0, a confirm button and a cancel button; the
     * listener checks the tag so it reacts only to this dialog's clicks.
     */
    public void showConfirmDialog() {
        //ask the user to confirm the removal before calling the presenter
        final CustomDialogFragment dialog = new CustomDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putString("messageText", getString(com.teldenex.unified.R.string.key_remove_touch_confirmation)+" "+touchName);
        bundle.putInt("button1id", com.teldenex.unified.R.string.confirm);
        bundle.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        dialog.setArguments(bundle);
        // Back presses and outside taps cannot close it, so the user has to choose a button.
        dialog.setCancelable(false);

        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestCode, int buttonId) {
                if(requestCode == 0) {
                    // Only the negative button counts as cancel; any other button id for request 0
                    // is taken as confirmation, sets removeRequested and asks the presenter to
                    // remove the touch user.
                    if(buttonId == DialogInterface.BUTTON_NEGATIVE) {
                        dialog.dismiss();
                    } else {
                        removeRequested = true;
                        presenter.removeTouchUser();
                    }
                }
            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment rather
        // than to the activity.
        dialog.show(getChildFragmentManager(), "Unsubscribe confirmation");
    }

    @OnClick(R.id.button_2)
    public void disableTheTouchID() {
        showConfirmDialog();
    }

    @OnClick(R.id.button_1)
    public void enableTouchID() {
        presenter.logoutAndRememberUsername();
    }

    /**
     * Called after removal. It applies the same text and image as the disabled branch of
     * setTouchState, but also shows button_1 again and hides button_2, then confirms with a long
     * Snackbar on rootView.
     */
    @Override
    public void onTouchRemoved() {
        disableTouchID.setVisibility(View.GONE);
        enableTouchID.setVisibility(View.VISIBLE);
        mTouchImage.setBackgroundResource(R.drawable.ic_touchid_disabled);
        mTouchDescription.setText(getString(com.teldenex.unified.R.string.key_enable_touch_description));
        Snackbar.make(rootView, com.teldenex.unified.R.string.key_touch_removed_success, Snackbar.LENGTH_LONG).show();
    }

}
