package com.pelmevex.app89845.entity.pai;

public class Pai_PublishEntity {

    private String address;
    private String atContent;
    private String atUserIdsArray;
    private String content;
    private boolean fromEdit;
    private IdEntity id;
    private String latitude;
    private String longitude;
    private int state;
    private String uid;
    private PublishVideoEntity video;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAtContent() {
        return atContent;
    }

    public void setAtContent(String atContent) {
        this.atContent = atContent;
    }

    public String getAtUserIdsArray() {
        return atUserIdsArray;
    }

    public void setAtUserIdsArray(String atUserIdsArray) {
        this.atUserIdsArray = atUserIdsArray;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFromEdit() {
        return fromEdit;
    }

    public void setFromEdit(boolean fromEdit) {
        this.fromEdit = fromEdit;
    }

    public IdEntity getId() {
        return id;
    }

    public void setId(IdEntity id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PublishVideoEntity getVideo() {
        return video;
    }

    public void setVideo(PublishVideoEntity video) {
        this.video = video;
    }

    public static class IdEntity {
    }

    public static class ImagePathEntity {

        private Pai_PublishEntity paiPublish;
        private String path;

        public Pai_PublishEntity getPaiPublish() {
            return paiPublish;
        }

        public void setPaiPublish(Pai_PublishEntity paiPublish) {
            this.paiPublish = paiPublish;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
