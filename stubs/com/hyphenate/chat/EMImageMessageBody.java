// Stand-in for Easemob's image body: the picture's file on this machine.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String localUrl;

    public EMImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    // The stand-in keeps a picture only as the sender's file on this machine, so that is its server copy too.
    public String getRemoteUrl() {
        return localUrl;
    }

    @Override
    public String toString() {
        return "image:" + localUrl;
    }
}
