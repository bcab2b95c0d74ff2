/*
 * Presenter that downloads a Bill object into a folder, or a bill file by id.
 */
package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.umw.model.Bill;

public interface IBillDownloadPresenter extends IPresenter {
    void downloadBill(Bill bill, String folder);
    void downloadBillFile(String billId);
}
