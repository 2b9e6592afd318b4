/*
 * Holds a required value and a list of TypesBean entries. The outer class is a plain Serializable
 * holder, while each TypesBean is an ActiveAndroid Model stored as a row of the TypesBean table.
 * Each row keeps fid, pid, typeid, typename, uid, its own required value and a selected flag, so
 * the entries can be saved and reloaded row by row.
 */
package com.pelmevex.app89845.entity.forum;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import java.io.Serializable;
import java.util.List;

public class ThemeTypeEntity implements Serializable {

    /**
     * Separate from each TypesBean's own required field; setting one does not change the other.
     */
    private int required;
    private List<TypesBean> types;

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    @Table(name = "TypesBean")
    public static class TypesBean extends Model {

        @Column(name = "fid")
        private String fid;
        @Column(name = "pid")
        private String pid;
        @Column(name = "required")
        private int required;
        /**
         * The field is named select but the column is named selected, so raw queries must use
         * selected.
         */
        @Column(name = "selected")
        private boolean select;
        @Column(name = "typeid")
        private int typeid;
        @Column(name = "typename")
        private String typename;
        /**
         * A String here, while SearchHistoryItemEntity stores uid as an int.
         */
        @Column(name = "uid")
        private String uid;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
