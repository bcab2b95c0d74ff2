/*
 * Shows the member's loyalty club details. The presenter built in initPresenter passes a
 * LoyaltyPointsConfig to showInformation, which copies its membership name, description, available
 * points, due points and expiration date into five text views bound by ButterKnife, then ends the
 * loading state.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.LoyaltyPointsConfig;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.LoyaltyClubInformationPresenter;

/**
 * Membership information: name, description, available and due points and when they expire.
 */
public class LoyaltyClubInformationFragment extends BaseFragment implements LoyaltyClubInformationPresenter.ILoyaltyClubInformationView {

    @BindView(R.id.tv_title)
    MaTextView mMembershipName;

    @BindView(R.id.tv_description)
    MaTextView mMembershipDescription;

    /**
     * The layout uses generic line ids: line item 1 holds the available points, item 2 the due
     * points and item 3 the expiration date.
     */
    @BindView(R.id.tv_line_item1)
    MaTextView mAvailablePoints;

    @BindView(R.id.tv_line_item2)
    MaTextView mDuePoints;

    @BindView(R.id.tv_line_item3)
    MaTextView mExpirationDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_loyalty_club_information, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new LoyaltyClubInformationPresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showInformation(LoyaltyPointsConfig config) {
        mMembershipName.setText(config.loyaltyPointsMembershipName);
        mMembershipDescription.setText(config.loyaltyPointsMembershipDescription);
        // availablePoints is an object, not text, so a null value clears the line instead of
        // throwing.
        mAvailablePoints.setText(config.availablePoints != null ? config.availablePoints.getText() : null);
        // Due points and expiration date are passed to setText as they are, including null.
        mDuePoints.setText(config.duePoints);
        mExpirationDate.setText(config.expirationDate);

        onDataLoadEnd();
    }
}
