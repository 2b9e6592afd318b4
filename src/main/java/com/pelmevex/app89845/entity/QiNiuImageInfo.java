/*
 * Public-field image metadata: width, height, size, orientation, format and color model.
 */
package com.pelmevex.app89845.entity;

public class QiNiuImageInfo {
    public int width;
    public int height;
    public int size;
    public String orientation;
    public String format;
    public String colorModel;
}
