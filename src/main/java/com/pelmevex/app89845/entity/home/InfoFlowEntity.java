/*
 * Holds an attachment's URL with its width and height as ints, in a nested static class that
 * InfoFlowListEntity's attaches list uses; the outer class has no members of its own.
 */
package com.pelmevex.app89845.entity.home;

public class InfoFlowEntity {

    public static class AttacheEntity {

        private int height;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
