package com.pelmevex.app89845.activity.photo.editpic.core;

/** How a mosaic stroke hides the picture: coarse squares, or a blur. */
public enum MskStyleMode {
    COMMONMSK, BLUR
}
