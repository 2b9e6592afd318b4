/*
 * Persists a url string and an int scrollY as one ActiveAndroid row in the DiscoverViewStateEntity
 * table; only scrollY has accessors.
 */
package com.pelmevex.app89845.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DiscoverViewStateEntity")
public class DiscoverViewStateEntity extends Model {

    @Column(name = "url")
    private String url;
    @Column(name = "scrollY")
    private int scrollY;

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
