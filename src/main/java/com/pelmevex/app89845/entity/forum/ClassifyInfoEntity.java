/*
 * Describes one classify field as bean data: an identifier, a display name, a kindid, type and
 * select strings, a required int, a maxlength string and an optional ImageData holding a url with
 * its width and height.
 */
package com.pelmevex.app89845.entity.forum;

public class ClassifyInfoEntity {

    private String identifier;
    private ImageData image;
    private int kindid;
    /**
     * maxlength is text, not a number, so any length check has to parse it and handle a missing or
     * non-numeric value.
     */
    private String maxlength;
    private String name;
    /**
     * required is an int flag rather than a boolean; it is stored as given, with no range check.
     */
    private int required;
    private String select;
    private String type;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public ImageData getImage() {
        return image;
    }

    public void setImage(ImageData image) {
        this.image = image;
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

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Width and height are plain ints that default to 0 when not set, so code that sizes an image
     * from them should expect zero.
     */
    public static class ImageData {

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
