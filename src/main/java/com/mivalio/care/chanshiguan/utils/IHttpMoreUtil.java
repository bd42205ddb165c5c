package com.mivalio.care.chanshiguan.utils;

import com.mivalio.care.chanshiguan.model.photo.FileBean;

import java.util.List;

/**
 * Receives the stored files of an upload of several files, in the order they were given, on the
 * main thread.
 */
public interface IHttpMoreUtil {
    void callBackResultMore(List<FileBean> fileBeans);
}
