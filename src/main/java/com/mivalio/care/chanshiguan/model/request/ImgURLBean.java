package com.mivalio.care.chanshiguan.model.request;

/**
 * One picture of a topic, by its stored name.
 */
public class ImgURLBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
