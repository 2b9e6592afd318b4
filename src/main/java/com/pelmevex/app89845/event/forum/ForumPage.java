/*
 * Setter-built holder for a video path, position, width, height and id. Only three of these can be
 * read back, through getters with paging names.
 */
package com.pelmevex.app89845.event.forum;

/**
 * A trimmed video: width, height and the editor position it goes to.
 */
public class ForumPage
{
    private String videoPath;
    private int position;
    private int width;
    private int height;
    private long videoId;

    public void setVideoPath(String videoPath)
    {
        this.videoPath = videoPath;
    }

    /**
     * getCurrentPage returns position, getPageNumber returns width and getPageSize returns height,
     * so read them as the editor position and video dimensions.
     */
    public int getCurrentPage()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getPageNumber()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getPageSize()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setVideoId(long videoId)
    {
        this.videoId = videoId;
    }
}
