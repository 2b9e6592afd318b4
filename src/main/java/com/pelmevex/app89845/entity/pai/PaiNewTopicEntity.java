/*
 * Extends BaseResultEntity with a list of topic entries, each holding an icon, an id, a name, a
 * count string and an is_follow flag. Only the data list is declared here, and anything else comes
 * from the base class.
 */
package com.pelmevex.app89845.entity.pai;

import com.pelmevex.app89845.entity.BaseResultEntity;

import java.util.List;

public class PaiNewTopicEntity extends BaseResultEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {

        private String icon;
        private int id;
        /**
         * is_follow is an int, not a boolean, and reads 0 when unset.
         */
        private int is_follow;
        private String name;
        /**
         * The count is text, so it is kept as supplied rather than recomputed.
         */
        private String num_str;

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

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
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
    }
}
