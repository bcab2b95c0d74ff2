/*
 * Builds the teaser carousel shown before login (loginStage 0) or after login (any other stage),
 * and decides where the user goes when the teasers end. showNextTeaser picks the screen names to
 * ask for and calls fetchTeasers. On success that stores the CMS teasers in teasersByScreen and
 * calls onCreate, which builds the model from them or from the local TeaserConfiguration. On
 * failure it records the teaser as seen, logs the reason and calls loadTeaser to move on. The
 * screenNames list and the prepaid flag are shared state that the request reads.
 */
package com.teldenex.unified.ui.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Teaser;
import com.teldenex.umw.model.TeaserPage;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.TeaserRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.teaser.Page;
import com.teldenex.unified.ui.configuration.teaser.TeaserConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.ITeaserFragmentPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.TeaserFragmentModel;
import com.teldenex.unified.ui.viewmodel.TeaserItem;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter responsible for retrieving and applying necessary data to the teasers.
 *
 */
public class TeaserFragmentPresenter extends BasePresenter implements ITeaserFragmentPresenter {

    private final String noDescriptionMessage = "error: no description available";
    private Activity activity;
    /**
     * 0 means pre-login; every other value is treated as post-login.
     */
    private int loginStage;
    private NavigationEvent navigationEvent;
    private TeaserFragmentModel model;
    /**
     * Null until a fetch succeeds; onCreate reads it by the screen names "pre-login-screen-v2" or
     * "post-login-screen-v2".
     */
    Map<String, Teaser> teasersByScreen;
    private boolean prepaid;
    /**
     * Each showNextTeaser call appends to this list, so names from earlier calls stay in it and
     * are sent again.
     */
    private List<String> screenNames;


    public TeaserFragmentPresenter(Activity activity, ITeaserView view, int stage) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.loginStage = stage;
        prepaid = false;
        screenNames=new ArrayList<String>();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate() {
        // Returns before the model is built, so a response that arrives after the view is detached
        // changes nothing on screen.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }

        model = new TeaserFragmentModel();
        ArrayList<TeaserItem> items = new ArrayList<TeaserItem>();
        TeaserConfiguration teaserConfig = TeaserConfiguration.getInstance(activity);
        boolean preLogin = loginStage == 0;
        // This key picks the CMS teaser for the current stage out of teasersByScreen.
        String flagOption = preLogin ? "pre-login-screen-v2" : "post-login-screen-v2";


/*********Fetch Data from JSON if configured****************************************************/
        if (preLogin && !StringUtils.isNullOrEmpty(teaserConfig.getPreLogin().getPages().get(0).getJsonUrl())) {
            com.teldenex.unified.ui.configuration.teaser.Teaser teaser = new com.teldenex.unified.ui.configuration.teaser.Teaser();
            teaser.setPages(teaserConfig.getPreLogin().getPages());

            if (teaser != null && teaser.getPages() != null) {
                for (Page page : teaser.getPages()) {
                    items.add(new TeaserItem(page.getText(), page.getImage(), page.getJsonUrl()));
                }
            }
        } else {
            com.teldenex.unified.ui.configuration.teaser.Teaser teaser;

/*****************Teaser Configuration from CMS****************************************************/

                if (teasersByScreen != null && teasersByScreen.containsKey(flagOption)) {
                    teaser = new com.teldenex.unified.ui.configuration.teaser.Teaser();
                    teaser.setPages(new ArrayList<Page>());
                    // CMS pages carry only an image url and html, so the converted pages have no
                    // JSON url.
                    for (TeaserPage page : teasersByScreen.get(flagOption).getPages()) {
                        Page pageAdd = new Page();
                        pageAdd.setImage(page.getImgUrl());
                        pageAdd.setText(page.getHtml());
                        teaser.getPages().add(pageAdd);
                    }

                    /***************set Auto Scroll*****************************************************/
                    com.teldenex.unified.ui.configuration.teaser.Teaser teaserAutoScroll;
                    if(preLogin){
                        teaserAutoScroll = teaserConfig.getPreLogin();  }
                    else{teaserAutoScroll = teaserConfig.getPostLogin();}
                    // Only the auto-scroll setting comes from the local configuration; the pages
                    // themselves come from CMS.
                    if (teaserAutoScroll != null)
                        teaser.setAutoScroll(teaserAutoScroll.getAutoScroll());

                } else {
                    // If the fetch has not succeeded or returned no teaser for this screen, the
                    // local configuration's pages are used as they are.
                    teaser = preLogin ? teaserConfig.getPreLogin() : teaserConfig.getPostLogin();
                }

/***************Adding Teaser Images and Text ****************/
            if (teaser.getPages() != null) {
                for (Page page : teaser.getPages()) {
                    items.add(new TeaserItem(page.getText(), page.getImage(), page.getJsonUrl()));
                }
            }
        }
        model.setTeasers(items);
        // The featured flag comes from the top-level configuration flag, not from the auto-scroll
        // value copied onto the teaser above.
        model.setFeatured(teaserConfig.isAutoScroll());
        ((ITeaserView) view).showTeasers(model);

    }

