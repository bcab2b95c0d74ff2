/*
 * Shows the code of one loyalty package and offers copying it, emailing its image and showing help
 * text. loadPointsCode picks the package out of the Session response with findPackage and keeps it
 * in pointsPackage. It then either renders the package at once through showCode or first replaces
 * it with the answer of LoyaltyPointsPackageDetailsRequest. pointsPackage is the state the later
 * calls share: showCode builds the view model from it and cancelPointsCode copies from it, so
 * neither does anything until a package has been found. The email request takes its package as an
 * argument instead.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.LoyaltyClubSendImageRequest;
import com.teldenex.unified.data.service.LoyaltyPointsPackageDetailsRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.presenters.ILoyaltyClubPointsCodePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubPointsCodeModel;

import java.util.List;

/**
 * The code of a redeemed package. Index -1 is the package the last redeem answered with; any other
 * index points into the history list or, for another link, into the available packages. Packages
 * flagged for more data are completed through "/getLoyaltyPointsPackageDetails".
 */
public class LoyaltyClubPointsCodePresenter extends BasePresenter implements ILoyaltyClubPointsCodePresenter {

    private Activity activity;
    private ILoyaltyClubPointsCodeView codeView;
    /**
     * Used only by findPackage: -1 ignores navigationLink, and any other value is checked only
     * against the list's size.
     */
    private int index;
    private String navigationLink;
    private LoyaltyPointsPackage pointsPackage;

    public LoyaltyClubPointsCodePresenter(Activity activity, ILoyaltyClubPointsCodeView view, int index, String navigationLink) {
        super(view);
        this.activity = activity;
        this.codeView = view;
        this.index = index;
        this.navigationLink = navigationLink;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitleRes(R.string.key_loyaltyprogram_title, activity);
        loadPointsCode();
    }

    @Override
    public void onStart() {
        onCreate();
    }

    @Override
    public void loadPointsCode() {
        pointsPackage = findPackage();
        if (pointsPackage == null) {
            showEmpty();
        } else if (pointsPackage.shouldFetchMoreData) {
            hideProgress();
            new LoyaltyPointsPackageDetailsRequest(activity, new com.android.volley.Response.Listener<Response>() {
                @Override
                public void onResponse(Response response) {
                    onPageStarted();
                    // A success status without a package in the answer still goes to
                    // handleResponse, so showCode never runs with the package unset.
                    if (response.isStatusSuccess() && response.getLoyaltyPointsPackage() != null) {
                        // The fetched package replaces the partial one, so a later copy or redraw
                        // uses the completed fields.
                        pointsPackage = response.getLoyaltyPointsPackage();
                        showCode();
                    } else {
                        handleResponse(response);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    handleVolleyError(error);
                }
            }, pointsPackage).execute();
        } else {
            showCode();
        }
    }

    /**
     * Example: index 2 with the history link returns the third history package. Index 5 against
     * three available packages returns null, which loadPointsCode turns into the empty state, as
     * it does for a missing list.
     */
    private LoyaltyPointsPackage findPackage() {
        Response response = Session.getInstance().getResponse();
        if (index == -1) {
            return response.getLoyaltyPointsPackage();
        }
        // The constant is the receiver of equals, so a null navigationLink falls through to the
        // available packages like any other link.
        List<LoyaltyPointsPackage> list = LoyaltyClubHistoryPresenter.NAVIGATION_LINK.equals(navigationLink)
                ? response.getLoyaltyPointsHistoryPackages() : response.getLoyaltyPointsAvailablePackages();
        return (list != null && index < list.size()) ? list.get(index) : null;
    }

    /**
     * The title is what the QR image encodes ("-" for none), the code line names the package and
     * the image url field carries the redeem date for the success text.
     */
    private void showCode() {
        // The view may be gone by the time the details answer arrives; nothing is built then.
        if (view == null) {
            return;
        }
        LoyaltyClubPointsCodeModel model = new LoyaltyClubPointsCodeModel();
        model.setTitle(pointsPackage.hasQR ? pointsPackage.code : "-");
        model.setCode(pointsPackage.name);
        model.setExpiry(pointsPackage.period);
        model.setMessage(pointsPackage.code);
        model.setBarcode(pointsPackage.description);
        model.setImageUrl(pointsPackage.date);
        // The raw package goes along with the model so the view can reach fields the model does
        // not carry.
        codeView.showCode(model, pointsPackage);
    }

    /**
     * Bound to the copy code button: puts the package's code on the clipboard.
     */
    @Override
    public void cancelPointsCode() {
        // Before a package has been found, or when none exists, the button does nothing.
        if (pointsPackage == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the package name and the copied text is its code.
        clipboard.setPrimaryClip(ClipData.newPlainText(pointsPackage.name, pointsPackage.code));
    }

    /**
     * Sends the code image to the given address; the view reads the answer's message from the
     * session.
     */
    @Override
    public void redeemPointsCode(String email, String image, LoyaltyPointsPackage selectedPackage) {
        hideProgress();
        new LoyaltyClubSendImageRequest(activity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    // The session is updated before showEmailSent, so the message the view reads
                    // from it is this answer's.
                    Session.getInstance().updateResponse(response);
                    if (view != null) {
                        codeView.showEmailSent();
                    }
                } else {
                    handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }, email, image, selectedPackage).execute();
    }

    /**
     * Right after a redeem the answer's own message tells how to use the code.
     */
    @Override
    public void showPointsCodeHelp() {
        // Takes the status message of whatever response the session holds last, so after another
        // request it is that request's message. A null message shows nothing.
        String message = Session.getInstance().getResponse().getStatusUserMessage();
        if (view != null && message != null) {
            codeView.showSnackbar(message);
        }
    }

    public interface ILoyaltyClubPointsCodeView extends IView {
        void showCode(LoyaltyClubPointsCodeModel model, LoyaltyPointsPackage pointsPackage);

        void showEmailSent();
    }
}
