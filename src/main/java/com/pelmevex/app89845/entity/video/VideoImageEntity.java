/*
 * Holds an image path, set at construction, with an async flag that starts false.
 */
package com.pelmevex.app89845.entity.video;

public class VideoImageEntity {

    /**
     * The constructor takes only the path, so async has to be set afterwards.
     */
    private boolean async;
    private String imagePath;

    public VideoImageEntity(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
