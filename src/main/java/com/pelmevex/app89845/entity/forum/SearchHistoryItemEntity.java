/*
 * Stores one keyword per row in the SearchHistoryItemEntity table through ActiveAndroid, tagged
 * with an int uid.
 */
package com.pelmevex.app89845.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SearchHistoryItemEntity")
public class SearchHistoryItemEntity extends Model {

    @Column(name = "keyword")
    private String keyword;
    /**
     * uid is an int here but a String in Forum_PublishEntity and ThemeTypeEntity.TypesBean.
     */
    @Column(name = "uid")
    private int uid;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
