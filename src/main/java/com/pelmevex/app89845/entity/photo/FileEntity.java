/*
 * Moves a local video's duration, path and video id between Android components by writing them to
 * a Parcel and rebuilding the object through CREATOR.
 */
package com.pelmevex.app89845.entity.photo;

import android.os.Parcel;
import android.os.Parcelable;

/** A local video (EditVideoActivity takes it as the extra "video"): its path, length and media id. */
public class FileEntity implements Parcelable {

    private int duration;
    private String path;
    private long videoId;

    /**
     * Empty constructor for building an entity by setters; the Parcel constructor serves CREATOR.
     */
    public FileEntity() {
    }

    /**
     * Reads in the order writeToParcel writes, int, String, long; changing one side without the
     * other shifts every later value.
     */
    protected FileEntity(Parcel in) {
        duration = in.readInt();
        path = in.readString();
        videoId = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel in) {
            return new FileEntity(in);
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeString(path);
        dest.writeLong(videoId);
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
