/*
 * Lists FAQ topics and filters them from a search field in the options menu. onCreateView inflates
 * and binds the list and asks for options menu callbacks. initPresenter creates FAQPresenter and
 * either shows a FaqEntry passed in the arguments or loads all FAQs. The presenter delivers data
 * through showModel, which builds the adapter that the search listener filters and makes the
 * presenter the item click handler.
 */
package com.teldenex.unified.ui.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.FaqEntry;
import com.teldenex.unified.ui.adapters.FAQListAdapter;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IFAQPresenter;
import com.teldenex.unified.ui.presenters.FAQPresenter;
import com.teldenex.unified.ui.viewmodel.FAQModel;

/**
 * This fragment displays a list of Frequent Asked Questions
 */
public class HelpFAQuestionFragment extends BaseFragment implements FAQPresenter.IViewFAQ {

    /**
     * The adapter is created in showModel. The search listener calls filter on it, so it stays
     * null until the first model arrives.
     */
    private FAQListAdapter adapter;

    @BindView(R.id.lv_faq) MaListView mFaqTopics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        ButterKnife.bind(this, rootView);
        // Without this request, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The search service and the component name both come from the activity, so nothing is
        // configured while the fragment is detached.
        if (getActivity() == null) {
            return;
        }

        final MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;

        // The search view is the action view of the action_search item. If the menu has no such
        // item, search setup is skipped.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }

        if (searchView != null) {

            // Ties the search view to the searchable configuration declared for the hosting
            // activity.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

            // event listener for text change
            final SearchView searchViewFinal = searchView;
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submission to the SearchView's default handling.
                    // Filtering happens on each text change instead.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Both branches filter the list. An empty query lets the field default back to
                    // an icon, while any text keeps it expanded by default.
                    if (TextUtils.isEmpty(newText)) {
                        //text is empty
                        adapter.filter(newText);
                        searchViewFinal.setIconifiedByDefault(true);
                    } else {
                        //text has atleast a char
                        adapter.filter(newText);
                        searchViewFinal.setIconifiedByDefault(false);
                    }
                    // Returning true marks the text change as handled by this listener.
                    return true;
                }
            });
        }

        // The superclass call comes after the listener is attached and before the item is hidden.
        super.onCreateOptionsMenu(menu, inflater);

        if (menu != null && searchItem != null) {
            // The search item is fully configured but then hidden from this menu.
            searchItem.setVisible(false);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new FAQPresenter(getActivity(), this);

        // Show the passed FAQ entry when one is given
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key is the string "45". A missing entry yields null, which is still passed to
            // showFaq.
            FaqEntry entry = arguments.getParcelable(String.valueOf(45));
            ((IFAQPresenter)presenter).showFaq(entry);
        }else {
            ((IFAQPresenter)presenter).loadFaqs();
        }
    }


    /**
     * Each call builds a fresh adapter from faqModel.getFaqs(), replacing the one the search
     * listener filters, and registers the presenter for item clicks.
     */
    @Override
    public void showModel(FAQModel faqModel) {
        // Generate adapter
        adapter = new FAQListAdapter(getContext(), faqModel.getFaqs());
        mFaqTopics.setExpanded(true);
        mFaqTopics.setAdapter(adapter);

        // Add the item click listener
        mFaqTopics.setOnItemClickListener(
                (IFAQPresenter) presenter);

        // The no-data state is hidden before onDataLoadStart is signalled, in the same order
        // HelpFAQAnswerFragment uses.
        hideNoData();
        onDataLoadStart();
    }
}
