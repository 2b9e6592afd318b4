/*
 * One list entry: an int index plus cover, badge, name, score, unit and direct strings.
 */
package com.pelmevex.app89845.entity;

public class ZhiBuEntity {
    public int index;
    public String cover;
    public String badge;
    public String name;
    public String score;
    public String unit;
    public String direct;

}
