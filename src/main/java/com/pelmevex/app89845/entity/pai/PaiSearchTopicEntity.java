/*
 * Holds one search result topic under an empty outer class, with the icon, id, name and count
 * string all kept as strings.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiSearchTopicEntity {

    public static class DataEntity {

        private String icon;
        /**
         * id is a String here, whereas PaiNewTopicEntity and PaiMyTopicActivity_AdapterEntity
         * store it as an int.
         */
        private String id;
        private String name;
        private String num_str;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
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
    }
}
