/*
 * Builds the home screen from a model that a presenter delivers. Each model replaces the current
 * cards with cards built from its list, fills a header with the user's name and phone or account
 * number, and shows or hides a floating button that posts a voice-control navigation event.
 * Loading starts in initPresenter, which first asks for fine location permission unless the
 * session records that it was already asked; the presenter's onCreate runs on every outcome of
 * that request. When the presenter calls requestLocation, a Google API client is built and
 * connected, and each location fix goes back to the presenter, either to fetch store locations or
 * to update the closest-store card. Once the client exists it connects in onResume and disconnects
 * in onStop, and bill documents, rating prompts and surveys are shown when the presenter asks.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.atni.myaccount.gtt.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.CheckSurveyEventTriggerAndUpdateTriggerMap;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.RateMeDialogFragment;
import com.teldenex.unified.ui.dialogs.SurveyDialogFragment;
import com.teldenex.unified.ui.presenters.BillDocumentPresenter;
import com.teldenex.unified.ui.presenters.HomeFragmentPresenter;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.FlattenAccountNavigationItem;
import com.teldenex.unified.ui.viewmodel.HomeFragmentModel;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.StoreLocator.ClosestStoreCard;
import com.teldenex.unified.ui.widgets.StoreLocator.ClosestStoreCardData;
import com.teldenex.unified.ui.widgets.Welcome.WelcomeCardData;
import com.teldenex.unified.ui.widgets.factories.CardFactory;
import com.teldenex.unified.utils.FileExternalViewer;
import com.teldenex.unified.utils.GPSTracker;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends RefreshableFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, BillDocumentPresenter.IBillDownloadView,
        HomeFragmentPresenter.IHomeView {

    /**
     * Analytics key under which showHomeModel records the presenter's count of selectable
     * accounts.
     */
    private final String subscriptionTypeKey = "number of subscription type";
    /**
     * Request code passed to requestPermissionsIfNeeded and matched in onRequestPermissionsResult;
     * as a final field with a constant initializer it can serve as a switch case label.
     */
    private final int locationPermissionRequestCode = 123;

    @BindView(R.id.ll_card_container)    LinearLayout mCardContainer;
    @BindView(R.id.tv_card_greeting) MaTextView tvUserName;
    @BindView(R.id.phone_number_text) MaTextView tvPhoneNumber;
    @BindView(R.id.phone_number) MaTextView tvPhoneNumberLabel;
    @BindView(R.id.account_number) MaTextView tvAccountNumberLabel;
    @BindView(R.id.account_number_text) MaTextView tvAccountNumber;
    @BindView(R.id.extra_fields) LinearLayout extraFields;
    @BindView(R.id.account_number_layout) View accountNumberView;
    @BindView(R.id.header_container) View headerContainer;
    @BindView(R.id.divider) View dividerView;
    @BindView(R.id.fab_button) FloatingActionButton fabButton;

    private CheckSurveyEventTriggerAndUpdateTriggerMap surveyTriggerMap;

    private GPSTracker gpsTracker;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    /**
     * Holds the session's getPinRequired value from creation; the first showHomeModel call reports
     * it as "via side nav" and then clears it.
     */
    private boolean openedFromSideNav;

    @Override
    public void onCreate(Bundle savedInstanceStated) {
        // Read here, before any model is shown, so the first analytics event reflects the state at
        // creation.
        openedFromSideNav = Session.getInstance().getPinRequired();

        List<FlattenAccountNavigationItem> flattenedAccountList = Session.getInstance().flattenAccountNavigation();
        // The account-switch menu is offered only when there is more than one account to choose
        // from: exactly one flattened navigation item, or a selectable count of exactly 1, turns
        // it off.
        if ((flattenedAccountList != null && !flattenedAccountList.isEmpty() && flattenedAccountList.size() == 1) ||
                Session.getInstance().getSelectableCount() == 1) {
            setHasOptionsMenu(false);
        } else {
            setHasOptionsMenu(true);
        }

        super.onCreate(savedInstanceStated);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeFragmentPresenter) presenter).refreshIfPending();
        // The client only exists after startLocationUpdates has run, so nothing connects here
        // until the presenter has first asked for location.
        if (googleApiClient != null) {
            // If the location client has been created then try to connect
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null) {
            // If the location client has been created then disconnect
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.account_switch_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every selected item, whatever its id, posts the account-switch navigation event on the
        // application's event bus.
        NavigationEvent navigationEvent = new NavigationEvent();
        navigationEvent.setActionId(NavigationConstants.ACCOUNT_SWITCH);
        ((UnifiedApp)getActivity().getApplicationContext()).getEventBus().post(navigationEvent);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public int getRefreshViewId() {
        return R.id.root;
    }

    @Override
    public int getProgressColorResId() {
        return R.color.white;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onRefresh() {
        ((HomeFragmentPresenter) presenter).postHomeRefresh();
    }

    @Override
    public void initPresenter() {
        BillDocumentPresenter billDocumentPresenter = new BillDocumentPresenter(getActivity(), this);
        Bundle bundle = getArguments();
        // The presenter gets null when there are no arguments, an empty string when arguments
        // exist without the key, and the stored message otherwise.
        String error = bundle != null ? bundle.getString("data_load_error", "") : null;
        presenter = new HomeFragmentPresenter(getActivity(), this, billDocumentPresenter, error);

        // Permission is requested only once: requestLocationPermission sets the session flag, so
        // later instances start the presenter directly.
        if (Session.getInstance().isLocationPermissionRequested()) {
            presenter.onCreate();
        } else {
            requestLocationPermission();
        }
    }

    @Override
    public void showHomeModel(HomeFragmentModel model) {
        hideLoading();
        // Old cards are shut down one by one and only then removed, so each new model replaces the
        // cards instead of adding to them; every child is cast to BaseCard, so the container must
        // hold nothing else.
        if (mCardContainer.getChildCount() > 0) {
            for (int i = 0; i < mCardContainer.getChildCount(); i++) {
                BaseCard baseCard = (BaseCard) mCardContainer.getChildAt(i);
                baseCard.shutdown();
            }
            mCardContainer.removeAllViews();
        }
        List<CardEx> cards = model.getCards();
        if (cards != null) {
            for (CardEx cardEx : cards) {
                // Cards are added in model order; a null card list leaves the container empty.
                View cardViewReal = CardFactory.getCard(cardEx.getCardType(), getActivity(), cardEx.getCardData());
                mCardContainer.addView(cardViewReal);
            }
        }
        ((HomeFragmentPresenter)presenter).requestSurvey();
        Map<String, String> analyticsMap = new HashMap<>();
        // Example: the first model shown after creation with getPinRequired true tags "yes"; every
        // later refresh tags "no", because the flag is cleared below.
        if (openedFromSideNav) {
            analyticsMap.put("via side nav", "yes");
        } else {
            analyticsMap.put("via side nav", "no");
        }

        openedFromSideNav = false;

        analyticsMap.put(subscriptionTypeKey, ((HomeFragmentPresenter)presenter).countSelectableAccounts());
        LocalyticsEvents.getInstance().tagLocalyticsEvent("HomeFragmentScreen", getContext(), analyticsMap);
        LocalyticsEvents.getInstance().tagScreen("HomeFragmentScreen", getContext());

        hideNoData();

        // The button is re-evaluated on every model, so a configuration change takes effect on the
        // next refresh.
        if (CommonConfiguration.getInstance(getActivity()).isAssistantEnabled()) {
            fabButton.setVisibility(View.VISIBLE);
            fabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationEvent navigationEvent = new NavigationEvent();
                    navigationEvent.setActionId(NavigationConstants.VOICE_CONTROL);
                    ((UnifiedApp)getActivity().getApplicationContext()).getEventBus().post(navigationEvent);
                }
            });
        } else {
            fabButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRatingPrompt() {
        RateMeDialogFragment newFragment = new RateMeDialogFragment();
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getActivity().getSupportFragmentManager(), RateMeDialogFragment.class.getSimpleName());
        // The dialog is shown first and then has setCancelable(false) applied, the same order used for the
        // survey dialog in refreshSurvey.
        newFragment.setCancelable(false);
    }


    @Override
    public void showErrorDialogIfAttached(String errorMessage) {
        hideLoading();
        super.showErrorDialogIfAttached(errorMessage);
    }

    @Override
    public void showDocument(String url, String fileName) {
        // A null or empty URL and a document that cannot be opened both lead to the same
        // bill-not-found error dialog.
        if (TextUtils.isEmpty(url)) {
            showBillNotFound();
        } else {
            if (!FileExternalViewer.openDocument(getContext(), url, fileName)) {
                showBillNotFound();
            }
        }
    }

    @Override
    public void showBillNotFound() {
        showErrorDialog(getResources().getString(com.teldenex.unified.R.string.err_last_bill_download));
    }

    @Override
    public void requestLocation() {
        startLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty result array skips everything here, including presenter.onCreate and
        // setSkipBind; otherwise the presenter is told to skip binding after any request code,
        // even ones passed to super.
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case locationPermissionRequestCode:
                    // A grant and a denial both start the presenter; a grant also checks whether
                    // location is available and, if it is not, shows the tracker's settings alert.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        presenter.onCreate();
                        gpsTracker = new GPSTracker(getActivity());
                        if (!gpsTracker.isLocationAvailable()) {
                            gpsTracker.showSettingsAlert();
                        }
                    } else {
                        presenter.onCreate();
                        Snackbar.make(rootView, getString(com.teldenex.unified.R.string.store_locator_permission_denied_error), Snackbar.LENGTH_LONG).show();
                    }
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }

            ((HomeFragmentPresenter)presenter).setSkipBind(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 2, from any request code, shows the permission-denied snackbar;
        // either way the fragment is marked not resumed and the presenter's onCreate runs again.
        if (resultCode == 2) {
            gpsTracker = new GPSTracker(getActivity());
            if (!gpsTracker.isLocationAvailable()) {
                gpsTracker.showSettingsAlert();
            }
        } else {
            Snackbar.make(rootView, getString(com.teldenex.unified.R.string.store_locator_permission_denied_error), Snackbar.LENGTH_LONG).show();
        }
        setResumed(false);
        presenter.onCreate();
    }

    /**
     * Asks for updates every 20 000 ms, no more often than every 5 000 ms, only after a move of at
     * least 10 m, at high accuracy. It runs only just before the client is built, so onConnected
     * always has a request to use.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(20000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setSmallestDisplacement(10.0F);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse permission is enough; with neither, the connection stays open but
        // no updates are requested.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        L.logMessage("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        L.logMessage("onConnectionFailed " + connectionResult.getErrorMessage());
    }


    public void startLocationUpdates() {
        // The first call builds the request and the client and connects, and updates are then
        // requested in onConnected; a call while connected requests updates directly. A client
        // that exists but is not connected is replaced with a new one.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission granted, so location updates cannot be requested
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, this.locationRequest, this);
        } else {
            createLocationRequest();
            googleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .addApi(LocationServices.API)
                    .build();
            googleApiClient.connect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // With no cached store list (null holder, null list or empty list), the presenter is asked
        // to load stores for this fix; otherwise it updates from the cached list.
        if (Session.getInstance().storeLocations == null ||
                Session.getInstance().storeLocations.getStoreLocations() == null ||
                Session.getInstance().storeLocations.getStoreLocations().size() == 0) {
            ((HomeFragmentPresenter) presenter).requestStoreLocations(location);
        } else {
            ((HomeFragmentPresenter) presenter).onLocationUpdated(location);
        }
    }

    @Override
    public void showClosestStore(ClosestStoreCardData data) {
        // Only the first ClosestStoreCard is considered, and the loop stops there even when data
        // is null or its first line item is empty; in that case the card keeps its old data.
        for (int i = 0; i < mCardContainer.getChildCount(); i++) {
            BaseCard baseCard = (BaseCard) mCardContainer.getChildAt(i);
            if (baseCard instanceof ClosestStoreCard) {
                if (data != null && !StringUtils.isNullOrEmpty(data.getLineItem1())) {
                    baseCard.setData(data);
                    ((ClosestStoreCard) baseCard).reload();
                }
                break;
            }
        }
    }

    @Override
    public void refreshSurvey() {
        // The trigger map is rebuilt on every call, so each check reads fresh trigger state from
        // the context.
        surveyTriggerMap = new CheckSurveyEventTriggerAndUpdateTriggerMap(getContext());
        int postId = surveyTriggerMap.findPostIdByEvent("home");
        // Integer.MIN_VALUE is the lookup's result when no survey is tied to the "home" event.
        if (postId != Integer.MIN_VALUE) {
            // Each call with a matching survey counts one occurrence; the dialog opens only once
            // completeTrigger reports the trigger as complete, and it receives the post id as
            // "surveyTriggerType".
            surveyTriggerMap.incrementOccurrence(postId);
            if (surveyTriggerMap.completeTrigger(postId)) {
                SurveyDialogFragment newFragment = new SurveyDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("surveyTriggerType", postId);
                newFragment.setArguments(bundle);
                newFragment.setTargetFragment(this, 0);
                newFragment.show(getActivity().getSupportFragmentManager(), SurveyDialogFragment.class.getSimpleName());
                newFragment.setCancelable(false);
            }
        }
    }

    @Override
    public void showWelcome(WelcomeCardData cardData) {
        // Name order: the greeting when the name is hidden, then the full name, then the short
        // name, then the greeting; for example, a null full name and a short name "X" show "X".
        if(cardData.getHideName()){
            tvUserName.setText(getContext().getText(com.teldenex.unified.R.string.welcome_greeting).toString());
        }else{
            if(cardData.getFullName() != null && !StringUtils.isNullOrEmpty(cardData.getFullName())){
                tvUserName.setText(cardData.getFullName());
            }else if(cardData.getName() != null && !StringUtils.isNullOrEmpty(cardData.getName())){
                tvUserName.setText(cardData.getName());
            }else{
                tvUserName.setText(getContext().getText(com.teldenex.unified.R.string.welcome_greeting).toString());
            }
        }
        if(cardData.isExtraFields()){
            // With no phone number, the phone row shows the account number instead, and the
            // separate account column and divider are hidden, with the phone texts aligned left.
            if(cardData.getPhoneNumber() != null){
                if(!TextUtils.isEmpty(cardData.getPhoneNumberTitle())) tvPhoneNumberLabel.setText(cardData.getPhoneNumberTitle());
                tvPhoneNumber.setText(cardData.getPhoneNumber());
            }else{
                if(!TextUtils.isEmpty(cardData.getAccountNumberTitle())) tvPhoneNumberLabel.setText(cardData.getAccountNumberTitle());
                tvPhoneNumber.setText(cardData.getAccountNumber());
                tvAccountNumber.setVisibility(View.GONE);
                accountNumberView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                tvPhoneNumber.setGravity(Gravity.LEFT);
                tvPhoneNumberLabel.setGravity(Gravity.LEFT);
            }

            // If the phone number was null, this branch only sets text on a view that is already
            // hidden, so the account number appears just once, in the phone row.
            if(cardData.getAccountNumber() != null){
                if(!TextUtils.isEmpty(cardData.getAccountNumberTitle())) tvAccountNumberLabel.setText(cardData.getAccountNumberTitle());
                tvAccountNumber.setText(cardData.getAccountNumber());
            }else{
                tvAccountNumber.setVisibility(View.GONE);
                accountNumberView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                tvPhoneNumber.setGravity(Gravity.LEFT);
                tvPhoneNumberLabel.setGravity(Gravity.LEFT);
            }
        }else{
            // The whole block of phone and account rows is hidden when the card data has no extra
            // fields.
            extraFields.setVisibility(View.GONE);
        }

        // The header becomes visible only here; showNoData hides it again.
        headerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData(String msg) {
        super.showNoData(msg);
        headerContainer.setVisibility(View.GONE);
    }

    @Override
    public void showDefaultError() {
        showNoData(getResources().getString(com.teldenex.unified.R.string.key_no_home_table_data));
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked. The session flag is set before asking, whatever the
     * outcome, and presenter.onCreate runs here when permission is already granted or when
     * requestPermissionsIfNeeded returns false; otherwise onRequestPermissionsResult starts it.
     */
    public void requestLocationPermission() {
        int currentPermissionStatus = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        Session.getInstance().setLocationPermissionRequested(true);
        if (currentPermissionStatus == PackageManager.PERMISSION_GRANTED) {
            presenter.onCreate();
        } else {
            if (!requestPermissionsIfNeeded(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    locationPermissionRequestCode)) {
                presenter.onCreate();
            }
        }
    }

    public void clearCards() {
        // mCardContainer becomes null when the view bindings are cleared, so this check lets
        // callers clear cards after that point.
        if (mCardContainer != null) {
            if (mCardContainer.getChildCount() > 0) {
                for (int i = 0; i < mCardContainer.getChildCount(); i++) {
                    BaseCard baseCard = (BaseCard) mCardContainer.getChildAt(i);
                    baseCard.shutdown();
                }
                mCardContainer.removeAllViews();
            }
        }
    }
}
