/*
 * Pairs an Entrance with a separate cancel flag that starts false, is read through isCancel and is
 * set through setCancel.
 */
package com.pelmevex.app89845.entity;

import com.qianfanyun.skinlibrary.bean.config.Entrance;

public class EntranceEntity {
    private Entrance entrance;
    private boolean isCancel;

    public Entrance getEntrance() {
        return entrance;
    }

    public void setEntrance(Entrance entrance) {
        this.entrance = entrance;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
