// Stand-in for the Fabric SDK's concurrency AsyncTask (not served by any registry): runs as Android's AsyncTask does.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