    @Override
    public void loadTeaser() {
        // Replaces the stored event on every call, so an earlier action id is never reused.
        navigationEvent = new NavigationEvent();
        LoginConfiguration loginConfig = new LoginConfiguration();
        loginConfig = LoginConfiguration.getInstance(activity);

        boolean enableWebLogin = false;
        int nextScreenId;

        if (loginConfig.getLoginWeb() != null) {
            // A missing web-login section leaves web login off.
            enableWebLogin = loginConfig.getLoginWeb().isLoginWeb();
        }
        /**
         * If web login is enabled then we can redirect to web page but
         * only for pre-login case.
         */
        if (enableWebLogin && loginStage == 0) {
            // Web login applies only before login; the configured link is mapped to a navigation
            // id the same way showSuccess maps screen names.
            nextScreenId = NavigationConstants.InternalRedirectMapings.lookup(loginConfig.getLoginWeb().getWebNavLink());
            navigationEvent.setActionId(nextScreenId);
        } else if (activity != null) {
            ((LoginActivity) (activity)).onTeaserFinished();
            return;
        }
        /**
         * Else we will redirect to either native login or to the screen
         * post login
         */
        else if (loginConfig.hasNetworkLogin()) {
            if (loginStage == 0) {
                SharedPreferences loginMapPref = activity.getSharedPreferences("network_pre_teaser", Context.MODE_PRIVATE);
                SharedPreferences.Editor loginEditor = loginMapPref.edit();
                loginEditor.putString("isEnabled", "true");
                // commit writes the flag synchronously, so it is stored before LoginActivity
                // starts and reads it.
                loginEditor.commit();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                navigationEvent.setActionId(NavigationConstants.HOME_SCREEN);
            }
        } else {
            nextScreenId = (loginStage == 0) ? NavigationConstants.LOGIN_SCREEN : NavigationConstants.HOME_SCREEN;
            navigationEvent.setActionId(nextScreenId);
        }
        UnifiedApp application = (UnifiedApp) activity.getApplication();
        // Only the branches that do not return reach this post. For web login the event carries
        // the mapped id.
        application.getEventBus().post(navigationEvent);
    }

    public void fetchTeasers() {
        hideProgress();
        // The future created here is not kept; the request sends itself through execute.
        RequestFuture.newFuture();
        new TeaserRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                onPageStarted();
                if (view != null) {
                    if (response.isStatusSuccess()) {
                        // The map is stored before onCreate, because onCreate reads it to pick the
                        // CMS pages.
                        teasersByScreen = response.getTeasers();
                        onCreate();
                    } else {
                        // A failed response still marks the teaser as shown and then moves on
                        // through loadTeaser, so the user is never stuck on an empty carousel.
                        hideTeaser();
                        if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage())) {
                            // The null check and the empty check together mean a blank server
                            // message is replaced by noDescriptionMessage.
                            showTeaser(response.getStatusUserMessage());
                        } else {
                            showTeaser(noDescriptionMessage);
                        }
                        loadTeaser();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onPageStarted();
                hideTeaser();
                // A network error with no message logs nothing, but it still marks the teaser as
                // shown and navigates.
                if (volleyError.getMessage() != null && !StringUtils.isNullOrEmpty(volleyError.getMessage())) {
                    showTeaser(volleyError.getMessage());
                }
                loadTeaser();
            }
        }, prepaid, screenNames).execute();
    }

    @Override
    public void hideTeaser() {
        String key = loginStage == 0 ? "show_pre_teaser" : "show_post_teaser";
        // The stored value is the string "true", under a separate key for each stage, so the two
        // carousels are tracked apart.
        AppPreferences.getInstance(activity).putValue(key, "true");
        AppPreferences.getInstance(activity).save();
    }

    @Override
    public void showNextTeaser() {
        if (loginStage != 0) {
            Account account = Session.getInstance().getCurrentAccount();
            // A prepaid account (typeKey matching "prepaid" in any case, such as "Prepaid") asks
            // for its own screen as well as the common post-login screen, and sets the prepaid
            // flag that the request carries.
            if (account != null && account.typeKey != null && account.typeKey.equalsIgnoreCase("prepaid")) {
                prepaid = true;
                screenNames.add("prepaid-post-login");
                screenNames.add("post-login-screen-v2");
                fetchTeasers();
            }else {
                screenNames.add("post-login-screen-v2");
                fetchTeasers();
            }
        } else {
            // Before login, CMS teasers are fetched only when the first configured page has no
            // JSON url; otherwise onCreate builds from the configuration without a request.
            if (StringUtils.isNullOrEmpty(TeaserConfiguration.getInstance(activity).getPreLogin().getPages().get(0).getJsonUrl())) {
                screenNames.add("pre-login-screen-v2");
                fetchTeasers();
            }else{onCreate();}
        }
    }


    @Override
    public void showPreviousTeaser () {
        Map<String, String> params = new HashMap<String, String>();
        if (loginStage == 0) {
            params.put("type", "pre-login");
        } else {
            params.put("type", "post-login");
        }
        // Only records an analytics event, tagged with the stage; no navigation happens here.
        LocalyticsEvents.getInstance().tagLocalyticsEvent("TeaserButtonClicked", activity, params);
    }

    @Override
    public void showTeaser (String showTeaserMessage){
        Map<String, String> params = new HashMap<>();
        params.put("failure reason", showTeaserMessage);
        // The message goes into the analytics event under "failure reason"; nothing is shown to
        // the user.
        LocalyticsEvents.getInstance().tagLocalyticsEvent("TeaserFailure", activity, params);
    }


    public interface ITeaserView extends IView {

        void showTeasers(TeaserFragmentModel model);
    }
}
