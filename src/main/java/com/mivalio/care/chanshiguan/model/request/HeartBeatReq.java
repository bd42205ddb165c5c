/*
 * Data of the keep-alive call; its empty DataEntity serialises as {}.
 */
package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * Keep-alive call (api/heartbeat).
 */
public class HeartBeatReq extends BaseRequest {
    public static class DataEntity {
    }
}
