/*
 * Describes one audio item by its URL, a txt string, an integer attach_time and two integer state
 * fields, is_delete and status. It implements Serializable and declares no serialVersionUID, so
 * Java serialization computes one from the class shape. Adding or removing a field therefore
 * changes that id.
 */
package com.pelmevex.app89845.entity.my;

import java.io.Serializable;

public class AudioInfoEntity implements Serializable {

    /**
     * attach_time is an int with no unit fixed here, and it reads as 0 when unset.
     */
    private int attach_time;
    /**
     * is_delete is an int flag rather than a boolean, so any integer is stored as given.
     */
    private int is_delete;
    private int status;
    private String txt;
    private String url;

    public int getAttach_time() {
        return attach_time;
    }

    public void setAttach_time(int attach_time) {
        this.attach_time = attach_time;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
