/*
 * Builds the guest menu from the login configuration. onCreate takes the first card from the guest
 * features' "cards" list, turns its title and items into a single Section, and shows it as a
 * HelpModel. onChildClick maps the tapped item's navlink to an action id and posts a navigation
 * event. The two methods share the sections field, so clicks resolve only after onCreate has built
 * it.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.help.Section;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.ui.interfaces.presenters.IGuestMenuPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.HelpModel;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the guest menu
 *
 */
public class GuestMenuPresenter extends BasePresenter implements IGuestMenuPresenter {

    private Activity activity;
    /**
     * Rebuilt on each onCreate with exactly one section, so a valid groupPosition is 0.
     */
    private List<Section> sections;
    public GuestMenuPresenter(Activity activity, IViewGuestMenu view) {
        super(view);
        this.activity = activity;
    }

    /**
     * Interface exposed to the view
     *
     */
    public interface IViewGuestMenu extends IView {
        void showHelp(HelpModel model);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        L.logTagged(this.getClass().getSimpleName(), ".bind()");
        onPageStarted();
        // The title is set on each bind rather than in the constructor.
        setToolbarTitleRes(R.string.guest_payment__menu_title, activity);

        LoginConfiguration loginConfiguration = LoginConfiguration.getInstance(activity);

        HelpModel model = new HelpModel();

        sections = new ArrayList<>();

        // Only the first guest card is shown
        Section section = new Section();
        // Requires the guest features map to contain a non-empty "cards" list.
        Card loginCard = loginConfiguration.getGuestFeatures().get("cards").get(0);
        section.setTitle(loginCard.getTitle());
        section.setItems(loginCard.getItems());
        sections.add(section);

        model.setSections(sections);

        ((IViewGuestMenu)view).showHelp(model);

    }

    /**
     * Handler for clicks on the child items in the expandableListView
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        NavigationItem item = sections.get(groupPosition).getItems().get(childPosition);
        if(item != null){
            // Translates the item's navlink into an internal action id through
            // InternalRedirectMapings.
            int actionId = NavigationConstants.InternalRedirectMapings.lookup(item.getNavlink());
            ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(actionId));
        }
        // Returning false reports the click as not consumed, under ExpandableListView's child
        // click listener contract.
        return false;
    }

}
