// Stand-in for com.qianfanyun.base.base.BaseActivity (TODO): members written from its callers.
package com.qianfanyun.base.base;

public class BaseActivity {
}
