/*
 * Fetches widget data in the background through HomeWidgetPresenter and sends the result back to
 * HomeWidgetProvider as broadcasts. On O and later, startFetch enqueues work that onHandleWork
 * processes. Before O, the provider's startService reaches onStartCommand, and onHandleWork
 * returns at once so the request is not handled twice. Results arrive in onDataFetched, the
 * IWidgetView callback; it wraps the model in a Bundle, broadcasts it with DATA_FETCHED to one
 * widget or to all when the id is 0, then stops the service.
 */
package com.teldenex.unified.ui.homewidgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;

import com.teldenex.unified.utils.Logger;

public class RemoteFetchService extends JobIntentService implements  HomeWidgetPresenter.IWidgetView{


    private HomeWidgetPresenter presenter;
    /**
     * Id 0 means every widget of the provider.
     */
    public int widgetId=0;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void startFetch(Context context) {
        Intent intent;
        Logger.logMessage("HomeWidget RemoteFetchService start");
        intent = new Intent(context, RemoteFetchService.class);
        enqueue(context, intent);
    }

    private static void enqueue(Context context, Intent intent) {
        // JobIntentService needs the same job id, 1000 here, for all work enqueued for this class.
        enqueueWork(context, RemoteFetchService.class, 1000, intent);
    }

    /**
     * Loads the widget data through the presenter.
     */
    @Override
    protected void onHandleWork(Intent intent) {

        Logger.logMessage("HomeWidget RemoteFetchService onHandleWork");
        // Before O, onStartCommand has already handled this request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        // startFetch adds no extras, so enqueued work usually takes the fetch-for-all branch; here
        // data_loaded defaults to false, which means fetch.
        if(intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)){
            widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            presenter = new HomeWidgetPresenter(this,this,widgetId);
            if(intent.getBooleanExtra("data_loaded",false))
                presenter.deliverLoadedData();
            else presenter.fetchData();
        }else{
            presenter = new HomeWidgetPresenter(this,this,0);
            presenter.fetchData();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logMessage("HomeWidget onStartCommand");
        if(intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)){
            widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            presenter = new HomeWidgetPresenter(this,this,widgetId);
            // With cleanup set, a null model is sent straight back, and the provider shows the
            // no-data view.
            boolean to_clear=intent.getBooleanExtra("cleanup",false);
            if(to_clear)
                onDataFetched(widgetId,null);
            else
            if(intent.getBooleanExtra("data_loaded",true))
                presenter.deliverLoadedData();
            else presenter.fetchData();
        }else{
            presenter = new HomeWidgetPresenter(this,this,0);
            presenter.fetchData();
        }
         // The superclass queues the intent for onHandleWork, where the version check ends it
         // before O.
         return super.onStartCommand(intent,flags,startId);
    }

    @Override
    public void onDataFetched(int widgetId, HomeWidgetModel model) {

        // For id 0, one broadcast goes to each widget, and each broadcast makes the provider
        // redraw every widget.
        if(widgetId==0){
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int allWidgetIds[] = appWidgetManager.getAppWidgetIds(new ComponentName(this, HomeWidgetProvider.class));

            for (int appWidgetId : allWidgetIds
                    ) {
                Intent intent = new Intent(this, HomeWidgetProvider.class);
                intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtra("com.awarex.DATA_FETCHED", true);
                // The model goes inside a Bundle because the provider reads it with getBundleExtra
                // before taking the parcelable out.
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.awarex.MODEL", model);
                intent.putExtra("com.awarex.MODEL", bundle);
                sendBroadcast(intent);
            }
        }else{
            Intent intent = new Intent(this, HomeWidgetProvider.class);
            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra("com.awarex.DATA_FETCHED", true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.awarex.MODEL", model);
            intent.putExtra("com.awarex.MODEL", bundle);
            sendBroadcast(intent);
        }
        // Stops the service once the results are broadcast.
        stopSelf();
    }


}
