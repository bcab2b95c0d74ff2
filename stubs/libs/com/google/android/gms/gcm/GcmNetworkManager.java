// Stand-in for Play Services GCM's GcmNetworkManager (not served by any registry): runs each task in its service on a background thread.
package com.google.android.gms.gcm;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GcmNetworkManager {

    private static GcmNetworkManager instance;

    private final Context context;
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Future<?>> pending = new HashMap<String, Future<?>>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    // A pending task with the same service and tag is replaced only when the new one says so.
    public synchronized void schedule(final OneoffTask task) {
        final String key = task.service.getName() + "/" + task.tag;
        Future<?> previous = pending.get(key);
        if (previous != null && !previous.isDone()) {
            if (!task.updateCurrent) {
                return;
            }
            previous.cancel(false);
        }
        // Runs after windowStart seconds without checking network, charging or windowEnd, unlike
        // the real manager, which waits for those conditions within the window.
        pending.put(key, executor.schedule(new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        }, task.windowStart, TimeUnit.SECONDS));
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Future<?> previous = pending.remove(service.getName() + "/" + tag);
        if (previous != null) {
            previous.cancel(false);
        }
    }

    private void runTask(OneoffTask task) {
        try {
            GcmTaskService service = task.service.newInstance();
            service.attach(context);
            // The result is dropped, so RESULT_RESCHEDULE does not retry as in the real manager.
            service.onRunTask(new TaskParams(task.tag, task.extras));
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e("GcmNetworkManager", "Cannot start " + task.service.getName(), e);
        }
    }
}
