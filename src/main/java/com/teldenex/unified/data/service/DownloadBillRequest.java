/*
 * Asks the server for a bill file by POSTing a JSON body built from the base arguments, an
 * optional Bill and a link. It writes the returned bytes into the app's external cache directory
 * and reports the saved file's absolute path as a String. execute creates a DownloadFileRequest
 * whose success callback is the inner DownloadFileListener. That listener reads the response
 * headers of the same request, held in mRequest, picks a file name, and streams the bytes to disk.
 * resolveInDirectory keeps the chosen name inside the cache directory.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.teldenex.umw.model.Bill;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.args.DownloadBillArgs;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadBillRequest extends BaseRequestEx<String> {

    public static final String DOWNLOAD_LAST_BILL_REQUEST_URL = "/downloadBill";
    public static final String OPAQUE_DATA_KEY_LINK = "link";

    private String mDownloadLink;
    private Bill mBill;

    /**
     * The listener reads the Content-Disposition header from this request. It is assigned in
     * execute, so execute must run before a response can arrive.
     */
    private DownloadFileRequest mRequest;
    private Context mContext;



    public DownloadBillRequest(Context context, Response.Listener<String> responseListener,
                               Response.ErrorListener errorListener, String link) {
        super(context, responseListener, errorListener);
        this.mContext = context;
        this.mResponseListener = responseListener;
        this.mErrorListener = errorListener;
        this.mDownloadLink = link;
    }

    /**
     * Same as the first constructor but also sends the given Bill. With the first constructor
     * mBill stays null and is passed to DownloadBillArgs as null.
     */
    public DownloadBillRequest(Context context, Response.Listener<String> responseListener,
                               Response.ErrorListener errorListener, String link, Bill bill) {
        super(context, responseListener, errorListener);
        this.mContext = context;
        this.mResponseListener = responseListener;
        this.mErrorListener = errorListener;
        this.mDownloadLink = link;
        this.mBill = bill;
    }

    @Override
    public void execute() {
        DownloadBillArgs args = new DownloadBillArgs(getBaseRequestArgs(), mBill, mDownloadLink);

        Gson gson = new Gson();
        String requestArgs = gson.toJson(args);

        // The success listener receives raw bytes rather than a parsed object. Transport errors go
        // straight to the caller's error listener.
        mRequest = new DownloadFileRequest(Request.Method.POST, getUrl(), new DownloadFileListener(), mErrorListener, requestArgs);
        mRequest.setTag(getClass().getName());
        mRequest.setShouldCache(false);
        mRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addToRequestQueue(mRequest);
    }

    @Override
    protected String getUrl() {
        Configuration config = Configuration.getInstance(mCtx);
        String url = config.getServerUrl();
        url += DOWNLOAD_LAST_BILL_REQUEST_URL;

        return url;
    }

    //This is the listener for the binary data/file coming from server
    private class DownloadFileListener implements Response.Listener<byte[]> {

        @Override
        public void onResponse(byte[] bytes) {
            final HashMap<String, String> extra = new HashMap<>();

            // When bytes is null, neither listener is called.
            if (bytes != null) {
                try {

                    // This name from resources is used when the header is missing or holds no
                    // quoted filename.
                    String fileName = mContext.getString(R.string.bill_file_name);

                    // Storing a file.. getting the name from the header (Content-Disposition)
                    if (mRequest != null && mRequest.getResponseHeaders() != null && mRequest.getResponseHeaders().containsKey("Content-Disposition")) {
                        String contentDisposition = mRequest.getResponseHeaders().get("Content-Disposition");
                        // The lookbehind and lookahead capture the shortest text between
                        // filename=" and the next quote. For example, attachment; filename="bill
                        // 01:02.pdf" yields bill 01:02.pdf. An unquoted filename=x does not match,
                        // so the resource name is kept.
                        Pattern regex = Pattern.compile("(?<=filename=\").*?(?=\")");
                        Matcher regexMatcher = regex.matcher(contentDisposition);
                        if (regexMatcher.find()) {
                            // found the filename in the response
                            fileName = regexMatcher.group();
                        }
                    }

                    // Colons become dots, so bill 01:02.pdf is saved as bill 01.02.pdf.
                    String fileNameFixed = fileName.replace(":", ".");

                    try {
                        InputStream inputStream = new ByteArrayInputStream(bytes);
                        // When this returns null, resolveInDirectory builds a bare relative File
                        // from the name and skips its containment check.
                        File cacheDir = getContext().getExternalCacheDir();
                        File file = resolveInDirectory(cacheDir, fileNameFixed);
                        extra.put("resume_path", file.toString());
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));

                        int read = -1;
                        byte[] buffer = new byte[1024];
                        // Copies in 1024-byte chunks. read returns -1 once the whole array has
                        // been consumed.
                        while ((read = inputStream.read(buffer)) != -1) {
                            bufferedOutputStream.write(buffer, 0, read);
                        }

                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                        inputStream.close();

                        // Success is reported only after the stream is flushed and closed; an
                        // IOException is reported to the error listener.
                        mResponseListener.onResponse(file.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Failures while resolving the name or writing the file are wrapped in
                        // VolleyError, so callers handle them like network errors.
                        mErrorListener.onErrorResponse(new VolleyError(e));
                    }

                } catch (Exception e) {
                    // Any other exception is only logged, and neither listener is called.
                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * getName strips any directory part, so ../x.pdf becomes x.pdf. Canonical paths are then
     * compared, and the separator appended to dirPath stops a sibling such as cacheX from passing
     * the prefix test. Throws IOException when the resolved file would fall outside dir.
     */
    private static File resolveInDirectory(File dir, String name) throws IOException {
        File file = new File(dir, new File(name).getName());
        if (dir != null) {
            String dirPath = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                throw new IOException("Invalid file name: " + name);
            }
        }
        return file;
    }
}
