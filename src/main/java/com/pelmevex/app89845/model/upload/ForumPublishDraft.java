package com.pelmevex.app89845.model.upload;

import java.util.List;

/**
 * A thread published from a draft: title is the thread id, summary the board id, coverImage the thread title.
 */
public class ForumPublishDraft
{
    private String title;
    private int index;
    private String summary;
    private String coverImage;
    private List<?> forums;

    public ForumPublishDraft(String title, int index)
    {
        this.title = title;
        this.index = index;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getCoverImage()
    {
        return coverImage;
    }

    public void setCoverImage(String coverImage)
    {
        this.coverImage = coverImage;
    }

    public void setForums(List<?> forums)
    {
        this.forums = forums;
    }
}
