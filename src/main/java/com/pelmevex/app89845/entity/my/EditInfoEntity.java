/*
 * Gathers the values of one profile edit: audio, a numeric birthday, declaration text, photos,
 * tags and integer codes for attributes such as car, education, gender and job. Most numeric
 * fields are primitive ints that default to 0, while height and weight are Integer so they can
 * stay null. photos starts as an empty ArrayList, but tags starts as null.
 */
package com.pelmevex.app89845.entity.my;

import java.util.ArrayList;
import java.util.List;

public class EditInfoEntity {

    private AudioInfoEntity audio;
    /**
     * basicModify is false on a new instance, and only setBasicModify changes it.
     */
    private boolean basicModify;
    /**
     * birthday is a double here, unlike the String birthday in BasicInfoEntity and
     * MakeFriendsData.UserInfo. Its unit or encoding is not fixed in this class.
     */
    private double birthday;
    private int car;
    private String declaration;
    private int education;
    private int gender;
    /**
     * height is a boxed Integer, so getHeight may return null. Unboxing it to int without a null
     * check throws NullPointerException.
     */
    private Integer height;
    private int house;
    private int income;
    private int job;
    private int marital_status;
    /**
     * photo_del_ids is a single String rather than a list, and how several ids are joined is not
     * defined here.
     */
    private String photo_del_ids;
    /**
     * Starts as an empty list, so getPhotos can be appended to at once. setPhotos replaces the
     * reference, and passing null makes later getPhotos calls return null.
     */
    private List<PhotoInfoEntity> photos = new ArrayList<>();
    private String privacy_status;
    private int sync_avatar;
    /**
     * tags has no initial list, so getTags returns null until setTags is called.
     */
    private List<TagsData> tags;
    private int want_gender;
    /**
     * weight, like height, is a nullable Integer, so a caller that unboxes it must check for null
     * first.
     */
    private Integer weight;

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }

    public boolean isBasicModify() {
        return basicModify;
    }

    public void setBasicModify(boolean basicModify) {
        this.basicModify = basicModify;
    }

    public double getBirthday() {
        return birthday;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public int getCar() {
        return car;
    }

    public void setCar(int car) {
        this.car = car;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getJob() {
        return job;
    }

    public void setJob(int job) {
        this.job = job;
    }

    public int getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(int marital_status) {
        this.marital_status = marital_status;
    }

    public String getPhoto_del_ids() {
        return photo_del_ids;
    }

    public void setPhoto_del_ids(String photo_del_ids) {
        this.photo_del_ids = photo_del_ids;
    }

    /**
     * Returns the live list rather than a copy, so adding to or removing from the result changes
     * this entity.
     */
    public List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfoEntity> photos) {
        this.photos = photos;
    }

    public String getPrivacy_status() {
        return privacy_status;
    }

    public void setPrivacy_status(String privacy_status) {
        this.privacy_status = privacy_status;
    }

    public int getSync_avatar() {
        return sync_avatar;
    }

    public void setSync_avatar(int sync_avatar) {
        this.sync_avatar = sync_avatar;
    }

    public List<TagsData> getTags() {
        return tags;
    }

    public void setTags(List<TagsData> tags) {
        this.tags = tags;
    }

    public int getWant_gender() {
        return want_gender;
    }

    public void setWant_gender(int want_gender) {
        this.want_gender = want_gender;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
