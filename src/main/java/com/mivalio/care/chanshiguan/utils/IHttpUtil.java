package com.mivalio.care.chanshiguan.utils;

import com.mivalio.care.chanshiguan.model.photo.FileBean;

/**
 * Receives the stored file of a single upload (UploadImgUtil.uploadImg), on the main thread.
 */
public interface IHttpUtil {
    void callBackResult(FileBean fileBean);
}
