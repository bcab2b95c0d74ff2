/*
 * Keeps the banner text and pushes it to the view each time it is set: setBannerText stores the
 * text and reruns onCreate, which turns loading on and passes the text to the view.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.ui.interfaces.views.IView;

public class MarketingBannerPresenter extends BasePresenter {
    private String bannerText;
    private Activity activity;

    public MarketingBannerPresenter(Activity activity, IMarketingBannerView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    public interface IMarketingBannerView extends IView {
        void showBannerText(String bannerText);
    }

    @Override
    public void onCreate() {
        // Turns loading on before showing; the banner page clears it once it has loaded.
        setLoading(true);
        ((IMarketingBannerView) view).showBannerText(bannerText);
    }

    /**
     * Each call shows the banner again; a null text is passed to the view as it is.
     */
    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
        onCreate();
    }
}
