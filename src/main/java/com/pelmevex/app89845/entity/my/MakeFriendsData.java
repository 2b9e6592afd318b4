/*
 * Bundles one profile view for the data field of MakeFriendsEntity: audio, declaration text and
 * its status, attribute values, photos, tags, a completion percentage and sync_avatar. UserInfo
 * holds the attributes as strings, and UserInfoStatus holds integers under the same names for car,
 * education, house, income, job, marital_status and weight. As a result one attribute name can be
 * looked up in both. Only UserInfoStatus has constellation, and only UserInfo has birthday,
 * gender, height and want_gender. The nested AudioEntity implements Serializable, but the outer
 * class does not.
 */
package com.pelmevex.app89845.entity.my;

import java.io.Serializable;
import java.util.List;

public class MakeFriendsData {

    /**
     * audio is typed AudioInfoEntity, not the nested AudioEntity declared below.
     */
    private AudioInfoEntity audio;
    private String declaration;
    /**
     * declaration_status is an int kept apart from the declaration text, and the class ties no
     * meaning to its values.
     */
    private int declaration_status;
    /**
     * Although it is named list, this field holds a single UserInfo object, not a collection.
     */
    private UserInfo list;
    /**
     * list_visible holds integer values under the same names as the string attributes in list,
     * plus constellation.
     */
    private UserInfoStatus list_visible;
    /**
     * photos and tags have no initial list here, unlike photos in EditInfoEntity, so both read
     * null until they are set.
     */
    private List<PhotoInfoEntity> photos;
    /**
     * Null until set, so reading getProfile_percent().getPercent_int() on a fresh instance throws
     * NullPointerException.
     */
    private Profile_percentEntity profile_percent;
    private int sync_avatar;
    private List<TagsData> tags;

    public AudioInfoEntity getAudio() {
        return audio;
    }

    public void setAudio(AudioInfoEntity audio) {
        this.audio = audio;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public int getDeclaration_status() {
        return declaration_status;
    }

    public void setDeclaration_status(int declaration_status) {
        this.declaration_status = declaration_status;
    }

    public UserInfo getList() {
        return list;
    }

    public void setList(UserInfo list) {
        this.list = list;
    }

    public UserInfoStatus getList_visible() {
        return list_visible;
    }

    public void setList_visible(UserInfoStatus list_visible) {
        this.list_visible = list_visible;
    }

    public List<PhotoInfoEntity> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfoEntity> photos) {
        this.photos = photos;
    }

    public Profile_percentEntity getProfile_percent() {
        return profile_percent;
    }

    public void setProfile_percent(Profile_percentEntity profile_percent) {
        this.profile_percent = profile_percent;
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

    /**
     * Holds one integer status and implements Serializable, unlike its outer class.
     */
    public static class AudioEntity implements Serializable {

        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class Profile_percentEntity {

        /**
         * percent_int is a plain int, and nothing here keeps it within any range.
         */
        private int percent_int;

        public int getPercent_int() {
            return percent_int;
        }

        public void setPercent_int(int percent_int) {
            this.percent_int = percent_int;
        }
    }

    /**
     * Every attribute here is a String, including height, weight and birthday, so numbers arrive
     * as text and any arithmetic needs parsing first. EditInfoEntity keeps the same attributes as
     * ints, Integers or a double.
     */
    public static class UserInfo {

        private String birthday;
        private String car;
        private String education;
        private String gender;
        private String height;
        private String house;
        private String income;
        private String job;
        private String marital_status;
        private String want_gender;
        private String weight;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCar() {
            return car;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getMarital_status() {
            return marital_status;
        }

        public void setMarital_status(String marital_status) {
            this.marital_status = marital_status;
        }

        public String getWant_gender() {
            return want_gender;
        }

        public void setWant_gender(String want_gender) {
            this.want_gender = want_gender;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * All values are primitive ints that default to 0, so an attribute that was never set reads
     * the same as an explicit 0.
     */
    public static class UserInfoStatus {

        private int car;
        /**
         * constellation appears only here and has no string counterpart in UserInfo.
         */
        private int constellation;
        private int education;
        private int house;
        private int income;
        private int job;
        private int marital_status;
        private int weight;

        public int getCar() {
            return car;
        }

        public void setCar(int car) {
            this.car = car;
        }

        public int getConstellation() {
            return constellation;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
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

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
