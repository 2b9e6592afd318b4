// Stand-in for com.qianfanyun.base.module.base.QfModuleAdapter (TODO): members written from its callers.
package com.qianfanyun.base.module.base;

public class QfModuleAdapter {
}
