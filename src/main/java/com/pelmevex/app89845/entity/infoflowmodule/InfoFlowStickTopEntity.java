/*
 * Pairs a list of generic ModuleItemEntity entries with a show int through plain getters and
 * setters; the list is null and show is 0 until set.
 */
package com.pelmevex.app89845.entity.infoflowmodule;

import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import java.util.List;

public class InfoFlowStickTopEntity {

    private List<ModuleItemEntity> items;
    private int show;

    public List<ModuleItemEntity> getItems() {
        return items;
    }

    public void setItems(List<ModuleItemEntity> items) {
        this.items = items;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
