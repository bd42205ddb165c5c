/*
 * The three public methods differ only in how they wrap their caller's callback in an Answer; all
 * of them go through upload, which builds a single multipart request for the whole batch and
 * enqueues it on the shared client. The reply is checked by parse, and whatever comes out, a list
 * or null, is handed to post. post moves delivery onto the main thread, toasts on null and then
 * calls the Answer. The client and the main-thread handler belong to the one lazily made instance,
 * so every upload shares them.
 */
package com.mivalio.care.chanshiguan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.model.photo.FileBean;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads local files (pictures, video, audio) to the backend's api/file/upload as
 * multipart/form-data, one part named "file" per file, and answers the stored files on the main
 * thread in the order the paths were given. A failed upload is toasted.
 */
public class UploadImgUtil {

    /**
     * Created on first use by getInstance, which is synchronized so that two threads cannot each
     * make one.
     */
    private static UploadImgUtil instance;

    /**
     * One client serves every upload; the 60-second write and read timeouts apply to the whole
     * batch, because all files travel in one request body.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so answers reach callers on the UI thread even though OkHttp calls
     * back on its own worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UploadImgUtil() {
    }

    public static synchronized UploadImgUtil getInstance() {
        if (instance == null) {
            instance = new UploadImgUtil();
        }
        return instance;
    }

    /**
     * Uploads one file; callback hears only of a success.
     */
    public void uploadImg(Context context, String path, final IHttpUtil callback) {
        // files.get(0) cannot be out of range here, since parse only returns a list whose size
        // equals the number of paths, which is 1; on failure nothing is called, but post has
        // already toasted.
        upload(context, Collections.singletonList(path), new Answer() {
            @Override
            public void answer(List<FileBean> files) {
                if (files != null) {
                    callback.callBackResult(files.get(0));
                }
            }
        });
    }

    /**
     * Uploads the files; callback gets their stored files, or null if the upload failed.
     */
    public void uploadMoreImg(Context context, List<String> paths, final IHttpMoreUtil callback) {
        upload(context, paths, new Answer() {
            @Override
            public void answer(List<FileBean> files) {
                callback.callBackResultMore(files);
            }
        });
    }

    /**
     * Uploads the files; callback gets their stored files, or an empty list if the upload failed.
     */
    public void uploadMoreImgnew(Context context, List<String> paths, final IHttpMoreUtil callback) {
        upload(context, paths, new Answer() {
            @Override
            public void answer(List<FileBean> files) {
                // Failure becomes an empty list, so callers of this method can tell it from an
                // empty batch only by the toast.
                callback.callBackResultMore(files != null ? files : new ArrayList<FileBean>());
            }
        });
    }

    private void upload(final Context context, List<String> paths, final Answer answer) {
        // An empty batch sends no request and answers an empty list at once; since that is not
        // null, no toast is shown.
        if (paths.isEmpty()) {
            post(context, new ArrayList<FileBean>(), answer);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            // The type comes from the file name's extension, e.g. "a.jpg" gives image/jpeg; an
            // unknown extension falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        }
        // Kept so the reply can be matched against the number of files sent.
        final int count = paths.size();
        Request request = new Request.Builder()
                .url(context.getString(R.string.base_url) + "api/file/upload")
                .post(body.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts end as null, which post turns into the failure
                // toast.
                post(context, null, answer);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<FileBean> files = null;
                // A non-2xx status or a missing body leaves files null, which counts as a failure.
                if (response.isSuccessful() && response.body() != null) {
                    files = parse(response.body().string(), count);
                }
                post(context, files, answer);
            }
        });
    }

    /**
     * The stored files of a "00000" reply that names one per uploaded file, else null.
     */
    private static List<FileBean> parse(String body, int count) {
        try {
            JSONObject json = JSON.parseObject(body);
            // "00000" is this endpoint's success code; a JSON null reply or any other code is a
            // failure.
            if (json == null || !"00000".equals(json.getString("resultCode"))) {
                return null;
            }
            List<FileBean> files = json.getJSONArray("data").toJavaList(FileBean.class);
            // Three paths answered with two entries, for example, gives null, so a partial batch
            // is treated as a failed one.
            return files.size() == count ? files : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void post(final Context context, final List<FileBean> files, final Answer answer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The toast is shown before the answer, on the same main-thread pass.
                if (files == null) {
                    ToastUtils.ToastMakeText(context, "上传失败");
                }
                answer.answer(files);
            }
        });
    }

    /**
     * Lets upload deliver one result that each public method reshapes for its own callback type.
     */
    private interface Answer {
        void answer(List<FileBean> files);
    }
}
