// Stand-in for Easemob's video body: the video's file on this machine and its length.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    private final String localUrl;
    private final int duration;

    public EMVideoMessageBody(String localUrl, int duration) {
        this.localUrl = localUrl;
        this.duration = duration;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "video:" + localUrl;
    }
}
