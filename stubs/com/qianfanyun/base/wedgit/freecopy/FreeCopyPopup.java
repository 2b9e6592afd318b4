// Stand-in for com.qianfanyun.base.wedgit.freecopy.FreeCopyPopup: the maker's free-copy text selection as the chat list
// keeps it, to close when another menu opens.
package com.qianfanyun.base.wedgit.freecopy;

public abstract class FreeCopyPopup {
    public abstract void dismiss();
}
