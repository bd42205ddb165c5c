// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.model.PhotoInfo: one picked photo, by its file path.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/**
 * A picked or taken photo. The path is a local file path.
 */
public class PhotoInfo implements Serializable {
    private String photoPath;

    public PhotoInfo() {
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
