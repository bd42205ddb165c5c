// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.GalleryFinal: starts PhotoPickActivity, which
// asks Android's own picker or camera and hands the file paths to the callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Entry point for picking photos. One request at a time: the callback waits in a static field
 * until PhotoPickActivity answers.
 */
public class GalleryFinal {
    private static Context context;
    private static OnHanlderResultCallback pendingCallback;

    /**
     * Keeps the application context, used to start PhotoPickActivity.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Picks one photo from the gallery.
     */
    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, 1, false, callback);
    }

    /**
     * Picks up to the config's multi-select size photos from the gallery.
     */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config.getMutiSelectMaxSize(), false, callback);
    }

    /**
     * Takes one photo with the camera.
     */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, 1, true, callback);
    }

    private static void open(int requestCode, int maxSize, boolean camera, OnHanlderResultCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(PhotoPickActivity.EXTRA_MAX_SIZE, maxSize);
        intent.putExtra(PhotoPickActivity.EXTRA_CAMERA, camera);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hands out the waiting callback once and forgets it.
     */
    static OnHanlderResultCallback takeCallback() {
        OnHanlderResultCallback callback = pendingCallback;
        pendingCallback = null;
        return callback;
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
