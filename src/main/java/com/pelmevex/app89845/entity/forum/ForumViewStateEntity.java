package com.pelmevex.app89845.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ForumViewStateEntity")
public class ForumViewStateEntity extends Model {

    @Column(name = "scrollY")
    private String scrollY;

    public String getScrollY() {
        return scrollY;
    }

    public void setScrollY(String scrollY) {
        this.scrollY = scrollY;
    }
}
