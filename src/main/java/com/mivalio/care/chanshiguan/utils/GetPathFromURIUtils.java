package com.mivalio.care.chanshiguan.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds the file behind a picked file:// or content:// Uri.
 */
public class GetPathFromURIUtils {

    private final Context context;
    private final Uri uri;

    private GetPathFromURIUtils(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public static GetPathFromURIUtils getInstance(Context context, Uri uri) {
        return new GetPathFromURIUtils(context, uri);
    }

    /**
     * The file's path: the Uri's own path for file://; for content:// the media store's file, or,
     * when the provider names none, a copy in the cache folder. Null if it cannot be read.
     */
    public String getPath() {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = queryDataColumn();
        return path != null ? path : copyToCache();
    }

    private String queryDataColumn() {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // the provider has no such column
        }
        return null;
    }

    private String copyToCache() {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis()
                + (extension != null ? "." + extension : ""));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
