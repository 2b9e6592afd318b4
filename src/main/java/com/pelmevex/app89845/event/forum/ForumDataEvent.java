package com.pelmevex.app89845.event.forum;

import java.util.List;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;

public class ForumDataEvent
{
    private List<ModuleItemEntity> moduleItems;
    private int listState;

    public ForumDataEvent(List<ModuleItemEntity> moduleItems, int listState)
    {
        this.moduleItems = moduleItems;
        this.listState = listState;
    }

    public List<ModuleItemEntity> a()
    {
        return moduleItems;
    }

    public int b()
    {
        return listState;
    }
}
