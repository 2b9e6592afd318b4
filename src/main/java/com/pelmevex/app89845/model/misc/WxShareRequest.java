/*
 * Carries a web page's share settings from WebAppInterface.setShareInfo to the tagged screen.
 * Several fields hold values other than their names suggest, so read them by what setShareInfo
 * passes.
 */
package com.pelmevex.app89845.model.misc;

import com.pelmevex.app89845.entity.WxParams;

/**
 * Share settings of a web page; title is the page's tag, url the share callback.
 */
public class WxShareRequest
{
    /**
     * Holds the page's tag, not a title; getTitle, getTag and getWebTag all return it.
     */
    private String title;
    /**
     * The share title the page gave.
     */
    private String subtitle;
    /**
     * The share content text the page gave.
     */
    private String description;
    private String linkUrl;
    private String imageUrl;
    /**
     * setShareInfo always passes true.
     */
    private boolean enabled;
    /**
     * The name of the callback function that gets the share's result.
     */
    private String url;
    /**
     * The shareType the page gave.
     */
    private int scene;
    /**
     * The direct value the page gave.
     */
    private String path;
    /**
     * Null when the page's wxParams was null or empty; otherwise parsed from that JSON by
     * fastjson.
     */
    private WxParams params;

    public WxShareRequest(String title, String subtitle, String description, String linkUrl, String imageUrl, boolean enabled, String url, int scene, String path, WxParams params)
    {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
        this.enabled = enabled;
        this.url = url;
        this.scene = scene;
        this.path = path;
        this.params = params;
    }

    public String getTitle()
    {
        return title;
    }

    public String getTag()
    {
        return title;
    }

    public String getWebTag()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getDescription()
    {
        return description;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public String getUrl()
    {
        return url;
    }

    public int getScene()
    {
        return scene;
    }

    public String getPath()
    {
        return path;
    }

    public WxParams getParams()
    {
        return params;
    }
}
