package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the bill details view.
 */
public interface IBillDetailsPresenter extends IPresenter {
    /**
     * Loads a bill by ID and page.
     *
     * @param billId Bill identifier
     * @param page   Page index to load
     */
    void loadBillDetails(String billId, int page);

    /**
     * Loads bill details for the current selection.
     */
    void loadBill();
    /**
     * Exports the currently loaded bill.
     */
    void exportBill();
}
