/*
 * Shows a single FAQ entry: showFaqEntry stores the entry and calls onCreate, which wraps it in a
 * CMSModelView and passes it to the view. loadContent hands a link to whichever app handles
 * ACTION_VIEW for that URI.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.teldenex.umw.model.FaqEntry;
import com.teldenex.unified.ui.interfaces.presenters.ICMSPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CMSModelView;
import com.teldenex.unified.utils.L;

public class CmsPresenter extends BasePresenter implements ICMSPresenter {

    private Activity activity;
    private FaqEntry faqEntry;

    public CmsPresenter(Activity activity, IViewCMS view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void showFaqEntry(FaqEntry faqEntry) {
        this.faqEntry = faqEntry;
        onCreate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no attached view, the call is logged and dropped.
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        CMSModelView model = new CMSModelView();
        // faqEntry is null if onCreate runs before showFaqEntry, and it is passed on as is.
        model.setFaq(faqEntry);
        ((IViewCMS)view).showCms(model);
    }

    @Override
    public void loadContent(String url) {
        Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(openUrl);
    }

    public interface IViewCMS extends IView {
        void showCms(CMSModelView model);
    }
}
