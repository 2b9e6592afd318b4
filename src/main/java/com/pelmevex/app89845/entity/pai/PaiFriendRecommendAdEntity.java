/*
 * Holds one recommendation slot under an empty outer class: an image, a url, an int id, an is_ad
 * flag and a to_type and to_id pair. The class only stores these values and decides nothing from
 * them.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiFriendRecommendAdEntity {

    public static class DataBean {

        private int id;
        private String img;
        private int is_ad;
        /**
         * to_id is a String while id is an int, so the two cannot be compared without conversion.
         */
        private String to_id;
        private int to_type;
        private String url;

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
