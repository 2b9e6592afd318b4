/*
 * Serializable title and param pair, set in the constructor and replaceable through setters.
 */
package com.pelmevex.app89845.entity;

import java.io.Serializable;

public class NetworkResultBean implements Serializable {


    private String title;
    /**
     * Typed as Object, so callers must cast it. Serialization fails if the stored value is not
     * serializable.
     */
    private Object param;

    public NetworkResultBean(String title, Object param) {
        this.title = title;
        this.param = param;
    }

    public Object getParam() {
        return param;
    }

    public String getTitle() {
        return title;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
