/*
 * Hosts a swipeable pager of TeaserContentFragment pages. Its view stays hidden after inflation
 * until the presenter, built in onActivityCreated and asked at once for the next teaser, calls
 * showTeasers with a model. That builds the adapter and links the tab layout; for featured models
 * the pager then flips on its own every 3 seconds once the first image has loaded. The skip button
 * appears on the last page and routes back through the presenter, while onDataLoadEnd steps back a
 * page or closes the activity.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.MaViewPager;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.interfaces.presenters.ITeaserFragmentPresenter;
import com.teldenex.unified.ui.presenters.TeaserFragmentPresenter;
import com.teldenex.unified.ui.viewmodel.TeaserFragmentModel;
import com.teldenex.unified.ui.viewmodel.TeaserItem;

import java.util.ArrayList;
import java.util.List;

public class TeaserFragment extends BaseFragment implements TeaserFragmentPresenter.ITeaserView {
    @BindView(R.id.teaser_view_pager)
    MaViewPager mViewPager;

    @BindView(R.id.teaser_title)
    TextView mTvTitle;

    @BindView(R.id.teaser_skip_btn)
    MaButton mSkipTeaserButton;

    /**
     * Copied from the model's featured flag in showTeasers; it gates both starting and stopping
     * the automatic flipping.
     */
    private boolean autoAdvance;

    private final String noDataMessage = "no teaser data available";

    private View rootView2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView2 = inflater.inflate(R.layout.fragment_teaser, container, false);
        ButterKnife.bind(this, rootView2);
        rootView2.setVisibility(View.GONE);
        // Flipping itself starts only from the first page's image callback.
        mViewPager.setFlipInterval(3000L);
        ((IToolBarController) getActivity()).hideToolBar();
        return rootView2;
    }


    @Override
    public void initPresenter(){
        // Runs from onActivityCreated, after the views are bound, so the presenter's first
        // callback can use them; the arguments must not be null, and a missing teaser_mode_extra
        // reads as 0.
        presenter = new TeaserFragmentPresenter(getActivity(), this, getArguments().getInt("teaser_mode_extra"));
        ((ITeaserFragmentPresenter) presenter).showNextTeaser();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Click handler of the skip button, wired in TeaserFragment_ViewBinding; the adapter and the
     * pager's children are dropped before the presenter is told to hide, reload and step back.
     */
    @OnClick
    public void navigateToHome() {
        mViewPager.setAdapter(null);
        mViewPager.removeAllViews();
        ((ITeaserFragmentPresenter) presenter).hideTeaser();
        ((ITeaserFragmentPresenter) presenter).loadTeaser();
        ((ITeaserFragmentPresenter) presenter).showPreviousTeaser();
    }

    @Override
    public void showTeasers(TeaserFragmentModel teaserModel) {
        rootView2.setVisibility(View.VISIBLE);
        autoAdvance = teaserModel.isFeatured();
        TeaserSlidePagerAdapter adapter = new TeaserSlidePagerAdapter(getFragmentManager(), teaserModel.getTeasers());
        mViewPager.setAdapter(adapter);
        // Keeps every page alive, e.g. 4 teasers give a limit of 4, so each page and its download
        // start up front; a null list passes 0, which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(teaserModel.getTeasers() != null ? teaserModel.getTeasers().size() : 0);
        // Found through getView(), so the fragment's view must exist when the presenter calls
        // back.
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(mViewPager);
        // With more than one page the skip button waits for the last page; with one page no
        // listener is added and the button keeps its layout visibility.
        if (mViewPager.getAdapter().getCount() > 1) {
            mSkipTeaserButton.setVisibility(View.GONE);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {

                    // With 3 pages, index 2 is the last: the skip button shows, and automatic
                    // flipping stops so the pager rests there.
                    if (i == mViewPager.getAdapter().getCount() - 1) {
                        mSkipTeaserButton.setVisibility(View.VISIBLE);
                        if(autoAdvance) {
                            mViewPager.stopFlipping();
                        }
                    } else {
                        mSkipTeaserButton.setVisibility(View.GONE);
                    }
                    ((TeaserContentFragment) mViewPager.getAdapter().instantiateItem(mViewPager, i)).enableButtons();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    @Override
    public void onDataLoadEnd() {
        super.onDataLoadEnd();
            // Goes back one page without animation, e.g. from index 2 to 1; on the first page the
            // activity finishes instead.
            if(mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, false);
            } else {
                getActivity().finish();
            }
    }

    /**
     * Serves the teaser items as pages and keeps each created fragment in fragments at its
     * position.
     */
    private class TeaserSlidePagerAdapter extends FragmentStatePagerAdapter {
        List<TeaserItem> items;
        List<TeaserContentFragment> fragments;
        public TeaserSlidePagerAdapter(FragmentManager fm, List<TeaserItem> items) {
            super(fm);
            this.items = items;
            fragments = new ArrayList<>();
        }


        @Override
        public Fragment getItem(int i) {
            TeaserItem teaserItem = items.get(i);
            // A fragment already created for this index is reused, along with any listener set
            // below.
            if(fragments.size() > i) {
                return fragments.get(i);
            }
            TeaserContentFragment fragment= TeaserContentFragment.newInstance(teaserItem, Integer.toString(i));
            // Only page 0 reports image results: success starts flipping for featured models, and
            // failure makes the presenter hide the teaser, show the no-data message and load
            // again.
            if(i == 0) {
                fragment.setImageLoadingListener(new TeaserContentFragment.ImageLoadingListener() {
                    @Override
                    public void onImageLoaded() {
                        if(autoAdvance) {
                            mViewPager.startFlipping();
                        }
                    }
                    @Override
                    public void onImageFailed() {
                        ((ITeaserFragmentPresenter) presenter).hideTeaser();
                        ((ITeaserFragmentPresenter) presenter).showTeaser(noDataMessage);
                        ((ITeaserFragmentPresenter) presenter).loadTeaser();
                    }
                });
            }
            // add(i, ...) inserts at index i, which needs i to be at most the current list size.
            fragments.add(i, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return items != null ? items.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object o) {
            super.destroyItem(viewGroup, i, o);
        }
    }

}
