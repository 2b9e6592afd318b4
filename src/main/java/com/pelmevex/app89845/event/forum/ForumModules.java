/*
 * Holds a page number and a list of module items; the list starts empty, never null, and getItems
 * returns that same list for callers to fill.
 */
package com.pelmevex.app89845.event.forum;

import java.util.ArrayList;
import java.util.List;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;

public class ForumModules
{
    private List<ModuleItemEntity> items = new ArrayList<>();
    private int page;

    public List<ModuleItemEntity> getItems()
    {
        return items;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }
}
