// Stand-in for com.qianfanyun.base.wedgit.freecopy.SelectableTextHelper (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.freecopy;

public class SelectableTextHelper {
}
