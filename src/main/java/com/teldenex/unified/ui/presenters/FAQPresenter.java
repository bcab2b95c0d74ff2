/*
 * Drives a drill-down FAQ list. loadFaqs fetches the FAQ tree from the backend, stores the
 * response in the shared Session and takes its top-level entries. The entries field holds the list
 * currently shown; onCreate wraps it in an FAQModel, hands it to the view and posts a toolbar
 * change event. A tap on a row is resolved against the same entries list by position. The tap
 * navigates to another question screen for an entry with children, or to the answer screen for a
 * leaf, and showFaq lets that next screen replace entries with the chosen entry's children.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.FaqEntry;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.FAQRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.faq.FAQConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IFAQPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.FAQModel;
import com.teldenex.unified.utils.L;

import java.util.List;

/**
 * Presenter for the FAQ screen
 *
 */
public class FAQPresenter extends BasePresenter implements IFAQPresenter {
    private FAQConfiguration faqConfiguration;
    private Activity activity;
    /**
     * The list last handed to the view; onItemClick indexes into it by adapter position, so it
     * must stay in the order the view displays.
     */
    List<FaqEntry> entries;

    public FAQPresenter(Activity activity, IViewFAQ view) {
        super(view);
        this.activity = activity;
        this.view = view;
        // Sets the title from R.string.faq_header here, while onCreate later posts a
        // ChangeToolbarEvent with R.string.faq.
        setToolbarTitle(this.activity.getString(R.string.faq_header), this.activity);
    }

    /**
     * Interface exposed to the view
     *
     */
    public interface IViewFAQ extends IView {
        void showModel(FAQModel model);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        L.logTagged(this.getClass().getSimpleName(), ".bind()");

        if (this.view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        faqConfiguration = FAQConfiguration.getInstance(activity);
        FAQModel model = new FAQModel();
        model.setFaqs(entries);
        ((IViewFAQ) view).showModel(model);
        ((UnifiedApp) activity.getApplicationContext().getApplicationContext()).getEventBus().post(new ChangeToolbarEvent(activity.getString(R.string.faq)));

    }

    /**
     * Show the children of the given FAQ entry
     */
    @Override
    public void showFaq(FaqEntry faqEntry) {
        // Replacing entries before onCreate means both the next render and later row clicks use
        // the child list.
        entries = faqEntry.children;
        onCreate();

    }

    /**
     * Request the FAQs from the backend
     */
    @Override
    public void loadFaqs() {
        this.view.showProgress();

        FAQRequest faqRequest = new FAQRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object faqResponse) {
                onFaqResponse((com.teldenex.umw.response.Response) faqResponse);
            }

            public void onFaqResponse(com.teldenex.umw.response.Response faqResponse) {
                onPageStarted();

                if (faqResponse.isStatusSuccess()) {
                    showSoftUpdateMessage(faqResponse);
                    // The response is kept in Session, and loadFaqsFromSession reads the entries
                    // back from there.
                    Session.getInstance().updateResponse(faqResponse);
                    loadFaqsFromSession();

                } else {
                    handleResponse(faqResponse);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);

            }
        });
        faqRequest.execute();
    }

    /**
     * Load the FAQ from the session
     */
    private void loadFaqsFromSession() {


        // Reads from the session rather than the callback argument, so the entries come from
        // whatever response Session holds after updateResponse.
        entries = Session.getInstance().getResponse().getFaqs().faqEntries;

        onCreate();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the adapter and matches entries only while entries is the same list
        // last passed to showModel.
        FaqEntry faqEntry = entries.get(position);

        Bundle bundle = new Bundle();

        // An entry with children opens another question screen for the next level down; a leaf
        // opens the answer screen.
        if (faqEntry.hasChildren()) {
            bundle.putParcelable(String.valueOf(45), faqEntry);
            ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.FAQ_QUESTION_SCREEN));
        } else {
            bundle.putParcelable(String.valueOf(46), faqEntry);
            ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.FAQ_ANSWER_SCREEN));

        }

    }
}
