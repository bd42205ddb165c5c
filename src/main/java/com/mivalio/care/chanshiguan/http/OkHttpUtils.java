package com.mivalio.care.chanshiguan.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivalio.care.chanshiguan.App;
import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts requests as JSON to the backend (R.string.base_url + path) and answers each one on the
 * main thread, also when the call fails.
 */
public class OkHttpUtils {

    /** Result code of a call that got no usable reply. */
    private static final String CODE_FAILED = "-1";
    /** Result code the server answers when the header's token is no longer valid. */
    private static final String CODE_TOKEN_INVALID = "10040";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Sends request to base URL + path. The reply's data stays JSON text, which the caller parses
     * into responseClass itself (JsonUtil.getObj); the listener gets a BaseResponse whose url is
     * path. A token-invalid reply first sends the screen in front to the login screen.
     */
    public void post(final String path, BaseRequest request, Class<?> responseClass, final OnOkHttpListener listener) {
        String url = App.getInstance().getString(R.string.base_url) + path;
        Request httpRequest = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(request)))
                .build();
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(failed(path), listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                BaseResponse reply = response.isSuccessful() ? parse(body, path) : null;
                answer(reply != null ? reply : failed(path), listener);
            }
        });
    }

    /**
     * Reads {"resultCode","resultMsg","data"}; null if the body is not such an object.
     */
    private static BaseResponse parse(String body, String path) {
        JSONObject json;
        try {
            json = JSON.parseObject(body);
        } catch (RuntimeException e) {
            return null;
        }
        if (json == null) {
            return null;
        }
        BaseResponse reply = new BaseResponse();
        reply.setResultCode(json.getString("resultCode"));
        reply.setResultMsg(json.getString("resultMsg"));
        Object data = json.get("data");
        if (data != null) {
            reply.setData(data instanceof String ? (String) data : JSON.toJSONString(data));
        }
        reply.setUrl(path);
        return reply;
    }

    private static BaseResponse failed(String path) {
        BaseResponse reply = new BaseResponse();
        reply.setResultCode(CODE_FAILED);
        reply.setResultMsg("网络连接失败");
        reply.setUrl(path);
        return reply;
    }

    private void answer(final BaseResponse reply, final OnOkHttpListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (CODE_TOKEN_INVALID.equals(reply.getResultCode())) {
                    BaseActivity.tokenDismiss();
                }
                listener.onOkResponse(reply);
            }
        });
    }

    /**
     * Receives the reply of a post, on the main thread.
     */
    public interface OnOkHttpListener {
        void onOkResponse(BaseResponse responseObject);
    }
}
