/*
 * Wraps a Gson-parsed Volley request so that its traffic is logged. Each constructor logs the URL,
 * logs the JSON body when one is given, and records a start time. parseNetworkResponse logs the
 * raw body in slices and the elapsed time, then hands parsing to the superclass. getHeaders adds
 * JSON and session-derived headers. When debug tools are enabled, the body-taking constructor
 * without a header listener and parseNetworkResponse each append pretty-printed JSON to
 * savedData.txt on a background thread and then notify the static UpdateListener, which all
 * instances share.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.volleyextensions.DuplicatedHeaderListener;
import com.teldenex.volleyextensions.GsonRequest;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoggableRequest<T> extends GsonRequest<T> {

    /**
     * Wall-clock milliseconds taken at construction; parseNetworkResponse subtracts it from the
     * current time, so the logged figure covers everything between construction and parsing,
     * including time spent waiting in the queue.
     */
    private long mStartTime;

    /**
     * Logs only the URL; no debug file entry is written for requests built this way.
     */
    public LoggableRequest(Context context, String url, int method, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, DuplicatedHeaderListener headerListener) {
        super(context, url, method, clazz, listener, errorListener);
        L.logMessage(url);

       mStartTime = System.currentTimeMillis();

    }

    /**
     * Logs URL and JSON body but, unlike the constructor without a header listener, writes no
     * debug file entry.
     */
    public LoggableRequest(Context context, String url, int method, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, String jsonArgs, DuplicatedHeaderListener headerListener) {
        super(context, url, method, clazz, listener, errorListener, jsonArgs);
        L.logMessage(url);
        L.logMessage(jsonArgs);

        mStartTime = System.currentTimeMillis();
    }

    /**
     * url and jsonArgs are final so the background Runnable can still read them after the
     * constructor has returned.
     */
    public LoggableRequest(final Context context, final String url, int method, Class<T> clazz, Response.Listener<T> listener,
                           Response.ErrorListener errorListener, final String jsonArgs) {
        super(context, url, method, clazz, listener, errorListener, jsonArgs);
        L.logMessage(url);
        L.logMessage(jsonArgs);

        // AsyncTask.execute runs the write on a background executor, so the calling thread is not
        // blocked; the start time below is taken after scheduling, not after the write.
        if(CommonConfiguration.getInstance(mCtx).isEnableDebugTools()){
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parsing first means a body that is not a JSON object, such as an array
                        // or plain text, throws here, so nothing is written and the exception is
                        // only logged.
                        JSONObject jsonObjContent = new JSONObject(jsonArgs);
                        // MODE_APPEND keeps earlier entries, so this app-private file grows with
                        // every logged request and response.
                        FileOutputStream fileout = mCtx.openFileOutput("savedData.txt",Context.MODE_APPEND);
                        OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
                        // toString(2) pretty-prints with two-space indentation; each request entry
                        // starts with a separator line and ends with a newline.
                        String usageString =  "\n============================= \n Request " + " " + url + " \n" + jsonObjContent.toString(2) + "\n";
                        outputWriter.write(usageString);
                        outputWriter.flush();
                        outputWriter.close();
                        if(LoggableRequest.listener!=null) {
                            LoggableRequest.listener.update();
                        }
                    } catch (Exception e) {
                        L.logException(e);
                    }
                    // The listener is also reached when the write fails, so an observer hears
                    // about every attempt, not only successful ones.
                    if(LoggableRequest.listener!=null) {
                        LoggableRequest.listener.update();
                    }
                }
            });

        }

        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {
            // Always decoded as UTF-8 whatever the response headers say; a decoding failure skips
            // all logging below, but parsing at the end still runs.
            final String body = new String(response.data, "UTF-8");

            // Logs the body in 4000-character slices, e.g. a 9000-character body gives slices
            // 0–4000, 4000–8000 and 8000–9000; an empty body logs nothing.
            int step = 4000;
            for(int i=0; i < body.length(); i+=step){
                int endPos = i+step > body.length() ? body.length() : i+step;
                L.logMessage(body.substring(i,endPos));
            }

            // Same debug copy as the request constructor, labelled Response with getUrl(); this
            // entry has no trailing newline, so the next entry's leading newline separates them.
            if(CommonConfiguration.getInstance(mCtx).isEnableDebugTools()) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObjContent = new JSONObject(body);
                            FileOutputStream fileout = mCtx.openFileOutput("savedData.txt", Context.MODE_APPEND);
                            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
                            String usageString = "\n============================= \n Response " + getUrl() + "\n" + jsonObjContent.toString(2);
                            outputWriter.write(usageString);
                            outputWriter.flush();
                            outputWriter.close();
                            if(listener!=null) {
                                listener.update();
                            }
                        } catch (Exception e) {
                            L.logException(e);
                        }
                        if(listener!=null) {
                            listener.update();
                        }
                    }
                });

            }

        } catch (Exception e) {
            L.logException(e);
        }

        // Taken after the slice logging above, so the figure also includes the time spent logging
        // the body.
        final long elapsedTime = (System.currentTimeMillis() - mStartTime);
        L.logMessage("elapsed time for " + getUrl() + " " + elapsedTime + "");

        // Logging never changes the outcome: whatever happened above, parsing is delegated to
        // GsonRequest with the unchanged response.
        return super.parseNetworkResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A null map from the superclass is replaced, so the puts below always have a target.
        Map<String, String> headers = super.getHeaders();
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Content-Type is always set, overwriting any value the superclass supplied.
        headers.put("Content-Type", "application/json");
        if (Session.getInstance().getDeviceId() != null) {
            headers.put("deviceId", Session.getInstance().getDeviceId());
        }
        // The selected account key is never sent as-is: it goes out as its SHA-256 hex digest, and
        // only when non-empty.
        if (Session.getInstance().getSelectedAccountKey() != null&&!StringUtils.isNullOrEmpty(Session.getInstance().getSelectedAccountKey())) {
            headers.put("accountKey", getHashedString(Session.getInstance().getSelectedAccountKey()));
        }
        // The customer id is sent exactly as stored in the session response, with no further
        // hashing here.
        if (Session.getInstance().getResponse() != null &&!StringUtils.isNullOrEmpty(Session.getInstance().getResponse().getHashedCustomerId()))  {
            headers.put("customerId", (Session.getInstance().getResponse().getHashedCustomerId()));
        }
        return headers;
    }

    /**
     * Returns the 64-character lower-case hex SHA-256 of the key's bytes in the platform default
     * charset; the width 32*2 pads the leading zeros BigInteger drops, e.g. a digest starting with
     * byte 0x0a keeps its leading 0. If SHA-256 is unavailable, the raw key is returned.
     */
    private String getHashedString(String accountKey) {
        String hashedAccountKey = accountKey;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(accountKey.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            hashedAccountKey = String.format("%0" + (messageDigest.length * 2) + 'x', new BigInteger(1, messageDigest));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashedAccountKey;
    }

    /**
     * One static slot shared by every instance; assigning it replaces any previous observer, and
     * null turns notifications off.
     */
    public static UpdateListener listener;

    /**
     * Invoked from the background write task, not from the main thread.
     */
    public interface UpdateListener {
        public void update();
    }
}
