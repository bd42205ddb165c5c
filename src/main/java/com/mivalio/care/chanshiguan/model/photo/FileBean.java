package com.mivalio.care.chanshiguan.model.photo;

/**
 * One uploaded file (api/file/upload).
 */
public class FileBean {
    /**
     * The stored file name the server answers.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
