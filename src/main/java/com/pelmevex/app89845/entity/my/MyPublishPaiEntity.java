/*
 * Describes one published post: content text, a dateline, a String id, a list of PaiImageEntity
 * images, an imgstr string, a tags string and an optional VideoEntity. The images list and imgstr
 * are set separately and never synced with each other here. VideoEntity keeps its height as a
 * String but its width as an int.
 */
package com.pelmevex.app89845.entity.my;

import java.util.List;

public class MyPublishPaiEntity {

    private String content;
    private String dateline;
    private String id;
    private List<PaiImageEntity> images;
    private String imgstr;
    /**
     * tags is one String, unlike the List of TagsData used for tags in EditInfoEntity and
     * MakeFriendsData.
     */
    private String tags;
    /**
     * Null when never set, so callers must check it before reading the video's fields.
     */
    private VideoEntity video;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<PaiImageEntity> getImages() {
        return images;
    }

    public void setImages(List<PaiImageEntity> images) {
        this.images = images;
    }

    public String getImgstr() {
        return imgstr;
    }

    public void setImgstr(String imgstr) {
        this.imgstr = imgstr;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    public static class VideoEntity {

        /**
         * height is a String while width is an int, so an aspect ratio needs height parsed first,
         * for example "720" to 720. Divide as double, since 1280 / 720 in int arithmetic gives 1
         * rather than 1.78.
         */
        private String height;
        private String url;
        private int width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
