package com.mivalio.care.chanshiguan.model.natives;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures the image browser shows: one title per picture URL, in the same order.
 */
public class ImageBrowseObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<String> titles;
    private final List<String> imageUrls;

    public ImageBrowseObject(List<String> titles, List<String> imageUrls) {
        this.titles = titles;
        this.imageUrls = imageUrls;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
