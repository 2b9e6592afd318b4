/*
 * Holds the signed-in user as a lazily loaded, process-wide cache of the first UserDataEntity row
 * stored through ActiveAndroid. getUser loads that row on demand, and every accessor is derived
 * from it, giving 0 or "" when no user with a positive uid is stored. setUser replaces only the
 * cached copy, while clearUser deletes all rows and empties the cache. Methods synchronize on the
 * one singleton instance.
 */
package com.pelmevex.app89845.util;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.pelmevex.app89845.entity.UserDataEntity;

public class UserSession {
    private static UserSession instance;
    /**
     * null means either that nothing has been loaded yet or that no user with a positive uid
     * exists, so the table is queried again on the next call.
     */
    private static UserDataEntity cachedUser;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }

        return instance;
    }

    /**
     * 判断用户是否已经登陆到服务器
     *
     * @return 是否已经登陆到服务器
     */
    public synchronized boolean isLoggedIn() {
        // A positive uid is required, so a stored row with uid 0 counts as logged out.
        return getUser() != null && getUser().getUid() > 0;
    }

    private UserSession() {
    }

    public synchronized UserDataEntity getUser() {
        try {
            if (cachedUser == null) {
                // A row with uid <= 0 is not kept in the cache, and null is returned for it on
                // every call.
                cachedUser = new Select().from(UserDataEntity.class).executeSingle();

                if (cachedUser != null && cachedUser.getUid() <= 0) {
                    cachedUser = null;
                    return null;
                }
            }

            return cachedUser;
        }catch (Exception e) {
            // A query failure also returns null, which every accessor treats as no user.
            e.printStackTrace();
            return  null;
        }
    }

    /**
     * Only the in-memory copy changes; nothing is written to the database here.
     */
    public synchronized void setUser(UserDataEntity user) {
        cachedUser = user;
    }

    public synchronized int getUid() {
        return getUser() == null ? 0 : getUser().getUid();
    }

    public synchronized String getUserName() {
        // The + "" turns a null field into the text "null", not "", when a user is present.
        return getUser() == null ? "" : getUser().getUsername() + "";
    }
    public synchronized String getLoginToken() {
        return getUser() == null ? "" : getUser().getLogin_token() + "";
    }
    public synchronized String getFaceUrl() {
        return getUser() == null ? "" : getUser().getFaceurl() + "";
    }

    public synchronized String getPhone() {
        return getUser() == null ? "" : getUser().getPhone() + "";
    }

    public synchronized int getGender() {
        return getUser() == null ? 0 : getUser().getGender();
    }

    public synchronized Long getId() {
        return getUser() == null ? 0 : getUser().getId();
    }

    public synchronized String getIntelCode() {
        return getUser() == null ? "" : getUser().getIntelCode() + "";
    }

    public synchronized String getNickname() {
        return getUser() == null ? "" : getUser().getNickname() + "";
    }

    public synchronized String getEasemob() {
        return getUser() == null ? "" : getUser().getEasemob() + "";
    }

    public synchronized String getBbsCookieName() {
        return getUser() == null ? "" : getUser().getBbscookiename() + "";
    }

    public synchronized String getBbsCookieValue() {
        return getUser() == null ? "" : getUser().getBbscookievalue() + "";
    }

    public synchronized String getBbsToken() {
        return getUser() == null ? "" : getUser().getBbstoken() + "";
    }

    public synchronized int getCover() {
        return getUser() == null ? 0 : getUser().getCover();
    }

    public synchronized String getULevel() {
        // Unlike the other string getters, a user's null level is returned as null.
        return getUser() == null ? "" : getUser().getU_level();
    }

    /**
     * All rows are deleted before the cache is cleared, so the next getUser finds nothing to load.
     */
    public synchronized void clearUser() {
        Delete delete = new Delete();
        delete
                .from(UserDataEntity.class)
                .execute();

        setUser(null);
    }

    /**
     * Does nothing without a positive uid or with a null id; otherwise the stored row with this
     * uid is updated and the cached copy is kept in step.
     */
    public void setEasemob(String easemob) {
        if (getUid() == 0) {
            return;
        }
        if(easemob==null)return;
        //更新环信ID
        new Update(UserDataEntity.class)
                .set("easemob = ?", easemob)
                .where("uid = ?", getUid())
                .execute();

        if (cachedUser != null) {
            cachedUser.setEasemob(easemob);
        }
    }

    // The names the screens call these by.
    public boolean isLogin() { return isLoggedIn(); }

    public String getAvatar() { return getFaceUrl(); }

    public String getToken() { return getLoginToken(); }

    public UserDataEntity getUserInfo() { return getUser(); }
}
