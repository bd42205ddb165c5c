package com.mivalio.care.chanshiguan.http;

/**
 * A reply as OkHttpUtils hands it to the listener: the server's result code and message, the
 * payload as JSON text (parsed by the caller with JsonUtil), and the path that was posted.
 */
public class BaseResponse {

    private String resultCode;
    private String resultMsg;
    private String data;
    private String url;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * The JSON text of the reply's "data" (object or array), or null when the reply has none.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The path given to OkHttpUtils.post, exactly as given; screens route replies on it.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
