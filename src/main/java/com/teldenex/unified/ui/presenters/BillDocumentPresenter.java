/*
 * Fetches a bill's document either from an API or from a web page. For a bill flagged
 * downloadViaApi, it shows progress and runs a DownloadBillRequest. The reply's file path and the
 * requested mime type go to the view, and an error shows a bill-not-found message. Otherwise the
 * bill's detail download URL opens in the common web view screen, and a bill with neither does
 * nothing. downloadBillFile picks the first of the session's selected bills, while downloadBill
 * works on the bill it is given.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Bill;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.DownloadBillRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IBillDownloadPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;

public class BillDocumentPresenter extends BasePresenter implements IBillDownloadPresenter {

    private Activity activity;
    private IBillDownloadView downloadView;
    /**
     * Analytics event tagged after each successful document download.
     */
    private final String downloadedEventName = "bill_downloaded";

    public BillDocumentPresenter(final Activity activity, final IBillDownloadView downloadView) {
        super(downloadView);

        this.activity = activity;
        this.downloadView = downloadView;
    }

    @Override
    public void downloadBillFile(String mimie) {
        final List<Bill> selectedBills = Session.getInstance().getSelectedBills();
        // Only the first selected bill is used; a null or empty selection does nothing.
        if (selectedBills != null && selectedBills.size() > 0) {
            final Bill bill = selectedBills.get(0);
            if (bill.downloadViaApi) {
                requestBillDocument(null, mimie, bill);
            } else {
                if (bill.detailDownloadUrl != null && !StringUtils.isNullOrEmpty(bill.detailDownloadUrl)) {
                    // webview
                    openWebView(bill.detailDownloadUrl);
                }
            }
        }
    }

    /**
     * Navigate to web view
     *
     * @param url
     */
    public void openWebView(final String url) {
        // The web view screen reads the URL under webViewIdentifier and takes its header from the
        // bill file name string.
        final Bundle bundle = new Bundle();
        bundle.putString("webViewIdentifier", url);
        bundle.putString("header_title", activity.getString(R.string.bill_file_name));

        final UnifiedApp app = (UnifiedApp) activity.getApplication();
        app.getEventBus().post(new NavigationEvent(bundle, NavigationConstants.COMMON_WEB_VIEW_SCREEN));
    }

    //region ----------- IBillDownloadPresenter  -----------

    @Override
    public void downloadBill(final Bill bill, final String mimie) {
        // A null bill is ignored, so callers may pass the result of a map lookup directly.
        if (bill != null) {
            if (bill.downloadViaApi) {
                requestBillDocument(null, mimie, bill);
            } else {
                if (bill.detailDownloadUrl != null && !StringUtils.isNullOrEmpty(bill.detailDownloadUrl)) {
                    // webview
                    openWebView(bill.detailDownloadUrl);
                }
            }
        }
    }

    /**
     * Request bill document
     */
    private void requestBillDocument(final String billReference, final String mimie, Bill bill) {

        // Both listeners hide the progress shown here. Both callers pass the bill reference as
        // null, so the request gets only the bill.
        downloadView.showProgress();
        final DownloadBillRequest request = new DownloadBillRequest(activity, new Response.Listener<String>() {
            @Override
            public void onResponse(String path) {
                onDocumentReady(path);
            }

            /**
             * notify view that document is ready
             */
            public void onDocumentReady(final String path) {
                // The path from the request goes to the view together with the mime type the
                // caller chose.
                downloadView.hideProgress();
                LocalyticsEvents.getInstance().tagLocalyticsEvent(downloadedEventName, activity, null);
                downloadView.showDocument(path, mimie);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                downloadView.hideProgress();
                downloadView.showBillNotFound();
            }
        }, billReference, bill);
        request.execute();

    }

    //endregion

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //region ----------- IBillDownloadView -----------

    public interface IBillDownloadView extends IView {
        /**
         * path is the location returned by the download request; mimie is the type the caller
         * asked for, for example application/pdf.
         */
        void showDocument(String path, String mimie);

        void showBillNotFound();
    }

    //endregion
}
