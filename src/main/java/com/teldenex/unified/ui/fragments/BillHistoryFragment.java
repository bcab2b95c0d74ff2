/*
 * Lists past bills in an MaListView whose adapter comes from BillHistoryPresenter, and opens a
 * chosen bill's document through a BillDocumentPresenter created alongside it. initPresenter
 * builds both and calls onCreate on the history presenter directly. Results arrive through
 * showAdapter, showDocument or showBillNotFound.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.interfaces.presenters.IBillHistoryPresenter;
import com.teldenex.unified.ui.presenters.BillDocumentPresenter;
import com.teldenex.unified.ui.presenters.BillHistoryPresenter;
import com.teldenex.unified.utils.FileExternalViewer;

public class BillHistoryFragment extends BaseFragment implements BillDocumentPresenter.IBillDownloadView, BillHistoryPresenter.IBillHistoryView {
    @BindView(R.id.list)
    MaListView mList;

    private IBillHistoryPresenter historyPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bill_history, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void initPresenter(){
        BillDocumentPresenter documentPresenter = new BillDocumentPresenter(getActivity(),this);
        this.historyPresenter = new BillHistoryPresenter(getActivity(),this,documentPresenter);
        this.historyPresenter.onCreate();
    }

    @Override
    public void showAdapter(ListAdapter adapter){
        // Setting the adapter also clears the no-data state and signals the data load.
        mList.setAdapter(adapter);
        this.hideNoData();
        this.onDataLoadStart();
    }

    @Override
    public void showDocument(String url, String fileName) {
        // An empty url and a failed external open both show the same download error.
        if(TextUtils.isEmpty(url)){
            showBillNotFound();
        }else if(!FileExternalViewer.openFile(getContext(),url,fileName)){
            showBillNotFound();
        }
    }


    @Override
    public void showBillNotFound() {
        // Unlike the bill details screen, this uses the plain showErrorDialog rather than the
        // attached-only variant.
        BillHistoryFragment.this.showErrorDialog(getResources().getString(com.teldenex.unified.R.string.err_last_bill_download));
    }

}
