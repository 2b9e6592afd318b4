// Stand-in for com.qianfanyun.base.wedgit.freecopy.FreeCopyItem (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.freecopy;

public class FreeCopyItem {
}
