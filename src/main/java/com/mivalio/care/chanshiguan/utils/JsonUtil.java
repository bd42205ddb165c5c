package com.mivalio.care.chanshiguan.utils;

import com.alibaba.fastjson.JSON;

/**
 * Turns the JSON text of a reply's data into a model.
 */
public class JsonUtil {

    /**
     * The object json describes, or null when json is null or empty.
     */
    public static <T> T getObj(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }
}
