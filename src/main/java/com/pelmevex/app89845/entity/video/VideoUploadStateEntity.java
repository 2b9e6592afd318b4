/*
 * Holds one video's upload state: id, path, duration as text, file size, an int state and two
 * progress values as doubles.
 */
package com.pelmevex.app89845.entity.video;

public class VideoUploadStateEntity {

    /**
     * No range is enforced here on either progress value; both start at 0.
     */
    private double compressProgress;
    /**
     * Duration is text here while FileEntity keeps it as an int, so moving a value between them
     * needs formatting or parsing.
     */
    private String duration;
    private double fileSize;
    private long id;
    private String path;
    private int state;
    private double uploadProgress;

    public double getCompressProgress() {
        return compressProgress;
    }

    public void setCompressProgress(double compressProgress) {
        this.compressProgress = compressProgress;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getFileSize() {
        return fileSize;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(double uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
