/*
 * Picks the intent a notification should open, based on the app's most recent running task. The
 * constructor casts the context to INotificationDeciderView, so the context must implement it.
 * dispatchIntent passes the resolved intent, which may be null, to that view's showIntent.
 */
package com.teldenex.unified.ui.presenters;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldenex.unified.utils.L;

import java.util.List;

public class NotificationDeciderController {

    private Context context;
    private INotificationDeciderView view;

    public NotificationDeciderController(Context context) {
        L.logMessage(this.getClass().getName() + " => registered");
        this.context = context;
        this.view = (INotificationDeciderView) context;
    }

    public void dispatchIntent() {
        view.showIntent(resolveIntent());
    }

    /**
     * Asks the package manager for this app's own launch intent, using the context's package name.
     */
    private Intent getLaunchIntent() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * Only the most recent task is examined. It returns the launch intent when no task is
     * returned, when the base activity's short name is empty, or when the base and top names match
     * ignoring case. It returns null when the base name is set but the top name differs from it or
     * is empty.
     */
    private Intent resolveIntent() {
        Intent intent = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (!taskInfo.isEmpty()) {
            ComponentName baseActivity = taskInfo.get(0).baseActivity;
            ComponentName topActivity = taskInfo.get(0).topActivity;
            String baseActivityName = baseActivity.getShortClassName();
            String topActivityName = topActivity.getShortClassName();
            if (!TextUtils.isEmpty(baseActivityName) && !TextUtils.isEmpty(topActivityName) && baseActivityName.equalsIgnoreCase(topActivityName)) {
                intent = getLaunchIntent();
            } else if (!TextUtils.isEmpty(baseActivityName)) {
                intent = null;
            } else {
                intent = getLaunchIntent();
            }
        } else {
            intent = getLaunchIntent();
        }
        return intent;
    }


    public interface INotificationDeciderView {
        void showIntent(Intent intent);
    }
}
