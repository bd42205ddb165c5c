package com.mivalio.care.chanshiguan.utils;

import android.content.Context;

import com.mivalio.care.chanshiguan.http.BaseResponse;

import java.util.List;

/**
 * The replies of a list that pages with pull-up; each method returns the page number that the
 * next pull-up follows.
 */
public class PageUtils {

    /**
     * Puts a page's rows into list: page 1 replaces them; an empty later page is not counted, so
     * the next pull-up asks for it again.
     */
    public static <T> int addPage(Context context, List<T> list, List<? extends T> rows, int pageNum) {
        if (pageNum == 1) {
            list.clear();
        } else if (rows == null || rows.size() == 0) {
            pageNum--;
            ToastUtils.ToastMakeText(context, "没有更多数据");
        }
        if (rows != null) {
            list.addAll(rows);
        }
        return pageNum;
    }

    /**
     * A refused page is not counted either; the server's message is shown.
     */
    public static int refused(Context context, BaseResponse response, int pageNum) {
        ToastUtils.ToastMakeText(context, response.getResultMsg());
        return pageNum > 1 ? pageNum - 1 : pageNum;
    }
}
