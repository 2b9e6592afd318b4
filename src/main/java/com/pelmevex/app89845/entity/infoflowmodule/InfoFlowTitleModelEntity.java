/*
 * Holds one title string; the field is public, so it can be read or written without the accessors.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

public class InfoFlowTitleModelEntity {

    public String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
