package com.pelmevex.app89845.easemob.domain;

/**
 * A video of the device's media store, as the video picker lists it: size in bytes, duration in ms.
 */
public class VideoItem {
    public int id;
    public String title;
    public String path;
    public int duration;
    public int size;
}
