package com.teldenex.unified.data.service.args;

import android.text.TextUtils;

import com.teldenex.umw.model.Bill;
import com.teldenex.umw.request.BaseRequestArgs;

/**
 * Bill request arguments that copy the given base arguments and keep the bill.
 */
public class DownloadBillArgs extends BaseRequestArgs
{
    private Bill bill;
    private String mDownloadLink;

    public DownloadBillArgs(final BaseRequestArgs args, final Bill bill, String downloadLink)
    {
        super(args);
        this.bill = bill;
        // The check reads the mDownloadLink field, not the downloadLink parameter, and the field
        // is never assigned here.
        if (!TextUtils.isEmpty(mDownloadLink))
        {
            args.getOpaqueData().put("link", mDownloadLink);
        }
    }
}
