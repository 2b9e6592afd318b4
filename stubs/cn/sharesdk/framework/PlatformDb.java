// Stand-in for ShareSDK's PlatformDb: the signed-in account of a platform (none here: every sign-in cancels).
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() { return null; }

    public String getUserName() { return null; }

    public String getUserIcon() { return null; }
}
