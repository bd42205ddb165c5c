package com.mivalio.care.chanshiguan.model.request;

import com.mivalio.care.chanshiguan.http.BaseRequest;

/**
 * A call that sends no data fields (api/basket/search, api/mt/list).
 */
public class DesignerReq extends BaseRequest {
    public static class DataEntity {
    }
}
