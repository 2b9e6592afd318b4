package com.pelmevex.app89845.newforum.entity;

/**
 * One row of a selection dialog's list.
 */
public class ItemSelectEntity
{
    public String title;
    public boolean isSelect;
}
