package com.teldenex.unified.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens a downloaded file (a bill) in whatever app handles its MIME type. The file is shared
 * through the app's FileProvider, authority "<package>.fileprovider".
 */
public class FileExternalViewer {

    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    /**
     * Returns false when no installed app can show the file.
     */
    public static boolean open(Context context, String path, String mimeType) {
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured paths; that is not caught here.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Without this grant, the viewer app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openDocument(Context context, String path, String mimeType) {
        return open(context, path, mimeType);
    }

    /**
     * Both aliases behave exactly like open.
     */
    public static boolean openFile(Context context, String path, String mimeType) {
        return open(context, path, mimeType);
    }
}
