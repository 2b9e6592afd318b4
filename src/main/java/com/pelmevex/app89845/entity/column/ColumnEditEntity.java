/*
 * Describes one column entry with an id, name, type, an int recommend flag and two separate delete
 * booleans, all reached through plain getters and setters.
 */
package com.pelmevex.app89845.entity.column;

public class ColumnEditEntity {

    private boolean _delete;
    private int col_id;
    private String col_name;
    private int col_type;
    private boolean is_delete;
    /**
     * is_recommend is an int rather than a boolean, unlike the two delete flags.
     */
    private int is_recommend;

    /**
     * Reads the _delete field, not is_delete; is_delete is read only through getIs_delete, so the
     * two flags can hold different values.
     */
    public boolean is_delete() {
        return _delete;
    }

    public void set_delete(boolean _delete) {
        this._delete = _delete;
    }

    public int getCol_id() {
        return col_id;
    }

    public void setCol_id(int col_id) {
        this.col_id = col_id;
    }

    public String getCol_name() {
        return col_name;
    }

    public void setCol_name(String col_name) {
        this.col_name = col_name;
    }

    public int getCol_type() {
        return col_type;
    }

    public void setCol_type(int col_type) {
        this.col_type = col_type;
    }

    public boolean getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }
}
