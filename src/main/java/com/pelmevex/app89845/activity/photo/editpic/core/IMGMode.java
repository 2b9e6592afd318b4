package com.pelmevex.app89845.activity.photo.editpic.core;

/** What a touch on the picture does in EditPicActivity: nothing, draw, mosaic, or crop. */
public enum IMGMode {
    NONE, DOODLE, MOSAIC, CLIP
}
