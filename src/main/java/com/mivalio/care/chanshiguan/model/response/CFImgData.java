package com.mivalio.care.chanshiguan.model.response;

/**
 * One picture of a crowdfund gallery.
 */
public class CFImgData {
    /**
     * Stored name of the picture.
     */
    private String mediaUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
