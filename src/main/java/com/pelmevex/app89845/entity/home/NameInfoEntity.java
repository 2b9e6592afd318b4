package com.pelmevex.app89845.entity.home;

import java.util.List;

/** The dating nickname's state: whether it must change, the current one and suggested ones. */
public class NameInfoEntity {

    private int need_change;
    private String nickname;
    private List<String> list;

    public int getNeed_change() {
        return need_change;
    }

    public void setNeed_change(int need_change) {
        this.need_change = need_change;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
