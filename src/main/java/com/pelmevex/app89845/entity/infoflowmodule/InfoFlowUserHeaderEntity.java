/*
 * Holds avatar, direct, signature and username strings, an is_vip int and a tags list, each
 * through a plain getter and setter. No field is checked or derived.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import java.util.List;

public class InfoFlowUserHeaderEntity {

    private String avatar;
    private String direct;
    private int is_vip;
    private String signature;
    /**
     * Declared as List<?>, so elements come back typed only as Object, and nothing but null can be
     * added through the list getTags returns.
     */
    private List<?> tags;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<?> getTags() {
        return tags;
    }

    public void setTags(List<?> tags) {
        this.tags = tags;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
