/*
 * Defines one top advertisement entry, TopAdEntity, nested inside HomeDataEntity inside
 * HomeMainEntity; neither outer class has fields, so the nesting only shapes the qualified name.
 * TopAdEntity is a flat bean of ids, text and int flags.
 */
package com.pelmevex.app89845.entity.home;

public class HomeMainEntity {

    public static class HomeDataEntity {

        /**
         * TopAdEntity is static, so it is created without HomeMainEntity or HomeDataEntity
         * instances.
         */
        public static class TopAdEntity {

            /**
             * direct_url and url are separate Strings; nothing here chooses between them, that is
             * left to callers.
             */
            private String direct_url;
            /**
             * id, is_ad, is_skip and to_type are ints that read 0 when unset, while to_id is a
             * String, so a to_type check and a to_id lookup use different value types.
             */
            private int id;
            private String img;
            private int is_ad;
            private int is_skip;
            private String name;
            private String to_id;
            private int to_type;
            private String url;

            public String getDirect_url() {
                return direct_url;
            }

            public void setDirect_url(String direct_url) {
                this.direct_url = direct_url;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public int getIs_skip() {
                return is_skip;
            }

            public void setIs_skip(int is_skip) {
                this.is_skip = is_skip;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTo_id() {
                return to_id;
            }

            public void setTo_id(String to_id) {
                this.to_id = to_id;
            }

            public int getTo_type() {
                return to_type;
            }

            public void setTo_type(int to_type) {
                this.to_type = to_type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
