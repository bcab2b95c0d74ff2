/*
 * Shows bills in a ViewPager with optional tabs, built by BillPresenter. The presenter receives
 * the child fragment manager for its pages and calls back showPager and showPage. It is held in
 * its own field rather than the inherited one, and onPause unregisters it from the application
 * event bus.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.ui.interfaces.presenters.IBillPresenter;
import com.teldenex.unified.ui.presenters.BillPresenter;

public class BillFragment extends BaseFragment implements BillPresenter.IViewBill {
    @BindView(com.atni.myaccount.gtt.R.id.sliding_tabs)
    TabLayout mTabs;
    @BindView(com.atni.myaccount.gtt.R.id.pager)
    ViewPager mPager;

    private IBillPresenter billPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view comes from the base class's onCreateView; binding then fills mTabs and mPager
        // from it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initPresenter(){
        this.billPresenter = new BillPresenter(getActivity(),this,getChildFragmentManager());
        this.billPresenter.setActive(initialized);
    }


    @Override
    public void onPause() {
        super.onPause();
        // initPresenter makes and registers a new presenter at every resume.
        ((UnifiedApp) getActivity().getApplicationContext()).getEventBus().unregister(billPresenter);
    }

    @Override
    public void showPager(FragmentStatePagerAdapter bsPADapter,boolean tabVisisble) {
        mPager.setAdapter(bsPADapter);
        // Tabs are linked to the pager only when there is more than one page and tabVisisble is
        // true; a single page, or false, hides the tab strip.
        if(bsPADapter.getCount() > 1 && tabVisisble){
            mTabs.setupWithViewPager(mPager);
        }else{
            mTabs.setVisibility(View.GONE);
        }
        this.hideNoData();
        this.onDataLoadStart();
    }

    @Override
    public void showPage(int position){
        // Switches the pager to the page the presenter chooses.
        mPager.setCurrentItem(position);
    }

}
