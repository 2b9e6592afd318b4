// Stand-in for com.qianfanyun.base.wedgit.freecopy.FreeCopyPopup: named by its callers, which call none of its members yet.
package com.qianfanyun.base.wedgit.freecopy;

public class FreeCopyPopup {
}
