/*
 * Immutable five-string result: the requesting source, the sign-in type, then openId, unionId and
 * username. All five share one type, so callers must keep the constructor order, because a swap
 * still compiles.
 */
package com.pelmevex.app89845.event.webview.login;

/**
 * A third-party sign-in result; source names the screen that asked for it.
 */
public class ThirdLoginEvent
{
    private String source;
    private String type;
    /**
     * openId and unionId are stored as given; either may be null, and nothing here checks that.
     */
    private String openId;
    private String unionId;
    private String username;

    public ThirdLoginEvent(String source, String type, String openId, String unionId, String username)
    {
        this.source = source;
        this.type = type;
        this.openId = openId;
        this.unionId = unionId;
        this.username = username;
    }

    public String getSource()
    {
        return source;
    }

    public String getType()
    {
        return type;
    }

    public String getOpenId()
    {
        return openId;
    }

    public String getUnionId()
    {
        return unionId;
    }

    public String getUsername()
    {
        return username;
    }
}
