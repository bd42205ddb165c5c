package com.mivalio.care.chanshiguan.utils;

import java.io.File;

/**
 * Deletes files from storage.
 */
public class DeleteFiles {

    /**
     * Deletes file, or a folder with everything in it. A missing file is left alone.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
