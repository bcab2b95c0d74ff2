/*
 * Builds the help screen's expandable list from the help groups in the master configuration and
 * sends each tapped entry to its destination. onCreate turns every configured group into a
 * Section, gives the model to the view, and keeps the same list so onChildClick can find the
 * tapped item by group and child position. A tap opens a web view help page, fetches and shows a
 * Twitter page URL, opens the terms screen, or follows an internal redirect. Every screen change
 * is posted as a NavigationEvent on the application event bus. onChildClick relies on onCreate
 * having filled sections first.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.request.WebUrlRequest;
import com.teldenex.umw.response.WebviewLocation;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Group;
import com.teldenex.unified.ui.configuration.MasterConfiguration;
import com.teldenex.unified.ui.configuration.help.Section;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.ui.interfaces.presenters.IHelpMenuPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.HelpModel;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpMenuMenuPresenter extends BasePresenter implements IHelpMenuPresenter {
    private Activity activity;
    private IViewHelp view;
    /**
     * Set from the first web view location of the last successful Twitter request, then passed to
     * the view.
     */
    private String twitterUrl;
    /**
     * Group and child positions in this list match the positions in the list the view shows,
     * because both come from the same object.
     */
    private List<Section> sections;

    public HelpMenuMenuPresenter(Activity activity, IViewHelp view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.logTagged(getClass().getSimpleName(), ".bind()");
        onPageStarted();
        setToolbarTitleRes(R.string.key_help, activity);
        HelpModel helpModel = new HelpModel();
        List<Section> sections = new ArrayList<>();
        List<Group> helpMenu = MasterConfiguration.getInstance(activity).help;
        for (Group group : helpMenu) {
            Section section = new Section();
            section.setTitle(group.group);
            List<NavigationItem> mItems = new ArrayList<>();
            // The raw configured string becomes both navlink and title; onChildClick later treats
            // the title as a string resource name.
            for (String item : group.items) {
                NavigationItem mItem = new NavigationItem();
                mItem.setNavlink(item);
                mItem.setTitle(item);
                mItems.add(mItem);
            }
            section.setItems(mItems);
            sections.add(section);
        }
        helpModel.setSections(sections);
        this.sections = sections;
        view.showHelpModel(helpModel);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        int nav_redirect;
        // Indexes straight into the sections built by onCreate, in configured group and item
        // order.
        NavigationItem item = sections.get(groupPosition).getItems().get(childPosition);
        if (item != null) {
            // Web view help links are tested first, so a link WebViewIdentifier recognises never
            // reaches the Twitter, terms or redirect branches; an empty path posts nothing.
            if (WebViewIdentifier.isWebViewHelpScreen(item.getNavlink())) {
                String webViewPath = WebViewIdentifier.getWebViewPath(item.getNavlink());
                if (!webViewPath.equalsIgnoreCase("")) {
                    Bundle extras = new Bundle();
                    // The configured key is looked up as a resource name, so the header shows the
                    // localised text rather than the key.
                    extras.putString("header_title", ResourceUtils.getStringByName(activity, item.getTitle()));
                    extras.putString("webViewIdentifier", webViewPath);
                    ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(extras, NavigationConstants.COMMON_WEB_VIEW_SCREEN));
                }
            } else if (item.getNavlink().equalsIgnoreCase("help.twitter")) {
                // The Twitter page URL is not configured; it is fetched asynchronously and given
                // to the view when the response arrives.
                loadTwitterHelp();
            } else if (item.getNavlink().equalsIgnoreCase("help_item_terms_and_conditions")) {
                Bundle bundle = new Bundle();
                // The flag is stored as the string "false", not as a boolean.
                bundle.putString(TermsConditionsPresenter.ACCEPTED_BUTTON_NEEDED, "false");
                ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.HELP_TERMS_SCREEN));
            } else {
                // Any other navlink is mapped to a navigation constant through the redirect table
                // and posted without extras.
                nav_redirect = NavigationConstants.InternalRedirectMapings.lookup(item.getNavlink());
                ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(nav_redirect));
            }
        }
        // Returning false tells ExpandableListView that the click was not consumed.
        return false;
    }

    /**
     * Progress is hidden first on both the success path and the error path. Only a successful
     * response with at least one web view location reaches showWebUrl.
     */
    public void loadTwitterHelp() {
        view.showProgress();
        new WebUrlRequest(activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((com.teldenex.umw.response.Response) response);
            }

            public void handleResponse(com.teldenex.umw.response.Response response) {
                view.hideProgress();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    List<WebviewLocation> webviewLocations = response.getWebViewLocations();
                    if (webviewLocations != null && !webviewLocations.isEmpty()) {
                        // Only the first location is used; a null or empty list leaves the view
                        // with nothing further to show.
                        twitterUrl = response.getWebViewLocations().get(0).getUrl();
                        view.showWebUrl(twitterUrl);
                    }
                } else {
                    // Qualified with the outer class because this listener declares its own
                    // handleResponse, so non-success responses go to the presenter's handler.
                    HelpMenuMenuPresenter.this.handleResponse(response);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideProgress();
                handleVolleyError(error);
            }
        }, "twitter").execute();
    }

    /**
     * showHelpModel receives the sections built in onCreate, and showWebUrl receives the fetched
     * Twitter URL.
     */
    public interface IViewHelp extends IView {
        void showHelpModel(HelpModel helpModel);

        void showWebUrl(String url);
    }
}
