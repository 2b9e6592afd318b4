/*
 * One cover-style option: its CoverStyle code, a name, and enabled and selected flags.
 */
package com.pelmevex.app89845.newforum.entity;

public class CoverStyleEntity {

    public boolean isEnable;

    public boolean isSelect;

    @CoverStyle
    public int style;

    public String name;
}
