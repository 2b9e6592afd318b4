/*
 * Describes a sort type by its sortid, its name and a list of DataBean field definitions. Each
 * DataBean has identifier, name, desc, type, kindid, required, maxlength, and a select list of
 * MultiLevelEntity option trees.
 */
package com.pelmevex.app89845.entity.forum;

import java.io.Serializable;
import java.util.List;

public class SortTypeEntity {

    private List<DataBean> data;
    private int sortid;
    /**
     * name has a getter but no setter, so code here can read it but never assign it.
     */
    private String name;

    public String getName() {
        return name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    /**
     * Declared Serializable, unlike the enclosing SortTypeEntity.
     */
    public static class DataBean implements Serializable {

        private String desc;
        private String identifier;
        private int kindid;
        /**
         * A String, so a length check must parse it first and deal with a null or non-numeric
         * value.
         */
        private String maxlength;
        private String name;
        /**
         * An int rather than a boolean, and it reads 0 when unset.
         */
        private int required;
        /**
         * Each MultiLevelEntity may hold its own children, so the options here can nest to any
         * depth.
         */
        private List<MultiLevelEntity> select;
        private String type;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public int getKindid() {
            return kindid;
        }

        public void setKindid(int kindid) {
            this.kindid = kindid;
        }

        public String getMaxlength() {
            return maxlength;
        }

        public void setMaxlength(String maxlength) {
            this.maxlength = maxlength;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public List<MultiLevelEntity> getSelect() {
            return select;
        }

        public void setSelect(List<MultiLevelEntity> select) {
            this.select = select;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
