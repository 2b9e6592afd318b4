// Stand-in for com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.infoflowmodule.base;

public class ModuleDataEntity {
}
