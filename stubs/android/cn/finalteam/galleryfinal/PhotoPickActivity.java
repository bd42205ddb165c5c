// Stand-in for GalleryFinal's own picker screens (cn.finalteam.galleryfinal): asks Android's picker
// (ACTION_GET_CONTENT image/*) or camera (ACTION_IMAGE_CAPTURE into a file) and answers the callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Sends one picker or camera request, turns the answer into file paths, calls the waiting
 * callback and finishes. Gallery photos behind a content Uri are copied into the cache folder.
 */
public class PhotoPickActivity extends Activity {
    static final String EXTRA_REQUEST_CODE = "request_code";
    static final String EXTRA_MAX_SIZE = "max_size";
    static final String EXTRA_CAMERA = "camera";
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    private int requestCode;
    private int maxSize;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        maxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        if (savedInstanceState != null) {
            // Recreated while the picker or camera is open: its answer is still to come.
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            openCamera();
        } else {
            openGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    /**
     * In this stub a gallery pick goes to Android's ACTION_GET_CONTENT picker. GalleryFinal
     * instead shows its own in-app photo grid for both single and multi picks.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSize > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            answer(new ArrayList<PhotoInfo>(), "没有找到相册");
        }
    }

    private void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            answer(new ArrayList<PhotoInfo>(), "存储不可用");
            return;
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = Uri.fromFile(cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // With the output also given as clip data, Android hands the file Uri on unchanged instead
        // of turning it into a media store entry.
        intent.setClipData(ClipData.newRawUri("", output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            answer(new ArrayList<PhotoInfo>(), "没有找到相机");
        }
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        List<PhotoInfo> list = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (code == REQUEST_CAMERA) {
                if (cameraFile != null && cameraFile.length() > 0) {
                    add(list, cameraFile.getAbsolutePath());
                }
            } else if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    // Here maxSize is applied only after the picker answers: extra clip items
                    // beyond it are dropped silently. GalleryFinal's grid stops the user from
                    // selecting more than the limit.
                    for (int i = 0; i < clip.getItemCount() && list.size() < maxSize; i++) {
                        add(list, toPath(clip.getItemAt(i).getUri(), i));
                    }
                } else if (data.getData() != null && maxSize > 0) {
                    add(list, toPath(data.getData(), 0));
                }
            }
        }
        answer(list, resultCode == RESULT_OK ? "没有获取到照片" : "已取消");
    }

    private void add(List<PhotoInfo> list, String path) {
        if (path != null) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            list.add(info);
        }
    }

    /**
     * A file Uri gives its path; a content Uri is copied into the cache folder first.
     */
    private String toPath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no stream");
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w("PhotoPickActivity", "cannot read " + uri, e);
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(List<PhotoInfo> list, String errorMsg) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.takeCallback();
        if (callback != null) {
            if (list.isEmpty()) {
                callback.onHanlderFailure(requestCode, errorMsg);
            } else {
                callback.onHanlderSuccess(requestCode, list);
            }
        }
        finish();
    }
}
