// Stand-in for com.qianfanyun.base.BaseFragment (TODO): members written from its callers.
package com.qianfanyun.base;

public class BaseFragment {
}
