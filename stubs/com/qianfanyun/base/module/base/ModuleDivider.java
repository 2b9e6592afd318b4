// Stand-in for com.qianfanyun.base.module.base.ModuleDivider (TODO): members written from its callers.
package com.qianfanyun.base.module.base;

public class ModuleDivider {
}
