/*
 * Wraps one ModuleItemEntity given at construction and exposes it through getItem, with no setter.
 */
package com.pelmevex.app89845.event;

import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;

public class ModuleItemHolder
{
    public ModuleItemHolder(ModuleItemEntity item)
    {
        this.item = item;
    }
    
    private ModuleItemEntity item;
    
    public ModuleItemEntity getItem()
    {
        return item;
    }
}
