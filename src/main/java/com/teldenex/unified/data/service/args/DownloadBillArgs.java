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
        mDownloadLink = downloadLink;
        // The check reads the mDownloadLink field, which is assigned from the downloadLink
        // parameter above.
        if (!TextUtils.isEmpty(mDownloadLink))
        {
            args.getOpaqueData().put("link", mDownloadLink);
        }
    }
}
