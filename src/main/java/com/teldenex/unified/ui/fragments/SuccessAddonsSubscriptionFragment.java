/*
 * Shows the confirmation screen after an add-on subscription. onCreateView inflates and binds the
 * layout, then copies the name, price, icon key, icon URL and title from the arguments bundle into
 * fields. enableButtons, part of the view interface handed to the presenter, pushes those fields
 * into the views and hides any view whose value is missing. The done button leaves navigation to
 * the presenter.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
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
import com.teldenex.unified.ui.presenters.AvailableAddonsListPresenter;
import com.teldenex.unified.ui.presenters.SuccessAddonsSubscriptionPresenter;
import com.teldenex.unified.utils.StringUtils;
import com.squareup.picasso.Picasso;

public class SuccessAddonsSubscriptionFragment extends BaseFragment
        implements SuccessAddonsSubscriptionPresenter.ISuccessAddonsSubscriptionView {

    @BindView(R.id.tv_line_item1)
    MaTextView addonName;
    @BindView(R.id.tv_line_item3)
    MaTextView addonPrice;
    @BindView(com.stripe.android.R.id.icon)
    ImageView addonImage;
    @BindView(R.id.tv_confirmation_title)
    MaTextView confirmationTitle;
    @BindView(R.id.btn_done)
    MaButton mButtonDone;

    private SuccessAddonsSubscriptionPresenter presenter;

    /**
     * These start as empty strings, so a missing bundle behaves like empty values.
     * bundle.getString returns null for an absent key, and isNullOrEmpty treats that null the same
     * way.
     */
    String addonNameText = "";
    String addonPriceText = "";
    String addonImageKey = "";
    String confirmationTitleText = "";
    String addonImageUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is an inherited field, and it is assigned here before binding.
        rootView = inflater.inflate(R.layout.fragment_success_addon_subscription, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            addonNameText = bundle.getString(SuccessAddonsSubscriptionPresenter.addonName);
            addonPriceText = bundle.getString(SuccessAddonsSubscriptionPresenter.addonPrice);
            addonImageKey = bundle.getString(SuccessAddonsSubscriptionPresenter.addonIcon);
            confirmationTitleText = bundle.getString(SuccessAddonsSubscriptionPresenter.confirmationTitle);
            addonImageUrl = bundle.getString(SuccessAddonsSubscriptionPresenter.iconUrl);
        }

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new SuccessAddonsSubscriptionPresenter(getActivity(), this);

        // Any progress dialog is hidden before the presenter is activated.
        hideProgressDialog();

        presenter.setActive(initialized);
    }

    @Override
    public void enableButtons() {

        // Name and price use INVISIBLE, which keeps their layout space. Icon and title use GONE,
        // which collapses them.
        if (!StringUtils.isNullOrEmpty(addonNameText)) {
            addonName.setText(addonNameText);
        } else {
            addonName.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isNullOrEmpty(addonPriceText)) {
            addonPrice.setText(addonPriceText);
        } else {
            addonPrice.setVisibility(View.INVISIBLE);
        }

        // The image is chosen in this order: the URL through Picasso, then the bundled icon for
        // the key, otherwise the view is hidden. The catch only covers exceptions thrown while the
        // Picasso request is being set up.
        if(!StringUtils.isNullOrEmpty(addonImageUrl)){
            try {
                Picasso.get().load(addonImageUrl).into(addonImage);
            } catch (Exception e) {
                if (!StringUtils.isNullOrEmpty(addonImageKey)) {
                    // getIconForType turns the key into a drawable resource id that
                    // setImageResource can load.
                    addonImage.setImageResource(AvailableAddonsListPresenter.getIconForType(addonImageKey));
                } else {
                    addonImage.setVisibility(View.GONE);
                }
            }
        } else if (!StringUtils.isNullOrEmpty(addonImageKey)) {
            addonImage.setImageResource(AvailableAddonsListPresenter.getIconForType(addonImageKey));
        } else {
            addonImage.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(confirmationTitleText)) {
            confirmationTitle.setText(confirmationTitleText);
        } else {
            confirmationTitle.setVisibility(View.GONE);
        }
    }

    @OnClick
    public void doneClicked() {
        // The presenter decides where to go after the success screen.
        presenter.navigateAfterSuccess();
    }

}
