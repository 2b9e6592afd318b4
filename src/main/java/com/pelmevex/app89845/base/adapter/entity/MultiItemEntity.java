package com.pelmevex.app89845.base.adapter.entity;

/** A list item that says which of the adapter's layouts shows it. */
public class MultiItemEntity {

    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
