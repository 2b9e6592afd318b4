// Stand-in for com.qianfanyun.base.base.FragmentBindingDelegate: named by its callers, which call none of its members yet.
package com.qianfanyun.base.base;

public class FragmentBindingDelegate {
}
