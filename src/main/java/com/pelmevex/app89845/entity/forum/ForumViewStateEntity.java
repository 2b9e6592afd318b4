/*
 * Persists an int threadId and an int scrollY as one ActiveAndroid row in the ForumViewStateEntity
 * table; only scrollY has accessors.
 */
package com.pelmevex.app89845.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ForumViewStateEntity")
public class ForumViewStateEntity extends Model {

    @Column(name = "threadId")
    private int threadId;
    @Column(name = "scrollY")
    private int scrollY;

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
