/*
 * Runs the bill screen, a pager with a current-balance page and a bill-history page. The
 * constructor registers this presenter on the app event bus so page-navigation events reach
 * navigatePager. onStart sends a bill-history request; a successful reply updates the session, and
 * a failed one goes to the base handler. onCreate then builds the pager from the session in both
 * cases. Without a current account the view shows its no-data state instead of the pager.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BillHistoryRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.events.ViewPagerNavigationEvent;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.fragments.BillCurrentBalanceFragment;
import com.teldenex.unified.ui.fragments.BillHistoryFragment;
import com.teldenex.unified.ui.interfaces.presenters.IBillPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BillPresenter extends BasePresenter implements IBillPresenter {

    private IViewBill view;
    private Activity activity;
    private FragmentManager fragmentManager;

    public BillPresenter(Activity activity, IViewBill view, FragmentManager fragmentManager) {
        super(view);
        this.activity        = activity;
        this.view            = view;
        this.fragmentManager = fragmentManager;
        // Registering here means navigatePager can be called by any ViewPagerNavigationEvent
        // posted on this bus for as long as the presenter stays registered.
        UnifiedApp app = (UnifiedApp) activity.getApplicationContext();
        app.getEventBus().register(this);
    }

    @Override public void onStart() {
        // The progress display is hidden before the request is sent.
        hideProgress();
        new BillHistoryRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                onResponseReceived((com.teldenex.umw.response.Response) o);
            }

            public void onResponseReceived(com.teldenex.umw.response.Response response) {
                // onCreate runs after both success and failure replies, so the pager is rebuilt
                // from whatever the session holds; a network error goes only to handleVolleyError
                // and does not rebuild it.
                BillPresenter.this.onPageStarted();
                if(response.isStatusSuccess()){
                    showSoftUpdateMessage(response);
                    Session.getInstance().updateResponse(response);
                }else{
                    BillPresenter.this.handleResponse(response);
                }
                BillPresenter.this.onCreate();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BillPresenter.this.handleVolleyError(error);
            }
        }).execute();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Account account = getAccount();

        if(account == null) {
            view.showNoDataAvailable();
        }else{
            // The configuration decides through showPager whether the pager itself is shown; the
            // adapter is built either way.
            BillConfiguration config = BillConfiguration.getInstance(activity);
            //fill pages
            view.showPager(createPagerAdapter(), config.showPager());
        }
    }

    /**
     * Two fixed pages: position 0 is the current balance and any other position is history.
     * getItem makes a new fragment on every call, and the page count follows the titles list,
     * currently 2.
     */
    private FragmentStatePagerAdapter createPagerAdapter() {
        final List<String> titles = new ArrayList<String>();
        titles.add(activity.getString(R.string.current_balance));
        titles.add(activity.getString(R.string.key_bill_history));

        return new FragmentStatePagerAdapter(fragmentManager) {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) return new BillCurrentBalanceFragment();
                else return new BillHistoryFragment();
            }
        };
    }

    @Subscribe
    public void navigatePager(ViewPagerNavigationEvent event) {
        if (view != null) {
            view.showPage(event.getCurrentId());
        }
    }

    /**
     * The screen must take a pager adapter with a flag for showing it, and must switch to a page
     * by id.
     */
    public interface IViewBill extends IView {

        void showPager(FragmentStatePagerAdapter adapter, boolean isShowPager);

        void showPage(int id);

    }
}
