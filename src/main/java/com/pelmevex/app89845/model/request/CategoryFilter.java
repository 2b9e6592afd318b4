/*
 * Pairs a web page's tag with a category id. Both are set once by the constructor and only read
 * afterwards.
 */
package com.pelmevex.app89845.model.request;

public class CategoryFilter
{
    private String webTag;
    private int categoryId;

    public CategoryFilter(String webTag, int categoryId)
    {
        this.webTag = webTag;
        this.categoryId = categoryId;
    }

    public String getWebTag()
    {
        return webTag;
    }

    public int getCategoryId()
    {
        return categoryId;
    }
}
