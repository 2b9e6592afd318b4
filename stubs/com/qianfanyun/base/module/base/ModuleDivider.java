// Stand-in for com.qianfanyun.base.module.base.ModuleDivider: named by its callers, which call none of its members yet.
package com.qianfanyun.base.module.base;

public class ModuleDivider {
}
