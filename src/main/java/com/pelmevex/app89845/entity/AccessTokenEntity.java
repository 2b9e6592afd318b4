/*
 * Serializable holder for a token string and an integer expire value. Both fields are public and
 * also have getters and setters, and toString prints the two together.
 */
package com.pelmevex.app89845.entity;

import java.io.Serializable;

public class AccessTokenEntity implements Serializable {

    public String token;
    public int expire;

    public int getExpire() {
        return expire;
    }

    public String getToken() {
        return token;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "AccessTokenEntity{" +
                "token='" + token + '\'' +
                ", expire=" + expire +
                '}';
    }
}
