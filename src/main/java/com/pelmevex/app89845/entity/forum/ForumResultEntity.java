/*
 * Serves only as a namespace: ForumResultEntity and ForumThreadEntity have no fields, and all the
 * data sits in three nested beans, ActiveuserEntity, ForumEntity and MasterEntity, each a set of
 * plain getters and setters with no logic.
 */
package com.pelmevex.app89845.entity.forum;

public class ForumResultEntity {

    public static class ForumThreadEntity {

        /**
         * ActiveuserEntity stores uid as a String but icon, gender and friend as ints, so icon
         * here is a number rather than the string that ForumListActivityEntity's ThreadEntity uses
         * for its icon.
         */
        public static class ActiveuserEntity {

            private int friend;
            /**
             * gender and friend are ints whose values this class does not interpret; both default
             * to 0 when not set.
             */
            private int gender;
            private int icon;
            private String sign;
            private String uid;
            private String username;

            public int getFriend() {
                return friend;
            }

            public void setFriend(int friend) {
                this.friend = friend;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public int getIcon() {
                return icon;
            }

            public void setIcon(int icon) {
                this.icon = icon;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * This ForumEntity repeats the fields of ForumListActivityEntity.DataEntity.ForumEntity
         * and adds descrip, but the two are distinct types, so one cannot be assigned to the
         * other.
         */
        public static class ForumEntity {

            private String descrip;
            /**
             * favors is a String while fid and isfavor are ints, the same mix as in the other
             * ForumEntity.
             */
            private String favors;
            private int fid;
            private int isfavor;
            private String logo;
            private String name;

            public String getDescrip() {
                return descrip;
            }

            public void setDescrip(String descrip) {
                this.descrip = descrip;
            }

            public String getFavors() {
                return favors;
            }

            public void setFavors(String favors) {
                this.favors = favors;
            }

            public int getFid() {
                return fid;
            }

            public void setFid(int fid) {
                this.fid = fid;
            }

            public int getIsfavor() {
                return isfavor;
            }

            public void setIsfavor(int isfavor) {
                this.isfavor = isfavor;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * MasterEntity keeps only icon, uid and username, and its icon is again an int.
         */
        public static class MasterEntity {

            private int icon;
            private String uid;
            private String username;

            public int getIcon() {
                return icon;
            }

            public void setIcon(int icon) {
                this.icon = icon;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
