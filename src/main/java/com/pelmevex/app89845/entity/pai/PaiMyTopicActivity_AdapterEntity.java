/*
 * Holds the fields shared by both topic list entry types in PaiMyTopicActivityEntity: icon, id,
 * name, a count string and an int type.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiMyTopicActivity_AdapterEntity {

    private String icon;
    private int id;
    private String name;
    /**
     * num_str is kept as text, and no numeric count is stored beside it.
     */
    private String num_str;
    private int type;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum_str() {
        return num_str;
    }

    public void setNum_str(String num_str) {
        this.num_str = num_str;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
