/*
 * Drives the call-me screen, where the user asks to be called back at a phone number. onCreate
 * loads the common configuration and gives the view its line mask, unless a one-shot skip flag set
 * through setCallMeEnabled tells it to return at once. requestCallBack sends the number, reduced
 * to digits when a mask is in use. It then shows the server's status message whether or not the
 * request succeeded. cancelCallBack either re-enables the buttons or shows contacts, depending on
 * the contacts permission.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.CallMeRequest;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.ICallMePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.StringUtils;

public class CallMePresenter extends BasePresenter implements ICallMePresenter {

    private ICallMeView view;
    private Activity activity;
    private CommonConfiguration commonConfig;
    /**
     * Set by setCallMeEnabled(true) and cleared by the next onCreate, so it suppresses exactly one
     * refresh.
     */
    private boolean skipNextUpdate;
    /**
     * Cached mask, read from the configuration in onCreate and refreshed in requestCallBack when
     * the configuration has a non-empty one.
     */
    String lineMask;

    public CallMePresenter(Activity activity, ICallMeView view){
        super(view);
        this.activity = activity;
        this.view = view;
        this.skipNextUpdate = false;
        this.setToolbarTitleRes(R.string.key_call_me_page_title, activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Clearing the flag here makes the skip one-shot; the following onCreate loads the
        // configuration and mask again.
        if (skipNextUpdate) {
            skipNextUpdate = false;
            return;
        }
        commonConfig = CommonConfiguration.getInstance(activity);
        lineMask = commonConfig.getLineMask();
        view.showMask(lineMask);
    }

    @Override public void requestCallBack(String phoneNumber) {
        String requestPhoneNumber;
        // A non-empty mask in the configuration replaces the cached one; otherwise the value from
        // onCreate is kept.
        if (commonConfig != null &&
            commonConfig.getLineMask() != null &&
            !StringUtils.isNullOrEmpty(commonConfig.getLineMask())) {
            lineMask = commonConfig.getLineMask();
        }

        //pass only digits to the server if a mask has been set
        if (commonConfig != null &&
            !TextUtils.isEmpty(lineMask)) requestPhoneNumber = MaskedUtils.digitsOnly(phoneNumber);
        else requestPhoneNumber = phoneNumber;

        setLoading(true);
        new CallMeRequest(
                activity,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        onResponseReceived((com.teldenex.umw.response.Response) o);
                    }

                    // Both outcomes show the server's status message; only network errors go to
                    // the base error handler.
                    public void onResponseReceived(com.teldenex.umw.response.Response response) {
                        CallMePresenter.this.onPageStarted();
                        if(response.isStatusSuccess()){
                            view.showMessage(response.getStatusUserMessage());
                        }else{
                            view.showMessage(response.getStatusUserMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CallMePresenter.this.onPageStarted();
                CallMePresenter.this.handleVolleyError(error);
            }
        }, requestPhoneNumber).execute();
    }

    /**
     * Without the contacts permission the buttons are re-enabled; with it the contacts are shown.
     */
    @Override public void cancelCallBack() {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            view.enableButtons();
        }
        else {
            view.showContacts();
        }
    }

    @Override
    public void setCallMeEnabled(boolean enabled) {
        this.skipNextUpdate = enabled;
    }

    /**
     * Each activation runs onCreate again, so a pending skip flag makes that activation leave the
     * mask as it is.
     */
    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        onCreate();
    }

    public interface ICallMeView extends IView {
        void showMask(String mask);

        void enableButtons();

        void showContacts();

        void showMessage(String message);
    }
}
