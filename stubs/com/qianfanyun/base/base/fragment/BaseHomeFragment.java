// Stand-in for com.qianfanyun.base.base.fragment.BaseHomeFragment (TODO): members written from its callers.
package com.qianfanyun.base.base.fragment;

public class BaseHomeFragment {
}
