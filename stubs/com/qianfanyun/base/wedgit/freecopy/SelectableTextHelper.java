// Stand-in for com.qianfanyun.base.wedgit.freecopy.SelectableTextHelper: named by its callers, which call none of its members yet.
package com.qianfanyun.base.wedgit.freecopy;

public class SelectableTextHelper {
}
