package com.teldenex.unified.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the directory with everything under it. Returns false when something could not be
     * deleted or the directory did not exist.
     */
    public static boolean deleteDirectory(File directory) {
        // listFiles gives null for a missing path or a plain file.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Child results are ignored, but any leftover child makes the final delete
                    // fail, so the return value still reports it.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return directory.delete();
    }
}
