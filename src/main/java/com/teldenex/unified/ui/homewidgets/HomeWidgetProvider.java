/*
 * Draws a home screen usage widget from a parcelable model and handles the broadcasts its buttons
 * and the fetch service send back. onReceive routes on the DATA_FETCHED extra first and then on
 * the action: the arrows shift the page index by one, fetched data clears the refreshing flag and
 * redraws, and any other broadcast starts RemoteFetchService and redraws with a progress
 * indicator. updateWidgets builds the RemoteViews, choosing bindPage, showNoPages or showNoData.
 * It stores the model and page index in each arrow and refresh PendingIntent, so the next
 * broadcast can redraw without refetching.
 */
package com.teldenex.unified.ui.homewidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.activites.SplashActivity;
import com.teldenex.unified.utils.Logger;
import com.teldenex.unified.utils.StringUtils;

/**
 * Home screen widget provider.
 */
public class HomeWidgetProvider extends AppWidgetProvider {
    /**
     * When true, updateWidgets shows the updating text and progress bar in place of the refresh
     * button; onReceive sets it just before the refresh redraw and clears it when fetched data
     * arrives.
     */
    private boolean refreshing=false;

    /**
     * Redraws widgets for model at page_index, which may be out of range because onReceive passes
     * the stored index plus or minus one; a null model gives the no-data view and an empty page
     * list gives the no-pages view.
     */
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, HomeWidgetModel model,int page_index ) {
        Logger.logMessage("HomeWidget onUpdate page "+page_index+" model "+model);

        // Get all ids
        ComponentName thisWidget = new ComponentName(context,
                HomeWidgetProvider.class);
        // The loop runs over every widget id the manager reports for this provider, so all of them
        // get the same model and page.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int widgetId : allWidgetIds) {

            Logger.logMessage("HomeWidget updating "+widgetId);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.home_widget_layout);

            if(model!=null) {
                Logger.logMessage(" pages "+model.pages.size());
                // An empty page list shows the no-pages message, and tapping it opens
                // SplashActivity marked as coming from the widget.
                if (model.pages.size() == 0) {
                    showNoPages(remoteViews, context);
                    Intent clickActivity = new Intent(context, SplashActivity.class);
                    clickActivity.putExtra("com.awarex.FROM_WIDGET", true);
                    // Request code 0 with equal intents yields the same PendingIntent each time,
                    // because extras do not make PendingIntents distinct.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context,  0, clickActivity, 0);
                    remoteViews.setOnClickPendingIntent(R.id.empty_view, pendingIntent);
                } else {
                    // Clamps the index into the page list: with 3 pages, 5 becomes min(5, 2) = 2
                    // and -1 becomes max(0, -1) = 0.
                    page_index = Math.max(0, Math.min(page_index, model.pages.size() - 1));
                    HomeWidgetPage page = model.pages.get(page_index);
                    bindPage(remoteViews, page);
                    // display prev or next arrow if necessary
                    if(page_index>0){
                        // The previous arrow carries the current index, and onReceive subtracts
                        // one on NAV_LEFT.
                        Intent navIntent = new Intent(context, HomeWidgetProvider.class);
                        navIntent.setAction("com.awarex.NAV_LEFT");
                        navIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                        navIntent.putExtra("com.awarex.MODEL", model);
                        navIntent.putExtra("com.awarex.CURRENT_PAGE",page_index);
                        // With request code 0, PendingIntents differ here only by action;
                        // FLAG_UPDATE_CURRENT replaces the stored extras with this widget's model
                        // and page.
                        remoteViews.setOnClickPendingIntent(R.id.chevron_previous, PendingIntent.getBroadcast(context,0,navIntent,PendingIntent.FLAG_UPDATE_CURRENT));
                        remoteViews.setViewVisibility(R.id.chevron_previous,View.VISIBLE);
                    }
                    else{
                        remoteViews.setViewVisibility(R.id.chevron_previous,View.GONE);
                    }
                    // The next arrow shows only if a page follows: with 3 pages at index 1, 3 > 2
                    // shows it, and at index 2 it is hidden.
                    if(model.pages.size()>page_index+1) {
                        Intent navIntent = new Intent(context, HomeWidgetProvider.class);
                        navIntent.setAction("com.awarex.NAV_RIGHT");
                        navIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                        navIntent.putExtra("com.awarex.CURRENT_PAGE",page_index);
                        navIntent.putExtra("com.awarex.MODEL", model);
                        remoteViews.setOnClickPendingIntent(R.id.chevron_next, PendingIntent.getBroadcast(context,0,navIntent,PendingIntent.FLAG_UPDATE_CURRENT));
                        remoteViews.setViewVisibility(R.id.chevron_next,View.VISIBLE);
                    }
                    else{
                        remoteViews.setViewVisibility(R.id.chevron_next,View.GONE);
                    }
                }
                // This block also runs after showNoPages, so a non-refreshing redraw makes the
                // refresh button visible again on the no-pages view.
                if (refreshing) {
                    remoteViews.setTextViewText(R.id.updated_on, context.getString(R.string.widget_updating_text));
                    remoteViews.setViewVisibility(R.id.refresh_progressbar, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.refresh_button, View.GONE);
                } else {

                    // The updated-on line is filled from the session's getUpdatedOn value; when that
                    // is null or empty the line is blanked.
                    if (StringUtils.isNullOrEmpty(Session.getInstance().getUpdatedOn())) {
                        remoteViews.setTextViewText(R.id.updated_on, "");
                    } else {
                        remoteViews.setTextViewText(R.id.updated_on, context.getString(R.string.widget_updated_on, Session.getInstance().getUpdatedOn()));
                    }
                    remoteViews.setViewVisibility(R.id.refresh_progressbar, View.GONE);
                    remoteViews.setViewVisibility(R.id.refresh_button, View.VISIBLE);

                }
            }
            else {
                // no data
                showNoData(remoteViews,context);
                // open app on click
                Intent clickActivity = new Intent(context, SplashActivity.class);
                clickActivity.putExtra("com.awarex.FROM_WIDGET", true);
                // A null model, which the service's cleanup path sends, gives the no-data view;
                // the refreshing block is skipped, so the refresh button stays hidden.
                PendingIntent pendingIntent = PendingIntent.getActivity(context,  0, clickActivity, 0);
                remoteViews.setOnClickPendingIntent(R.id.empty_view, pendingIntent);
            }
            // The refresh intent carries the model and page back, so onReceive can redraw the same
            // page with the spinner while the fetch runs.
            Intent intent = new Intent(context, HomeWidgetProvider.class);
            intent.setAction("com.awarex.REFRESH_DATA");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra("com.awarex.MODEL", model);
            intent.putExtra("com.awarex.CURRENT_PAGE",page_index);
            // Register an onClickListener
            remoteViews.setOnClickPendingIntent(R.id.refresh_button, PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT));



            // A tap anywhere on the content opens SplashActivity; this is the same PendingIntent
            // used for the empty view.
            Intent clickActivity = new Intent(context, SplashActivity.class);
            clickActivity.putExtra("com.awarex.FROM_WIDGET", true);
            PendingIntent pendingIntent = PendingIntent.getActivity(context,  0, clickActivity, 0);
            remoteViews.setOnClickPendingIntent(R.id.widget_content, pendingIntent);

            // Nothing drawn above reaches the home screen until this call pushes the views for
            // this widget.
            appWidgetManager.updateAppWidget(widgetId, remoteViews);

        }

    }

    /**
     * Hides every page element and the navigation and refresh controls, and shows the empty view
     * with the no-pages message; it differs from showNoData only in the text.
     */
    private void showNoPages(RemoteViews remoteViews, Context context) {
        remoteViews.setViewVisibility(R.id.usage_name,View.GONE);
        remoteViews.setViewVisibility(R.id.line2,View.GONE);

        remoteViews.setViewVisibility(R.id.updated_on,View.VISIBLE);
        remoteViews.setViewVisibility(R.id.empty_view,View.VISIBLE);
        remoteViews.setTextViewText(R.id.empty_view, context.getText(R.string.widget_no_pages_available));
        remoteViews.setViewVisibility(R.id.chevron_next,View.GONE);
        remoteViews.setViewVisibility(R.id.chevron_previous,View.GONE);
        remoteViews.setViewVisibility(R.id.refresh_button,View.GONE);
        remoteViews.setViewVisibility(R.id.usage_gauge,View.GONE);
        remoteViews.setViewVisibility(R.id.title,View.GONE);
        remoteViews.setViewVisibility(R.id.label1,View.GONE);
        remoteViews.setViewVisibility(R.id.label2,View.GONE);

    }

    /**
     * Picks one of four gauge progress bars by usage band and shows it alone; a null percentage
     * hides the whole gauge.
     */
    protected void bindPage(RemoteViews remoteViews, HomeWidgetPage page) {

        Double usage=page.percentage;
        if (usage != null) {
            // Bands are (0, 25], (25, 50] and (50, 100], with upper bounds included: 25.0 uses the
            // first bar and 25.4 uses the second with progress round(25.4) = 25. Zero, negative
            // values and anything above 100 fall to the overage bar.
            if(usage<=25.0 && usage>0.0) {
                // display first color
                remoteViews.setViewVisibility(R.id.gauge_arc_color_third, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.gauge_arc_color_second, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_arc_color, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_overage_color, View.GONE);
                remoteViews.setProgressBar(R.id.gauge_arc_color_third, 100, (int) Math.round(usage), false);
            }else
            if(usage>25.0 && usage<=50.0) {
                // display second color
                remoteViews.setViewVisibility(R.id.gauge_arc_color_third, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_arc_color_second, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.gauge_arc_color, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_overage_color, View.GONE);
                remoteViews.setProgressBar(R.id.gauge_arc_color_second, 100, (int) Math.round(usage), false);
            }
            else
            if(usage>50.0 && usage<=100.0) {
                // display third color
                remoteViews.setViewVisibility(R.id.gauge_arc_color_third, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_arc_color_second, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_arc_color, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.gauge_overage_color, View.GONE);
                remoteViews.setProgressBar(R.id.gauge_arc_color, 100, (int) Math.round(usage), false);
            }
            else {
                // show overage color for anything outside the ranges above
                remoteViews.setViewVisibility(R.id.gauge_arc_color_third, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_arc_color_second, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_arc_color, View.GONE);
                remoteViews.setViewVisibility(R.id.gauge_overage_color, View.VISIBLE);
                remoteViews.setProgressBar(R.id.gauge_overage_color, 100, (int) Math.round(usage), false);
            }

            remoteViews.setViewVisibility(R.id.usage_gauge,View.VISIBLE);
        }
        else
        {
            remoteViews.setViewVisibility(R.id.usage_gauge, View.GONE);
        }

        // The title, detail and expiry date are each shown only when non-empty, so a page can show
        // any subset of the three lines.
        if(!StringUtils.isNullOrEmpty(page.title)) {
            remoteViews.setTextViewText(R.id.title, page.title);
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
        }
        else
            remoteViews.setViewVisibility(R.id.title, View.GONE);

        if(!StringUtils.isNullOrEmpty(page.detail)) {
            remoteViews.setTextViewText(R.id.label1, page.detail);
            remoteViews.setViewVisibility(R.id.label1, View.VISIBLE);
        }
        else
            remoteViews.setViewVisibility(R.id.label1, View.GONE);

        if(!StringUtils.isNullOrEmpty(page.expiryDate)) {
            remoteViews.setTextViewText(R.id.label2, page.expiryDate);
            remoteViews.setViewVisibility(R.id.label2, View.VISIBLE);
        }
        else
            remoteViews.setViewVisibility(R.id.label2, View.GONE);


        // Hides the empty-state message that showNoPages and showNoData display.
        remoteViews.setViewVisibility(R.id.updated_on,View.VISIBLE);
        remoteViews.setViewVisibility(R.id.empty_view,View.GONE);
    }

    /**
     * Shown when the model is null; the refresh button it hides stays hidden, because
     * updateWidgets skips the refreshing block for a null model.
     */
    protected void showNoData(RemoteViews remoteViews, Context context) {


        remoteViews.setViewVisibility(R.id.usage_name,View.GONE);
        remoteViews.setViewVisibility(R.id.line2,View.GONE);

        remoteViews.setViewVisibility(R.id.updated_on,View.VISIBLE);
        remoteViews.setViewVisibility(R.id.empty_view,View.VISIBLE);
        remoteViews.setTextViewText(R.id.empty_view, context.getText(R.string.home_widget_no_data_msg));
        remoteViews.setViewVisibility(R.id.chevron_next,View.GONE);
        remoteViews.setViewVisibility(R.id.chevron_previous,View.GONE);
        remoteViews.setViewVisibility(R.id.refresh_button,View.GONE);
        remoteViews.setViewVisibility(R.id.usage_gauge,View.GONE);
        remoteViews.setViewVisibility(R.id.title,View.GONE);
        remoteViews.setViewVisibility(R.id.label1,View.GONE);
        remoteViews.setViewVisibility(R.id.label2,View.GONE);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass still dispatches the standard widget broadcasts to callbacks such as
        // onEnabled and onDisabled before the custom routing below.
        super.onReceive(context, intent);
        Logger.logMessage("HomeWidget onReceive");
        int currentPage=0;
        // Missing page extras default to page 0.
        currentPage=intent.getIntExtra("com.awarex.CURRENT_PAGE",0);
        // The DATA_FETCHED extra is checked before the action, because the service sends it under
        // the standard update action.
        if(intent.hasExtra("com.awarex.DATA_FETCHED")){
            Logger.logMessage("HomeWidget hasExtra DATA_FETCHED");
            int appWidgetId=0;
            refreshing=false;
            appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            Bundle bundle=intent.getBundleExtra("com.awarex.MODEL");
            // The service wraps the model in a Bundle, so it is read from there; a null model
            // leads to the no-data view.
            HomeWidgetModel model = (HomeWidgetModel)bundle.getParcelable("com.awarex.MODEL");

            // The single id is passed, but updateWidgets redraws every widget of this provider.
            int [] appWidgetIds = {appWidgetId};
            updateWidgets(context,appWidgetManager,appWidgetIds,model,currentPage);
        }
        else {
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Arrow taps move the stored index by one and redraw from the model carried in the
            // intent, with no fetch. NAV_LEFT from page 0 gives -1, which updateWidgets clamps to
            // 0.
            if("com.awarex.NAV_LEFT".equals(intent.getAction())) {
                int[] appWidgetIds = {appWidgetId};
                HomeWidgetModel model = intent.getParcelableExtra("com.awarex.MODEL");
                updateWidgets(context, appWidgetManager, appWidgetIds, model, currentPage-1);
                LocalyticsEvents.getInstance().tagWidgetSwitched();
            }else if("com.awarex.NAV_RIGHT".equals(intent.getAction())) {
                int[] appWidgetIds = {appWidgetId};
                HomeWidgetModel model = intent.getParcelableExtra("com.awarex.MODEL");
                updateWidgets(context, appWidgetManager, appWidgetIds, model, currentPage+1);
                LocalyticsEvents.getInstance().tagWidgetSwitched();
            }else
            {
                // Every other broadcast takes this branch, including the refresh button's
                // REFRESH_DATA and the system widget broadcasts.
                Logger.logMessage("HomeWidget Starting service");
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                LocalyticsEvents.getInstance().tagWidgetRefreshed();
                // On O and later the work is enqueued without a widget id, so the service fetches
                // for id 0, meaning all widgets. Earlier versions start the service with this
                // widget's id, and onStartCommand handles it.
                if (currentapiVersion >= Build.VERSION_CODES.O) {
                    RemoteFetchService.startFetch(context.getApplicationContext());

                } else {
                    Intent service = new Intent(context, RemoteFetchService.class);
                    service.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    context.startService(service);
                }
                // Set before the redraw below so it shows the spinner; it is cleared when
                // DATA_FETCHED arrives.
                refreshing=true;
                int[] appWidgetIds = {appWidgetId};
                HomeWidgetModel model = intent.getParcelableExtra("com.awarex.MODEL");
                updateWidgets(context, appWidgetManager, appWidgetIds, model, currentPage);
            }
        }

    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context,appWidgetManager,appWidgetId,newOptions);
             int appWidgetIds[]={appWidgetId};
        // A change of size or options redraws only through onUpdate for this one widget.
        onUpdate( context,  appWidgetManager,  appWidgetIds);
    }


    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Analytics event for the first widget of this provider being added; onDisabled tags the
        // last one being removed.
        LocalyticsEvents.getInstance().tagWidgetAdded();
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        LocalyticsEvents.getInstance().tagWidgetRemoved();
    }

}
