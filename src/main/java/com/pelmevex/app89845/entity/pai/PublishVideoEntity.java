/*
 * Stores a post's video as an ActiveAndroid row in table PublishVideoEntity: its url, a qiNiukey,
 * and its width w, height h and time_length as ints.
 */
package com.pelmevex.app89845.entity.pai;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Pai_PublishEntity's video column keeps this row's id, so the post refers to the video by that
 * id.
 */
@Table(name = "PublishVideoEntity")
public class PublishVideoEntity extends Model {

    @Column(name = "h")
    private int h;
    @Column(name = "qiNiukey")
    private String qiNiukey;
    @Column(name = "time_length")
    private int time_length;
    @Column(name = "url")
    private String url;
    @Column(name = "w")
    private int w;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getQiNiukey() {
        return qiNiukey;
    }

    public void setQiNiukey(String qiNiukey) {
        this.qiNiukey = qiNiukey;
    }

    public int getTime_length() {
        return time_length;
    }

    public void setTime_length(int time_length) {
        this.time_length = time_length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }
}
