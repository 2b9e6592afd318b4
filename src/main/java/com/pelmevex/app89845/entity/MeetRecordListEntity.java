/*
 * One entry of the visit list: two preformatted description strings plus the visitor, who is
 * wrapped twice. user holds a data field of the dating home header type, so reaching the profile
 * takes getUser().getData(), and either step may return null.
 */
package com.pelmevex.app89845.entity;

import com.pelmevex.app89845.entity.home.DatingHomeHeaderEntity;

/** One visit in the dating footprints: the visitor, how often and when last. */
public class MeetRecordListEntity {

    private User user;
    private String times_desc;
    private String last_access_desc;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTimes_desc() {
        return times_desc;
    }

    public void setTimes_desc(String times_desc) {
        this.times_desc = times_desc;
    }

    public String getLast_access_desc() {
        return last_access_desc;
    }

    public void setLast_access_desc(String last_access_desc) {
        this.last_access_desc = last_access_desc;
    }

    /** The visitor. */
    public static class User {
        /**
         * The visitor's profile reuses the home header entity instead of a separate type.
         */
        private DatingHomeHeaderEntity data;

        public DatingHomeHeaderEntity getData() {
            return data;
        }

        public void setData(DatingHomeHeaderEntity data) {
            this.data = data;
        }
    }
}
