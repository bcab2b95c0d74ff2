/*
 * Shows one content service chosen from the Session's last response. loadDetails reads the group
 * and position indexes from the map, caches the service's title, info, details URL and
 * subscription SMS recipient and text in fields, and then calls onCreate to push the title and
 * info to the view. showSmsDialog, sendSmsMessage and openDetailsUrl all read those cached fields,
 * so loadDetails must run before them.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;

import com.teldenex.umw.model.ContentServicesList;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.HashMap;

public class ServiceDetailsPresenter extends BasePresenter {

    /**
     * Map keys read by loadDetails: SELECTED_ITEM_KEY gives the group index and
     * DETAIL_POSITION_KEY gives the service index within that group.
     */
    public static String SELECTED_ITEM_KEY = "selectedItem";
    public static String DETAIL_POSITION_KEY = "detailPosition";
    public static String SERVICE_DETAILS_KEY = "serviceDetails";

    private Response response;
    private int selectedGroup;
    private int selectedPosition;
    private String title;
    private String info;
    private String detailsUrl;
    private String smsTo;
    private String smsContent;

    public interface IServiceDetailsView extends IView {
        void showSmsConfirmation(String smsTo, String title, String smsContent);
        void showDetails(String title, String info);
        void showMessage(String message);
    }

    private Activity activity;
    private IServiceDetailsView detailsView;

    public ServiceDetailsPresenter(Activity activity, IServiceDetailsView view) {
        super(view);
        this.activity = activity;
        this.detailsView = view;
    }

    @Override
    public void onCreate() {
        detailsView.showDetails(title, info);
    }

    public void loadDetails(HashMap<String, Integer> data) {
        response = Session.getInstance().getResponse();

        // Both keys must be present, because a missing key unboxes null into an int and throws.
        selectedGroup = data.get(SELECTED_ITEM_KEY);
        selectedPosition = data.get(DETAIL_POSITION_KEY);

        // Both indexes must be in range for the group list and for that group's services; each
        // field is read through the same lookup.
        title = response.getContentServicesList().get(selectedGroup).services.get(selectedPosition).getTitle();
        info = response.getContentServicesList().get(selectedGroup).services.get(selectedPosition).getInfo();
        detailsUrl = response.getContentServicesList().get(selectedGroup).services.get(selectedPosition).getDetailsURL();
        smsTo = response.getContentServicesList().get(selectedGroup).services.get(selectedPosition).getSubscribeSMS().getTo();
        smsContent = response.getContentServicesList().get(selectedGroup).services.get(selectedPosition).getSubscribeSMS().getContent();
        onCreate();
    }

    public void showSmsDialog() {
        detailsView.showSmsConfirmation(smsTo, title, smsContent);
    }

    public void sendSmsMessage() {
        try {
            // The text is sent directly with no sent or delivery intents, so the success message
            // shows as soon as the call returns; any exception shows the failure text instead.
            SmsManager.getDefault().sendTextMessage(smsTo, null, smsContent, null, null);
            detailsView.showMessage(activity.getString(R.string.sms_success));
        } catch (Exception e) {
            detailsView.showMessage(activity.getString(R.string.sms_failure));
        }
    }

    public void openDetailsUrl() {
        Bundle bundle = new Bundle();
        // The cached URL goes under the web view presenter's key and is posted as navigation to
        // the content service web screen.
        bundle.putString(ContentServiceWebViewPresenter.contentUrlKey, detailsUrl);
        UnifiedApp app = (UnifiedApp) activity.getApplication();
        app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.CONTENT_SERVICE_WEB_SCREEN));
    }
}
