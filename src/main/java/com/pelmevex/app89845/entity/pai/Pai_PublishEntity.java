/*
 * Stores a pai post being composed as an ActiveAndroid row in table Pai_PublishEntity, with its
 * text, place, mentions, state and an optional video kept as a PublishVideoEntity row. Mentions
 * live twice: as MentionTag objects in memory and as a comma-separated id string in a column, and
 * setAtUsersArray keeps the two in step. Image paths sit in their own table as ImagePathEntity
 * rows that point back to the post, and imagePaths reads them through that link.
 */
package com.pelmevex.app89845.entity.pai;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.pelmevex.app89845.wedgit.MentionTag;
import java.util.List;

@Table(name = "Pai_PublishEntity")
public class Pai_PublishEntity extends Model {

    @Column(name = "address")
    private String address;
    @Column(name = "atContent")
    private String atContent;
    @Column(name = "atUserIdsArray")
    private String atUserIdsArray;  // the mentioned users' ids, comma-separated: an array gets no column
    private List<MentionTag> atUsersArray;
    @Column(name = "content")
    private String content;
    @Column(name = "fromEdit")
    private int fromEdit;
    @Column(name = "latitude")
    private String latitude;
    @Column(name = "longitude")
    private String longitude;
    @Column(name = "state")
    private int state;
    @Column(name = "uid")
    private String uid;
    /**
     * A Model-typed column, so ActiveAndroid keeps the referenced video row's id here rather than
     * the video's own fields.
     */
    @Column(name = "video")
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

    /**
     * Parses the stored text back: "3,17,42" gives {3, 17, 42}; null or empty text gives an empty
     * array; a non-numeric piece makes Integer.parseInt throw NumberFormatException.
     */
    public int[] getAtUserIdsArray() {
        return atUserIdsArray == null || atUserIdsArray.isEmpty() ? new int[0] : java.util.Arrays.stream(atUserIdsArray.split(",")).mapToInt(Integer::parseInt).toArray();
    }

    public void setAtUserIdsArray(int[] atUserIdsArray) {
        // Flattens the array for the column: Arrays.toString({3, 17}) is "[3, 17]", and dropping
        // brackets and spaces leaves "3,17", the form the getter splits; an empty array ends up as
        // empty text.
        this.atUserIdsArray = java.util.Arrays.toString(atUserIdsArray).replaceAll("[\\[\\] ]", "");
    }

    public List<MentionTag> getAtUsersArray() {
        return atUsersArray;
    }

    public void setAtUsersArray(List<MentionTag> atUsersArray) {
        this.atUsersArray = atUsersArray;
        // Stores the list before deriving the ids, and calls stream() on it, so the list must not
        // be null.
        setAtUserIdsArray(atUsersArray.stream().mapToInt(MentionTag::getPosition).toArray());  // a mention's position holds its user's id
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int isFromEdit() {
        return fromEdit;
    }

    public void setFromEdit(int fromEdit) {
        this.fromEdit = fromEdit;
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

    /**
     * ActiveAndroid's getMany selects ImagePathEntity rows whose PaiPublish column holds this
     * entity's id, so it finds rows only once this post has an id and the rows point at it.
     */
    public List<ImagePathEntity> imagePaths() {
        return getMany(ImagePathEntity.class, "PaiPublish");
    }

    /**
     * One row per image path; its column name PaiPublish must match the string imagePaths passes
     * to getMany.
     */
    @Table(name = "ImagePathEntity")
    public static class ImagePathEntity extends Model {

        @Column(name = "PaiPublish")
        private Pai_PublishEntity paiPublish;
        @Column(name = "path")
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
