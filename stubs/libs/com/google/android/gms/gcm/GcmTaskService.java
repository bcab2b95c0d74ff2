// Stand-in for Play Services GCM's GcmTaskService (not served by any registry): the service GcmNetworkManager runs tasks in.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    // GcmNetworkManager creates the service itself, so it hands it the app's context this way.
    void attach(Context context) {
        attachBaseContext(context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
