/*
 * Shows the phone number the login response will use on a confirmation screen. onCreate builds the
 * message only when the response has at least one account. It also enables the screen's buttons
 * straight away when the login configuration hides the terms and conditions. setActive calls
 * onCreate again, so each activation repeats both steps.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.umw.model.Account;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.StringUtils;

public class NetworkLoginConfirmationPresenter extends BasePresenter {

    private INetworkLoginConfirmationView confirmationView;
    private Activity activity;
    private Response response;
    private LoginConfiguration loginConfiguration;

    public NetworkLoginConfirmationPresenter(Activity activity, INetworkLoginConfirmationView view, Response response) {
        super(view);
        this.activity = activity;
        this.confirmationView = view;
        loginConfiguration = LoginConfiguration.getInstance(activity);
        this.response = response;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (response != null && response.getAccounts() != null && !response.getAccounts().isEmpty()) {
            confirmationView.showInformation(buildInformationMessage());
        }
        if (loginConfiguration.isHideTermsAndCondition()) {
            confirmationView.enableButtons();
        }
    }

    /**
     * Prefers the msisdn of the default account key, provided that key is in the accounts map and
     * its msisdn is non-empty. Otherwise it takes the first account the map's iterator returns. It
     * returns an empty string when that fallback account or its msisdn is missing. It needs a
     * non-empty accounts map, which onCreate checks before calling.
     */
    String buildInformationMessage() {
        String generalMsg = "";
        String msisdn;
        if (response.getDefaultAccountKey() != null && !StringUtils.isNullOrEmpty(response.getDefaultAccountKey()) && response.getAccounts().containsKey(response.getDefaultAccountKey()) && response.getAccounts().get(response.getDefaultAccountKey()).msisdn != null && !StringUtils.isNullOrEmpty(response.getAccounts().get(response.getDefaultAccountKey()).msisdn)) {
            msisdn = response.getAccounts().get(response.getDefaultAccountKey()).msisdn;
            generalMsg = activity.getString(R.string.key_network_login_confirmation_screen_information, msisdn);
        } else {
            Account aacount = response.getAccounts().entrySet().iterator().next().getValue();
            if (aacount != null && aacount.msisdn != null && !StringUtils.isNullOrEmpty(aacount.msisdn)) {
                msisdn = aacount.msisdn;
                generalMsg = activity.getString(R.string.key_network_login_confirmation_screen_information, msisdn);
            }
        }
        return generalMsg;
    }

    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        onCreate();
    }

    public interface INetworkLoginConfirmationView extends IView {
        void showInformation(String msg);

        void enableButtons();
    }
}
