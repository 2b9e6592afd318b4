// Stand-in for com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.infoflowmodule.base;

public class ModuleItemEntity {
}
